/*
 * Renders the cashier's receipt prompt for a ticket, driven entirely by the caller's ticket and
 * busy flag. An optional title comes first, then a label and an amount whose wording depends on
 * the sign of the ticket total, then two full-width buttons. The buttons pass taps straight to the
 * supplied callbacks and are both disabled while busy is true, so the caller decides what each
 * choice does and when the screen can be used again.
 */
package com.sydelio.feature.signature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydelio.core.common.value.formatMoney
import com.sydelio.core.model.SignatureTicket
import com.sydelio.core.model.ticketLabel
import com.sydelio.core.model.ticketTotal
import com.sydelio.feature.signature.resources.Res
import com.sydelio.feature.signature.resources.cashier_amount_due_label
import com.sydelio.feature.signature.resources.cashier_collect_label
import com.sydelio.feature.signature.resources.no_receipt
import com.sydelio.feature.signature.resources.print_receipt
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.ticket_title
import com.sydelio.ui.designsystem.theme.screenPadding

import org.jetbrains.compose.resources.stringResource

/** Asks whether a receipt should be printed for the ticket's total. */
@Composable
internal fun CashierReceiptScreen(
    ticket: SignatureTicket?,
    busy: Boolean,
    printReceipt: () -> Unit,
    noReceipt: () -> Unit,
) {
    // Content is centred vertically, so a missing title or a short amount keeps the block in the
    // middle of the screen rather than at the top.
    Column(
        modifier = Modifier.fillMaxSize().padding(screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title only when the ticket has a label.
        ticket?.let(::ticketLabel)?.let { name ->
            Text(
                text = stringResource(DesignRes.string.ticket_title, name),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // This spacer sits inside the let, so no gap is left above the label when there is no
            // title.
            Spacer(Modifier.height(8.dp))
        }
        val total = ticket?.let(::ticketTotal)
        // A missing ticket gives a null total, and null == true is false, so the amount-due label
        // is used; a total of -12.50 picks the collect label instead.
        val isPayout = total?.isNegative() == true
        Text(
            stringResource(
                if (isPayout) Res.string.cashier_collect_label
                else Res.string.cashier_amount_due_label,
            ),
            style = MaterialTheme.typography.titleLarge,
        )
        // With no ticket the amount reads "--"; otherwise the currency comes from the same ticket
        // the total was taken from.
        Text(
            // The sign picks the label above; a negative total is shown by its magnitude.
            text = total?.let { amount -> ticket?.let { t ->
                formatMoney(if (isPayout) -amount else amount, t.currency) } } ?: "--",
            style = MaterialTheme.typography.displayLarge,
            color = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(32.dp))
        // Caps the buttons at 480dp on wide screens while still letting them fill narrower ones.
        Column(
            modifier = Modifier.widthIn(max = 480.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Both buttons read the same busy flag, so while it is true neither callback can be
            // triggered.
            Button(
                onClick = printReceipt,
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().heightIn(min = 64.dp),
            ) { Text(stringResource(Res.string.print_receipt)) }
            OutlinedButton(
                onClick = noReceipt,
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().heightIn(min = 64.dp),
            ) { Text(stringResource(Res.string.no_receipt)) }
        }
    }
}
