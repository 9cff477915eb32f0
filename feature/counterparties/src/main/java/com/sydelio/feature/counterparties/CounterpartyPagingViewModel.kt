/*
 * Offers a paged list of counterparties for one injected account, loading 20 items per page.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Carrier
import com.sydelio.domain.ContactRepository
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlin.uuid.ExperimentalUuidApi

@OptIn(ExperimentalUuidApi::class)
@Inject
class CounterpartyPagingViewModel(
    repository: ContactRepository,
    private val accountId: AccountId,
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors can share them instead of
     * reloading.
     */
    val pagedCounterparties: Flow<PagingData<Carrier>> =
        repository.pagingCounterparties(accountId, 20)
            .cachedIn(viewModelScope)
}
