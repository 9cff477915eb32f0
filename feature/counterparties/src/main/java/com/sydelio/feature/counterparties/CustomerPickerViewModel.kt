/*
 * Serves paged customer search results plus buyer and carrier lists for one owner account, each
 * page size 20 and cached in the view model's scope. The customer list depends on the search query
 * and excludes the customer passed through the assisted factory; buyers and carriers load once.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CustomerId
import com.sydelio.domain.ContactRepository
import com.sydelio.domain.CounterpartyRepository
import com.sydelio.domain.CustomerRepository
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

@Inject
class CustomerPickerViewModel(
    customerRepository: CustomerRepository,
    buyerRepository: CounterpartyRepository,
    contactRepository: ContactRepository,
    private val ownerId: AccountId,
    @Assisted ignoreCustomer: CustomerId?,
) : ViewModel() {
    /**
     * Search text; starts empty, and each new value restarts the customer paging stream.
     */
    val searchQuery = MutableStateFlow("")

    /**
     * flatMapLatest drops the previous query's paging flow, so stale results never reach the list.
     */
    val customers = searchQuery.flatMapLatest { query ->
        customerRepository.customers(ownerId, query, ignoreCustomer, 20)
    }.cachedIn(viewModelScope)

    val buyers = buyerRepository.buyers(ownerId, 20).cachedIn(viewModelScope)

    val carriers = contactRepository.carriers(ownerId, 20).cachedIn(viewModelScope)

    /**
     * Supplies the customer to exclude at creation time, alongside injected repositories.
     */
    @AssistedFactory
    interface Factory : dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory {
        fun create(ignoreCustomer: CustomerId?): CustomerPickerViewModel
    }
}
