/*
 * Wires the signature step. A ticket repository over the store is also used by App's ticket entry,
 * and one signature tablet is shared by every signature view model. The loader passes its argument
 * first, followed by the tickets, the tablet and the printer.
 */
package com.sydelio.app

import com.sydelio.domain.tickets.TicketRepository
import com.sydelio.feature.signature.SignatureViewModel
import com.sydelio.hardware.signature.SignatureTablet
import com.sydelio.stubs.signature.MouseSignatureTablet
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.reflect.KClass

/** The tickets, the signature tablet and the signature step's view model. */
class SignatureGraph(graph: AppGraph) {
    val tickets = TicketRepository(graph.store)
    private val tablet: SignatureTablet = MouseSignatureTablet()

    val assistedFactories: Map<KClass<out ManualViewModelAssistedFactory>, () -> ManualViewModelAssistedFactory> =
        mapOf(
            SignatureViewModel.SignatureLoader::class to
                { SignatureViewModel.SignatureLoader { SignatureViewModel(it, tickets, tablet, graph.printer) } },
        )
}
