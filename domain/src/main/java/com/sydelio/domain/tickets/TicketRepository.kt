/*
 * Reads and writes ticket rows through Store. getTicket joins the ticket with its account,
 * customer and vehicle, and loads its lines with a second query. Every Store write bumps its
 * change count, so observeTicket reads the ticket again after each setter here runs.
 */
package com.sydelio.domain.tickets

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.SignatureTicket
import com.sydelio.core.model.TicketId
import com.sydelio.core.model.TicketLine
import com.sydelio.core.model.Vehicle
import com.sydelio.core.model.VehicleId
import com.sydelio.domain.store.Store
import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow

/** The store's tickets, which a part of the program outside this slice makes. */
class TicketRepository(private val store: Store) {
    /**
     * Columns by position: number, customer name, account currency, whether signed_at is set,
     * customer id, then the vehicle's id, owner, plate, brand and model. The left joins leave the
     * customer and vehicle columns null when none is linked, which gives null ids and no Vehicle.
     * Lines are read inside the row mapper, on the thread that already holds the connection lock,
     * and synchronized lets that thread take the lock again.
     */
    fun getTicket(id: TicketId): SignatureTicket? =
        store.query(
            """
            SELECT t.number, c.name, a.currency, t.signed_at IS NOT NULL, t.customer_id, v.id, v.customer_id, v.plate_number, v.brand, v.model
            FROM tickets t JOIN accounts a ON a.id = t.account_id LEFT JOIN customers c ON c.id = t.customer_id
            LEFT JOIN vehicles v ON v.id = t.vehicle_id
            WHERE t.id = ?
            """,
            id.value,
        ) { row ->
            SignatureTicket(
                id, row.getLong(1), row.getString(5)?.let { CustomerId(Uuid.parse(it)) }, row.getString(2), lines(id),
                Currency.forCode(row.getString(3)), row.getBoolean(4),
                row.getString(6)?.let { Vehicle(VehicleId(Uuid.parse(it)), CustomerId(Uuid.parse(row.getString(7))), row.getString(8), row.getString(9), row.getString(10)) },
            )
        }.singleOrNull()

    fun observeTicket(id: TicketId): Flow<SignatureTicket?> = store.observe { getTicket(id) }

    private fun lines(id: TicketId): List<TicketLine> =
        store.query(
            "SELECT c.name, l.weight, l.price, l.amount FROM ticket_lines l JOIN commodities c ON c.id = l.commodity_id WHERE l.ticket_id = ? ORDER BY l.id",
            id.value,
        ) { TicketLine(it.getString(1), Weight(BigDecimal(it.getString(2))), Price(BigDecimal(it.getString(3))), Money(BigDecimal(it.getString(4)))) }

    /** Keeps the customer's signature (a PNG image) with the ticket. */
    fun saveSignature(id: TicketId, image: ByteArray) {
        // signed_at gets the local time as ISO text, so getTicket reports the ticket as signed
        // afterwards.
        store.update("UPDATE tickets SET signature = ?, signed_at = ? WHERE id = ?", image, LocalDateTime.now().toString(), id.value)
    }

    /** Keeps the vehicle picked or saved for the ticket. */
    fun setVehicle(id: TicketId, vehicle: VehicleId) {
        store.update("UPDATE tickets SET vehicle_id = ? WHERE id = ?", vehicle.value, id.value)
    }

    /**
     * Null both when no ticket has this id and when its signature column is empty.
     */
    fun signature(id: TicketId): ByteArray? = store.query("SELECT signature FROM tickets WHERE id = ?", id.value) { it.getBytes(1) }.singleOrNull()

    /** Notes how the cashier step ended: "printed" or "none". */
    fun setReceipt(id: TicketId, receipt: String) {
        store.update("UPDATE tickets SET receipt = ? WHERE id = ?", receipt, id.value)
    }
}
