package com.sydelio.core.model

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import io.fluidsonic.currency.Currency

/** One line of a ticket: what was weighed, at what price. */
data class TicketLine(val commodity: String, val weight: Weight, val price: Price, val amount: Money)

/** A ticket as its signature and cashier step, and its plain view, show it (the vehicle: its plate, make and model). */
data class SignatureTicket(
    val id: TicketId,
    val number: Long,
    val customerId: CustomerId?,
    val customerName: String?,
    val lines: List<TicketLine>,
    val currency: Currency,
    val signed: Boolean,
    val vehicle: Vehicle? = null,
)

/** The ticket's number, as its title names it. */
fun ticketLabel(ticket: SignatureTicket): String? = ticket.number.toString()

/** The sum of the ticket's lines. */
fun ticketTotal(ticket: SignatureTicket): Money = ticket.lines.fold(Money.ZERO) { total, line -> total + line.amount }
