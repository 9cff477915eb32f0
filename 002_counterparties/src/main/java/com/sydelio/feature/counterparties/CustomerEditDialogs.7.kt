package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.feature.counterparties.strings.Res
import com.sydelio.feature.counterparties.strings.cancel
import com.sydelio.feature.counterparties.strings.confirmDeleteNo
import com.sydelio.feature.counterparties.strings.labelBack
import com.sydelio.feature.counterparties.strings.labelFront
import com.sydelio.feature.counterparties.strings.licenseScanButton
import com.sydelio.feature.counterparties.strings.licenseScanning
import com.sydelio.feature.counterparties.strings.newImageMessage
import com.sydelio.feature.counterparties.strings.saveButton
import com.sydelio.feature.counterparties.strings.whichSideMessage
import com.sydelio.ui.designsystem.components.ImageFromPath
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun NewImageDialog(
    path: Path,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Tapping outside or pressing back calls onCancel, the same as the Cancel button. onDismiss
    // and onConfirm are reached only through the two buttons in the body.
    AlertDialog(
        onDismissRequest = onCancel,
        text = {
            Column {
                // The message is formatted with the file name only, not the full path.
                Text(stringResource(Res.string.newImageMessage, path.name))
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.confirmDeleteNo))
                }
                TextButton(onClick = onConfirm) {
                    Text(stringResource(Res.string.saveButton))
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onCancel) {
                Text(stringResource(Res.string.cancel))
            }
        },
    )
}

@Composable
internal fun LicenseScanDialogs(
    state: LicenseScanState,
    licenseScanProcessing: Boolean,
    onScan: () -> Unit,
    onSelected: (LicensePictureLabel) -> Unit,
    onCancel: () -> Unit,
) {
    // The two checks are independent, so both dialogs show at once when processing is true while
    // state is SelectSide.
    if (licenseScanProcessing) {
        // Outside taps and back do nothing here, so the dialog stays until the caller sets
        // licenseScanProcessing to false.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = onScan) {
                    Text(stringResource(Res.string.licenseScanButton))
                }
            },
        )
    }
    if (state is LicenseScanState.SelectSide) {
        // Dismiss requests are ignored, so the user must pick Front or Back, or use the dismiss
        // button, which calls onCancel.
        AlertDialog(
            onDismissRequest = {},
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(Res.string.whichSideMessage))
                    // Width fills the dialog while height is capped at 240 dp.
                    ImageFromPath(
                        uPath = state.path,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 240.dp),
                    )
                }
            },
            confirmButton = {
                Row {
                    // Each button passes a fixed label; which picture it applies to is left to the
                    // caller.
                    TextButton(onClick = fun() {
                        onSelected(LicensePictureLabel.Front);
                    }) {
                        Text(stringResource(Res.string.labelFront))
                    }
                    TextButton(onClick = fun() {
                        onSelected(LicensePictureLabel.Back);
                    }) {
                        Text(stringResource(Res.string.labelBack))
                    }
                }
            },
            dismissButton = {
                TextButton(onClick = onCancel) {
                    Text(stringResource(Res.string.licenseScanning))
                }
            },
        )
    }
}
