/*
 * Exposes two repository streams for one counterparty: the counterparty record and its linked
 * bill-of-lading items. The id is supplied at creation through an assisted factory, while the
 * repositories are injected. So the id is fixed for the view model's lifetime.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.Carrier
import com.sydelio.domain.ContactRepository
import com.sydelio.domain.TransactionRepository
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
@Inject
class CounterpartyDetailViewModel(
    repository: ContactRepository,
    transactionRepository: TransactionRepository,
    @Assisted private val counterpartyId: Uuid,
) : ViewModel() {

    val counterparty: Flow<Carrier> = repository.observeCounterparty(counterpartyId)
    val linkedItems: Flow<List<BillOfLading>> = transactionRepository.observeLinkedItems(counterpartyId)

    @AssistedFactory
    interface DetailFactory : dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory {
        // Callers supply only the id; the dependency graph provides both repositories.
        fun create(counterpartyId: Uuid): CounterpartyDetailViewModel
    }
}
