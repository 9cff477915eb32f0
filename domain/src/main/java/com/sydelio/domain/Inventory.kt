/*
 * Declares the inventory contracts around packages, bought lines, reconciliations and shipments.
 * Drafts are created through DraftRepository and later moved onto or off a shipment. A
 * reconciliation takes a commodity's unreconciled lines from ItemQuery and its unreconciled
 * packages from DraftRepository.observeSummaries(commodityId), then passes both to
 * ItemRepository.submit with the weight found. HistoryQuery and ItemFeed give account-wide views
 * per commodity, and ShipmentFeed lists, watches and saves shipments.
 */
package com.sydelio.domain

import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CommoditySummary
import com.sydelio.core.model.Container
import com.sydelio.core.model.Item
import com.sydelio.core.model.Notice
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.ShipmentSave
import com.sydelio.core.model.Stock
import com.sydelio.core.model.UserId
import com.sydelio.core.model.weight.UnitOfMeasure
import kotlinx.coroutines.flow.Flow

/** Packages: drafts, lists and moves between shipments. */
interface DraftRepository {
    /** The account's packages that a shipment can take. */
    fun observeSummaries(accountId: AccountId): Flow<List<PackageSummary>>

    /** The commodity's packages not yet reconciled. */
    fun observeSummaries(commodityId: CommodityId): Flow<List<PackageSummary>>

    fun observePackage(packageId: PackageId): Flow<PackageSummary?>

    /**
     * Returns the new package's id. The name, unit and commodity may all be left null, and
     * commodity is null by default.
     */
    suspend fun createDraft(
        accountId: AccountId,
        userId: UserId,
        initialName: String?,
        initialUnitOfMeasure: UnitOfMeasure?,
        commodityId: CommodityId? = null,
    ): PackageId

    /**
     * Gives packages in any of the given statuses, narrowed by the given category and commodity.
     */
    fun observePackages(
        accountId: AccountId,
        statuses: Set<PackageStatus>,
        category: CategoryId?,
        commodity: CommodityId?,
    ): Flow<List<PackageSummary>>

    /** Puts the package on [shipmentId], or takes it off any shipment when null. */
    suspend fun moveToShipment(userId: UserId, packageId: PackageId, shipmentId: ShipmentId?)
}

/** The commodities that hold inventory, and their names. */
interface HistoryQuery {
    /**
     * observeNotices is keyed by commodity and emits single Notice values, while observeSummaries
     * gives the list for the whole account.
     */
    fun observeNotices(commodityId: CommodityId): Flow<Notice>

    suspend fun loadNotices(accountId: AccountId): List<CommoditySummary>

    fun observeSummaries(accountId: AccountId): Flow<List<Notice>>
}

/** The account's stock per commodity. */
interface ItemFeed {
    fun observeItems(accountId: AccountId): Flow<List<Stock>>
}

/** A commodity's bought lines not yet reconciled. */
interface ItemQuery {
    fun observeItems(commodityId: CommodityId): Flow<List<Item>>
}

/** Reconciliations of a commodity's loose inventory. */
interface ItemRepository {
    fun observeContainer(commodityId: CommodityId): Flow<Container?>

    /** Records the weight found, closing [items] and [packages] into this reconciliation. */
    suspend fun submit(
        accountId: AccountId,
        commodityId: CommodityId,
        items: List<Item>,
        packages: List<PackageSummary>,
        amount: Weight,
        label: String?,
        userId: UserId,
    )
}

/** Shipments: lists, one shipment, and saves. */
interface ShipmentFeed {
    fun observeShipments(accountId: AccountId): Flow<List<Shipment>>

    fun shipmentFlow(id: ShipmentId): Flow<Shipment?>

    suspend fun save(save: ShipmentSave, userId: UserId)
}
