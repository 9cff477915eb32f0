package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.add_as_back_image_label
import com.sydelio.feature.counterparties.resources.add_as_front_image_label
import com.sydelio.feature.counterparties.resources.discard_label
import com.sydelio.feature.counterparties.resources.front
import com.sydelio.feature.counterparties.resources.new_image_scanned_message
import com.sydelio.feature.counterparties.resources.scan_license_label
import com.sydelio.feature.counterparties.resources.which_side_message
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.cancel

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
                Text(stringResource(Res.string.new_image_scanned_message, path.name))
                TextButton(onClick = onDismiss) {
                    Text(stringResource(Res.string.discard_label))
                }
                TextButton(onClick = onConfirm) {
                    Text(stringResource(Res.string.add_as_front_image_label))
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onCancel) {
                Text(stringResource(DesignRes.string.cancel))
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
                    Text(stringResource(Res.string.scan_license_label))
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
                    Text(stringResource(Res.string.which_side_message))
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
                        Text(stringResource(Res.string.front))
                    }
                    TextButton(onClick = fun() {
                        onSelected(LicensePictureLabel.Back);
                    }) {
                        Text(stringResource(Res.string.add_as_back_image_label))
                    }
                }
            },
            dismissButton = {
                TextButton(onClick = onCancel) {
                    Text(stringResource(Res.string.discard_label))
                }
            },
        )
    }
}
