package com.sydelio.feature.counterparties

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.sydelio.feature.counterparties.strings.Res
import com.sydelio.feature.counterparties.strings.dlg_add_other_license
import com.sydelio.feature.counterparties.strings.dlg_cancel
import com.sydelio.feature.counterparties.strings.dlg_new_license_title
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
                Text(stringResource(Res.string.dlg_new_license_title, scanState.scanner.name))
            },
            confirmButton = {
                TextButton(onClick = onAddOtherLicense) { Text(stringResource(Res.string.dlg_add_other_license)) }
            },
            dismissButton = {
                TextButton(onClick = onCancelChanged) { Text(stringResource(Res.string.dlg_cancel)) }
            },
        )
    }
}
