/*
 * Backs a package picker: it exposes the account's package summaries and creates draft packages.
 * It queues one navigation event per draft in a StateFlow list that the UI drains with removeItem.
 */
package com.sydelio.feature.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.UserId
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.DraftRepository
import com.sydelio.ui.common.util.AccountLookup
import com.sydelio.ui.common.util.fetchAccount
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built by the dependency graph, which also supplies the account and user the drafts belong to.
 */
@Inject
class PackageListViewModel(
    private val repository: DraftRepository,
    private val accountRepository: AccountRepository,
    private val accountLookup: AccountLookup,
    private val accountId: AccountId,
    private val userId: UserId,
) : ViewModel() {

    /**
     * A plain Flow, so each collector supplies its own initial value.
     */
    val entries: Flow<List<PackageSummary>> =
        repository.observeSummaries(accountId)

    /**
     * Events stay in this list until removeItem is called for them.
     */
    private val mutableItems = MutableStateFlow<List<NavigateToPackageEvent>>(emptyList())
    val items: StateFlow<List<NavigateToPackageEvent>> = mutableItems.asStateFlow()

    /**
     * There is no busy guard: each call launches its own coroutine, so two taps create two drafts
     * and queue two events.
     */
    fun addItem() {
        viewModelScope.launch {
            // If the account can't be fetched, no draft is created and no event is queued.
            val account = fetchAccount(accountRepository, accountId, accountLookup) ?: return@launch
            // The draft is created without a name, in the account's default unit of measure.
            val packageId = repository.createDraft(
                accountId = accountId,
                userId = userId,
                initialName = null,
                initialUnitOfMeasure = account.defaultUnitOfMeasure,
            )
            // update retries on contention, so events queued by overlapping addItem calls are not
            // lost.
            mutableItems.update { it + NavigateToPackageEvent(packageId) }
        }
    }

    fun removeItem(item: NavigateToPackageEvent) {
        // Removes only the first equal entry; an event not in the list leaves it unchanged.
        mutableItems.update { it - item }
    }
}
