// Stand-in for the camera's barcode scanner (a device, not rebuilt here): the user picks an image
// file, and the QR code or barcode in it is read with ZXing.
package com.sydelio.ui.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.openFilePicker
import io.github.vinceglb.filekit.path
import java.io.File

/** Asks for an image; a code read from it goes to [onQrCodeScanned]; the scanner then closes. */
@Composable
fun CameraScanner(onClose: () -> Unit, onQrCodeScanned: (String) -> Unit) {
    LaunchedEffect(Unit) {
        val picked = FileKit.openFilePicker(type = FileKitType.Image)
        picked?.let { readBarcode(File(it.path)) }?.let(onQrCodeScanned)
        onClose()
    }
}
