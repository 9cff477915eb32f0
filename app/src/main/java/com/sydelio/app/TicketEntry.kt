/*
 * The ticket entry is driven by two inputs. One is the repository's flow for the ticket, collected
 * as state; the other is VehicleId results on the navigator's bus, which it writes to the ticket
 * through the repository. Its buttons only push routes, and the picker and editor they open hand a
 * vehicle back through that bus.
 */
package com.sydelio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.result.ResultEffect
import com.sydelio.core.common.value.format
import com.sydelio.core.common.value.formatMoney
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.ticketLabel
import com.sydelio.core.model.ticketTotal
import com.sydelio.domain.tickets.TicketRepository
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.signTicket
import com.sydelio.ui.designsystem.resources.ticketSigned
import com.sydelio.ui.designsystem.resources.ticketTotalLabel
import com.sydelio.ui.designsystem.resources.ticketVehicles
import com.sydelio.ui.designsystem.resources.ticket_title
import com.sydelio.ui.designsystem.theme.screenPadding
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import org.jetbrains.compose.resources.stringResource

/**
 * The ticket screen is not in this slice: this plain view shows a stored ticket (number, customer,
 * lines, vehicle and total) with the way on to its signature, to its customer's vehicles and to its vehicle's editor.
 */
fun EntryProviderScope<Route>.ticketEntries(navigator: Navigator, tickets: TicketRepository) {
    // remember(route) keeps one flow per route across recompositions. collectAsState starts at
    // null, so until the ticket arrives only the back button is drawn.
    entry<Route.Ticket> { route ->
        val ticket by remember(route) { tickets.observeTicket(route.ticketId) }.collectAsState(null)
        // The vehicle picked, or saved, in the vehicle picker and editor opened from here.
        ResultEffect<VehicleId>(navigator.resultEventBus) { tickets.setVehicle(route.ticketId, it) }
        Column(Modifier.padding(screenPadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row {
                IconButton(onClick = navigator::goBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                // The title is drawn only when ticketLabel gives a non-null label for the loaded
                // ticket.
                ticket?.let(::ticketLabel)?.let { Text(stringResource(Res.string.ticket_title, it), style = MaterialTheme.typography.titleLarge) }
            }
            ticket?.let { ticket ->
                ticket.customerName?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
                // Each line is one row split 2:1:1:1, so the commodity gets twice the width of
                // weight, price and amount. On a 500 dp row that is 200, 100, 100 and 100.
                ticket.lines.forEach { line ->
                    Row(Modifier.fillMaxWidth()) {
                        Text(line.commodity, Modifier.weight(2f))
                        Text(format(line.weight), Modifier.weight(1f))
                        Text(format(line.price, ticket.currency), Modifier.weight(1f))
                        Text(formatMoney(line.amount, ticket.currency), Modifier.weight(1f))
                    }
                }
                // Shown only when the ticket has a vehicle, and it opens the editor for that
                // vehicle and its customer.
                ticket.vehicle?.let { vehicle ->
                    TextButton(onClick = { navigator.navigate(Route.VehicleEdit(vehicle.id, vehicle.customerId)) }) { Text(vehicle.name) }
                }
                // The total is computed by ticketTotal from the ticket itself.
                Text("${stringResource(Res.string.ticketTotalLabel)}: ${formatMoney(ticketTotal(ticket), ticket.currency)}", style = MaterialTheme.typography.titleMedium)
                // The signed note shows only when the ticket is marked signed, while the sign
                // button stays available either way.
                if (ticket.signed) Text(stringResource(Res.string.ticketSigned))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { navigator.navigate(Route.Signature(route.ticketId, skipSignature = false)) }) {
                        Text(stringResource(Res.string.signTicket))
                    }
                    // The customer's vehicles: the picker comes back here after a vehicle is saved.
                    ticket.customerId?.let { customer ->
                        OutlinedButton(onClick = { navigator.navigate(Route.VehicleSelect(listOf(customer))) }) {
                            Text(stringResource(Res.string.ticketVehicles))
                        }
                    }
                }
            }
        }
    }
}
