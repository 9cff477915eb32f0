/*
 * Copies a loaded shipment's id, buyer, carrier, shipping date, notes and status into a
 * ShipmentSave, with the account taken from the caller rather than from the shipment.
 */
package com.sydelio.domain.shipment

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentSave

/** Turns a loaded shipment into the save that writes it back unchanged. */
object ShipmentMerger {
    fun toSave(shipment: Shipment, accountId: AccountId): ShipmentSave =
        ShipmentSave(
            id = shipment.id,
            accountId = accountId,
            buyerId = shipment.buyerId,
            carrierId = shipment.carrierId,
            shippingDate = shipment.shippingDate,
            note = shipment.notes,
            status = shipment.status,
        )
}
