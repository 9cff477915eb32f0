/*
 * Models packages, shipments, stock and reconciliation. PackageSummary derives the gap between the
 * weight found and the weight expected. In Shipment, canTransitionTo ignores the current status
 * except CANCELLED and checks only the target's shipping-date rule. For a shipment without a date,
 * IN_TRANSIT is refused and DRAFT or CANCELLED allowed, and for a cancelled shipment every target
 * is refused, including CANCELLED. Container.weight reports the weight found, and Item carries a
 * bought line's weights, price, currency and money.
 */
package com.sydelio.core.model

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.weight.UnitOfMeasure
import io.fluidsonic.currency.Currency
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

/** Where a package stands, from a draft being filled to a package on its way. */
enum class PackageStatus {
    /**
     * No order of moves between these statuses is enforced here.
     */
    DRAFT,
    UNASSIGNED,
    ASSIGNED,
    IN_TRANSIT,
    DELIVERED,
}

/** A package of one commodity: its name, status and weights. */
data class PackageSummary(
    val id: PackageId,
    val name: String,
    val status: PackageStatus,
    val commodityId: CommodityId?,
    val commodityName: String?,
    val shipmentId: ShipmentId?,
    val weight: Weight,
    val expectedWeight: Weight,
    val actualWeight: Weight,
    val createdAt: Instant,
) {
    /**
     * Same value as id.
     */
    val packageId: PackageId get() = id
    /**
     * Negative when less was found than expected: expected 100 and actual 97 gives -3.
     */
    val difference: Weight get() = actualWeight - expectedWeight
}

/** Where a shipment stands; a shipment on its way or delivered needs a shipping date. */
enum class ShipmentStatus(val allowedWithoutShippingDate: Boolean) {
    /**
     * Only DRAFT and CANCELLED pass canTransitionTo without a shipping date; the listing order
     * here is the order availableStatuses offers.
     */
    DRAFT(true),
    IN_TRANSIT(false),
    DELIVERED(false),
    LOST(false),
    COMPLETED(false),
    CANCELLED(true),
}

/** A buyer, carrier or place named on a shipment. */
data class ShipmentParty(val name: String?)

/** A shipment (bill of lading) of packages to a buyer. */
data class Shipment(
    val id: ShipmentId,
    val name: String?,
    val status: ShipmentStatus,
    val packages: List<PackageSummary>,
    val createdAt: Instant,
    val buyerId: BuyerId?,
    val buyer: ShipmentParty?,
    val carrierId: CarrierId?,
    val carrier: ShipmentParty?,
    val shippingDate: LocalDate?,
    val notes: String?,
    val origin: ShipmentParty?,
) {
    /**
     * Same value as shippingDate.
     */
    val shippedOn: LocalDate? get() = shippingDate
    /**
     * The destination is the buyer party, not a separate place.
     */
    val destination: ShipmentParty? get() = buyer
    /**
     * The id's text form, used as the list key.
     */
    val key: String get() = id.value.toString()

    /** The statuses the status field offers; [canTransitionTo] says which one a save takes. */
    val availableStatuses: List<ShipmentStatus>
        get() = ShipmentStatus.entries

    /** A shipment leaves DRAFT only with a shipping date; a cancelled one stays cancelled. */
    fun canTransitionTo(next: ShipmentStatus): Boolean =
        status != ShipmentStatus.CANCELLED && (next.allowedWithoutShippingDate || shippingDate != null)
}

/** The values of a shipment that a save writes. */
data class ShipmentSave(
    val id: ShipmentId,
    val accountId: AccountId,
    val buyerId: BuyerId?,
    val carrierId: CarrierId?,
    val shippingDate: LocalDate?,
    val note: String?,
    val status: ShipmentStatus,
)

/** A commodity's stock: its whole weight bought, and its loose and packaged parts. */
data class Stock(val commodityId: CommodityId, val commodityName: String, val weight: Weight)

/** A commodity as the inventory lists it. */
data class CommoditySummary(val commodityId: CommodityId, val commodityName: String)

/** A commodity's inventory detail: what is packaged and what is loose. */
data class InventoryDetail(
    val name: String,
    val unitOfMeasure: UnitOfMeasure?,
    val isVehicle: Boolean,
    val packagedWeight: Weight,
    val looseWeight: Weight,
)

/** A short text about a commodity's inventory; its message is the commodity's name. */
data class Notice(val message: String?)

/** A commodity's last reconciliation: the loose weight expected, the weight found, and when. */
data class Container(
    val createdAt: Instant,
    val expectedWeight: Weight,
    val actualWeight: Weight,
    val notes: String?,
) {
    /** The loose weight the reconciliation left. */
    val weight: Weight get() = actualWeight
}

/** A bought line of a commodity not yet reconciled. */
data class Item(
    val expectedWeight: Weight?,
    val actualWeight: Weight?,
    val weight: Weight,
    val total: Weight,
    val priceUnit: UnitOfMeasure?,
    val price: Price?,
    val currencyCode: Currency,
    val money: Money,
)
