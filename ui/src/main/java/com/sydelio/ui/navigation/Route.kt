/*
 * Lists every destination as a sealed interface, so a when over Route must name each case, and a
 * new route breaks such whens until it is handled. Routes without arguments are data objects. The
 * rest are data classes, which compare by value: two routes with equal arguments are equal, and a
 * route's arguments are fixed once it is built.
 */
package com.sydelio.ui.navigation

import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CameraPurpose
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.Picture
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.TicketId
import com.sydelio.core.model.VehicleId

/** Every destination of the program, with the arguments its screen reads. */
sealed interface Route {
    // Catalog
    data object Prices : Route
    data object PriceVariables : Route
    data object CategoryList : Route
    data class Category(val id: CategoryId?) : Route
    data object CommodityList : Route
    data class Commodity(val id: CommodityId?) : Route
    data object QuickWordSettings : Route

    // Counterparties
    data object CustomerSearch : Route
    data class CustomerView(val customerId: CustomerId) : Route
    data class CustomerEdit(
        val customerId: CustomerId?,
        val returnResult: Boolean,
        val role: String? = null,
    ) : Route
    /**
     * role has the same type as the role field of CustomerSelectionResult. Both default to or
     * allow null.
     */
    data class CustomerSelect(val ignoredCustomerId: CustomerId?, val role: String? = null) : Route
    data class CustomerMerge(val customerId1: CustomerId, val customerId2: CustomerId) : Route
    data class BuyerView(val id: BuyerId) : Route
    data class BuyerEdit(val id: BuyerId?) : Route
    data object BuyerSelect : Route
    data class CarrierView(val id: CarrierId) : Route
    data class CarrierEdit(val id: CarrierId?) : Route
    data object CarrierSelect : Route
    data class VehicleSelect(val customerIds: List<CustomerId>) : Route
    data class VehicleEdit(val vehicleId: VehicleId?, val customerId: CustomerId) : Route
    /**
     * Inside Route, the bare name Picture refers to this nested class. That is why the parameter's
     * type is written fully qualified, to reach the model class.
     */
    data class Picture(val picture: com.sydelio.core.model.Picture) : Route
    /**
     * key has the same type as CameraReturnValue.key. expectBarcode defaults to false when a
     * Camera route is built without it.
     */
    data class Camera(val purpose: CameraPurpose, val key: String?, val expectBarcode: Boolean = false) :
        Route

    // Inventory
    data object Inventory : Route
    data class CommodityInventory(val id: CommodityId) : Route
    data class Reconcile(val commodityId: CommodityId) : Route
    /**
     * Navigator.popUntil(Route.Shipment::class) stops at any Shipment whatever its bolId, because
     * it tests only the class.
     */
    data class Shipment(val bolId: ShipmentId) : Route
    data object PackageSelect : Route
    data class PackageEdit(val packageId: PackageId) : Route

    // Reports, tickets and signature
    data object Reports : Route
    data class Ticket(val ticketId: TicketId) : Route
    data class Signature(val ticketId: TicketId, val skipSignature: Boolean) : Route
}
