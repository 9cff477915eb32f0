/*
 * Two destination variants, each carrying only the id of the package or shipment to open.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.PackageId
import com.sydelio.core.model.ShipmentId

/** Navigation signals. */
sealed interface NavigationTarget {
    data class NavigateToPackage(val packageId: PackageId) : NavigationTarget
    data class NavigateToShipment(val shipmentId: ShipmentId) : NavigationTarget
}
