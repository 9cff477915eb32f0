/*
 * Loads two customers and merges them when the user picks one to keep, publishing each step on one
 * state flow. Loading starts at construction; selectCustomer switches to Busy, calls the merge use
 * case, then ends in Done with the kept id.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.merging_customers
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.loading

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.UserId
import com.sydelio.domain.CustomerRepository
import com.sydelio.domain.usecase.MergeCustomersUseCase
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Inject
class ComparisonViewModel(
    repository: CustomerRepository,
    private val useCase: MergeCustomersUseCase,
    private val userId: UserId,
    @Assisted private val customerId: CustomerId,
    @Assisted private val otherCustomerId: CustomerId,
) : ViewModel() {
    /**
     * Starts as Busy with the shared loading text, so the screen shows loading until both
     * customers arrive.
     */
    private val mutableState = MutableStateFlow<ComparisonState>(ComparisonState.Busy(DesignRes.string.loading))
    val state: StateFlow<ComparisonState> = mutableState

    init {
        viewModelScope.launch {
            val customer1 = repository.getCustomer(customerId)
            val customer2 = repository.getCustomer(otherCustomerId)

            // If either lookup returns null the state stays Busy loading; no other state is
            // emitted.
            if (customer1 != null && customer2 != null) {
                mutableState.value = ComparisonState.ShowingCustomers(customer1, customer2)
            }
        }
    }

    fun selectCustomer(selectedId: CustomerId) {
        // The id not picked goes to merge as the second customer; an id matching neither also
        // yields customerId.
        val other = if (selectedId == customerId) otherCustomerId else customerId
        mutableState.value = ComparisonState.Busy(Res.string.merging_customers)
        viewModelScope.launch {
            useCase.merge(userId, selectedId, other)
            // Done is set only after merge returns, so the screen stays Busy merging during the
            // call.
            mutableState.value = ComparisonState.Done(selectedId)
        }
    }

    @AssistedFactory
    interface ComparisonViewModelFactory : dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory {
        fun create(customerId: CustomerId, otherCustomerId: CustomerId): ComparisonViewModel
    }
}
