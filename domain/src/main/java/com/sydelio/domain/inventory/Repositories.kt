/*
 * Contracts for reading a commodity's inventory weights and creating draft shipments;
 * StoreInventory in this package implements both on top of the SQL store.
 */
package com.sydelio.domain.inventory

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.InventoryDetail
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.UserId

interface PackageRepository {
    /** The commodity's packaged and loose weight. */
    suspend fun getDetail(commodityId: CommodityId): InventoryDetail
}

interface ShipmentRepository {
    /** Makes a new draft shipment and gives its id. */
    suspend fun createShipment(accountId: AccountId, userId: UserId): ShipmentId
}
