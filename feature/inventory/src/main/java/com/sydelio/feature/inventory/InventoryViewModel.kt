/*
 * Drives the inventory screen for one account by combining repository queries and live feeds. It
 * offers a one-shot list of inventory rows, built by joining each notice with its package detail,
 * alongside live feeds of stock, summaries and shipments. Filters go through setFilters into a
 * private MutableStateFlow, and transformLatest on its read-only view cancels the running package
 * query whenever a new filter value arrives. Creating a draft package or a shipment runs in
 * viewModelScope and appends a navigation target to a pending list, which keeps each target until
 * removePendingChange drops it.
 */
package com.sydelio.feature.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Notice
import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.Stock
import com.sydelio.core.model.UserId
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.DraftRepository
import com.sydelio.domain.HistoryQuery
import com.sydelio.domain.ItemFeed
import com.sydelio.domain.ShipmentFeed
import com.sydelio.domain.inventory.PackageRepository
import com.sydelio.domain.inventory.ShipmentRepository
import com.sydelio.feature.inventory.NavigationTarget.NavigateToPackage
import com.sydelio.feature.inventory.NavigationTarget.NavigateToShipment
import com.sydelio.ui.common.util.AccountActions
import com.sydelio.ui.common.util.AccountLookup
import dev.zacsweers.metro.Inject
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Inventory screen state for a single account: package rows, filters, stock, shipments
 * and pending navigation to newly created packages and shipments.
 */
@Inject
class InventoryViewModel(
    private val packageRepository: PackageRepository,
    private val inventoryRepository: HistoryQuery,
    private val accountRepository: AccountRepository,
    itemFeed: ItemFeed,
    internal val draftRepository: DraftRepository,
    shipmentFeed: ShipmentFeed,
    private val shipmentRepository: ShipmentRepository,
    private val accountLookup: AccountLookup,
    internal val accountId: AccountId,
    private val userId: UserId,
) : ViewModel() {
    internal val logger = Logger.withTag("InventoryViewModel")

    /** Summary rows for the inventory. */
    val items: Flow<List<InventoryRow>> = flow {
        // The flow is cold, so each new collector reloads the notices and makes one getDetail call
        // per notice, one after another; it does not observe later changes.
        val summaries = inventoryRepository.loadNotices(accountId)
        val rows = summaries.map { summary ->
            val detail = packageRepository.getDetail(summary.commodityId)
            InventoryRow(
                commodityId = summary.commodityId,
                commodityName = summary.commodityName,
                packagedWeight = detail.packagedWeight,
                looseWeight = detail.looseWeight,
            )
        }
        // Emits exactly once per collection, so an account with no notices yields a single empty
        // list.
        emit(rows)
    }

    /**
     * Starts with four statuses selected and no category or commodity restriction.
     */
    private val filterState = MutableStateFlow(
        PackageFilters(
            status =
                setOf(
                    PackageStatus.DRAFT,
                    PackageStatus.UNASSIGNED,
                    PackageStatus.ASSIGNED,
                    PackageStatus.IN_TRANSIT,
                ),
            categoryId = null,
            commodityId = null,
        )
    )

    /** Active package filter state. */
    val filters: StateFlow<PackageFilters> = filterState.asStateFlow()

    /** Stock items of the account. */
    val ownedItems: Flow<List<Stock>> = itemFeed.observeItems(accountId)

    /** Package summaries of the account. */
    val packageSummaries: Flow<List<Notice>> = inventoryRepository.observeSummaries(accountId)

    /** Shipments of the account. */
    val shipments: Flow<List<Shipment>> = shipmentFeed.observeShipments(accountId)

    /** Packages matching the current [filters]; restarts whenever the filters change. */
    val filteredItems: Flow<List<PackageSummary>> = filters.transformLatest { current ->
        PackageListFlow(this@InventoryViewModel).collectPackages(this, current)
    }

    /** Navigation to newly created packages and shipments, removed once handled. */
    private val mutablePendingChanges = MutableStateFlow<List<NavigationTarget>>(emptyList())
    /**
     * Targets are kept in the order they were added, and the same target may appear more than
     * once.
     */
    val pendingChanges: StateFlow<List<NavigationTarget>> = mutablePendingChanges.asStateFlow()

    fun addPackageChange() {
        viewModelScope.launch {
            // If the account cannot be loaded, the coroutine ends silently and nothing is queued
            // for navigation.
            val account =
                AccountActions.loadAccount(
                    accountRepository,
                    accountId,
                    accountLookup,
                )
                    ?: return@launch
            // The account's default unit of measure seeds the draft, which is why the account must
            // be loaded first.
            val newId =
                draftRepository.createDraft(
                    accountId = accountId,
                    userId = userId,
                    null,
                    initialUnitOfMeasure = account.defaultUnitOfMeasure,
                )
            // update applies the append atomically, so two creations finishing at once both stay
            // in the list.
            mutablePendingChanges.update { it + NavigateToPackage(newId) }
        }
    }

    fun addShipmentChange() {
        viewModelScope.launch {
            // Unlike package creation, this path needs no account lookup before creating the
            // shipment.
            val newId = shipmentRepository.createShipment(accountId, userId)
            mutablePendingChanges.update { it + NavigateToShipment(newId) }
        }
    }

    fun setFilters(filters: PackageFilters) {
        logger.d { "setFilters: $filters" }
        // StateFlow skips a value equal to the current one, so setting equal filters does not
        // restart filteredItems.
        filterState.value = filters
    }

    fun removePendingChange(change: NavigationTarget) {
        // List minus removes only the first equal element, so of two identical targets one stays;
        // a target not in the list leaves it unchanged.
        mutablePendingChanges.update { it - change }
    }
}
