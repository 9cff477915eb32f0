package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.certificate_changed_title
import com.sydelio.feature.counterparties.resources.discard_label
import com.sydelio.feature.counterparties.resources.trust_and_scan_label

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

@Composable
private fun LicenseScanDialogs(
    scanState: ScanState,
    onConfirmChanged: (ScanState) -> Unit,
    onCancelChanged: () -> Unit,
    onAddOtherLicense: () -> Unit,
) {
    // The smart cast here is what lets the title read scanState.scanner; every other ScanState
    // shows no dialog.
    if (scanState is ScanState.CertificateChanged) {
        // Tapping outside the dialog and pressing cancel both call onCancelChanged, so a dismissal
        // is handled as a cancel.
        AlertDialog(
            onDismissRequest = onCancelChanged,
            title = {
                Text(stringResource(Res.string.certificate_changed_title, scanState.scanner.name))
            },
            confirmButton = {
                TextButton(onClick = onAddOtherLicense) { Text(stringResource(Res.string.trust_and_scan_label)) }
            },
            dismissButton = {
                TextButton(onClick = onCancelChanged) { Text(stringResource(Res.string.discard_label)) }
            },
        )
    }
}
