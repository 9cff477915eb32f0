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

/** The buttons of the new scanned image dialog: ignore it. */
@Composable
internal fun NewImageButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss, content = CustomerEditScreenLambdas.hintText)
}

/** The body of the new scanned image dialog: the message, the image and the two ways to add it. */
@Composable
internal fun NewImageDialogContent(path: Path, onConfirm: () -> Unit, onAddAsBack: () -> Unit) {
            Column {
                // The message is formatted with the file name only, not the full path.
                Text(stringResource(Res.string.new_image_scanned_message, path.name))
                ImageFromPath(uPath = path, contentDescription = null, modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp))
                TextButton(onClick = onConfirm) {
                    Text(stringResource(Res.string.add_as_front_image_label))
                }
                TextButton(onClick = onAddAsBack) {
                    Text(stringResource(Res.string.add_as_back_image_label))
                }
            }
}

/** The cancel button of the scanning dialog. */
@Composable
internal fun LicenseScanDialogButton(onCancel: () -> Unit) {
            TextButton(onClick = onCancel) {
                Text(stringResource(DesignRes.string.cancel))
            }
}

/** The scanned page and the question which side of the licence it shows. */
@Composable
internal fun LicensePictureContent(state: ScanState.ChoosingSide) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(Res.string.which_side_message))
                    // Width fills the dialog while height is capped at 240 dp.
                    ImageFromPath(
                        uPath = state.image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 240.dp),
                    )
                }
}

@Composable
internal fun LicenseScanActions(onSelected: (LicensePictureLabel) -> Unit) {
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
                    }, content = CustomerEditScreenLambdas.noteText)
                }
}

@Composable
internal fun LicenseScanExtraButton(onCancel: () -> Unit) {
                TextButton(onClick = onCancel) {
                    Text(stringResource(Res.string.discard_label))
                }
}
