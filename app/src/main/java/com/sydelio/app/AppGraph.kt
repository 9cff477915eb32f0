/*
 * Builds the single object graph at start-up. The store, the signed-in session and the devices are
 * created eagerly, while each feature graph is created lazily and reads them back from this graph.
 * The view model factory gathers every feature graph's providers into the maps the view model
 * library looks up by class.
 */
package com.sydelio.app

import androidx.lifecycle.ViewModel
import com.sydelio.core.preference.Settings
import com.sydelio.domain.store.Store
import com.sydelio.hardware.print.PrinterService
import com.sydelio.signin.SignIn
import com.sydelio.stubs.barcode.StdinBarcodeScanner
import com.sydelio.stubs.print.PdfPrinter
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import dev.zacsweers.metrox.viewmodel.MetroViewModelFactory
import kotlin.reflect.KClass

/** Creates the store, the services and the repositories once, for the whole program. */
class AppGraph(val settings: Settings) {
    val store = Store(settings.storePath)
    /**
     * Sign-in runs during construction, before any feature graph exists. Every later account id
     * and user id comes from this session.
     */
    val session = SignIn.signIn(store, settings.userName)
    val printer: PrinterService = PdfPrinter(settings.printFolder)
    val barcodeScanner = StdinBarcodeScanner()
    val reports by lazy { ReportsGraph(this) }
    val signature by lazy { SignatureGraph(this) }
    val inventory by lazy { InventoryGraph(this) }
    val catalog by lazy { CatalogGraph(this) }
    val counterparties by lazy { CounterpartiesGraph(this) }

    /**
     * This line must stay last. Building the factory reads every lazy feature graph, and those
     * graphs read store, session, printer and barcodeScanner, so all of them have to be
     * initialized first; declared above them, the feature graphs would see null fields.
     */
    val viewModelFactory = AppViewModelFactory(this)
}

/** Maps each view model, and each assisted factory, to what makes it from the graph. */
class AppViewModelFactory(graph: AppGraph) : MetroViewModelFactory() {
    /**
     * Plus on maps keeps the right-hand map's entry for a duplicate key. A class listed by two
     * graphs would therefore be built by the graph added later.
     */
    override val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> =
        graph.catalog.viewModelProviders + graph.counterparties.viewModelProviders + graph.reports.viewModelProviders +
            graph.inventory.viewModelProviders

    override val manualAssistedFactoryProviders:
        Map<KClass<out ManualViewModelAssistedFactory>, () -> ManualViewModelAssistedFactory> =
        graph.catalog.assistedFactories + graph.counterparties.assistedFactories + graph.signature.assistedFactories +
            graph.inventory.assistedFactories
}
