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
internal fun confirmButton(onAddOtherLicense: () -> Unit) {
                TextButton(onClick = onAddOtherLicense) { Text(stringResource(Res.string.trust_and_scan_label)) }
}

@Composable
internal fun cancelButton(onCancelChanged: () -> Unit) {
                TextButton(onClick = onCancelChanged) { Text(stringResource(Res.string.discard_label)) }
}

/** Names the scanner whose certificate changed. */
@Composable
internal fun ScanState.CertificateChanged.showLicenseName() {
                Text(stringResource(Res.string.certificate_changed_title, scanner.name))
}
