// Stand-in for the camera's barcode scanner (a device, not rebuilt here): the user picks an image
// file, and the QR code or barcode in it is read with ZXing.
package com.sydelio.ui.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.openFilePicker
import io.github.vinceglb.filekit.path
import java.io.File
import javax.imageio.ImageIO

/** The text of the code in the image at [file], or null when none is found. */
fun readCode(file: File): String? =
    runCatching {
        val image = ImageIO.read(file) ?: return null
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }.getOrNull()

/** Asks for an image; a code read from it goes to [onQrCodeScanned]; the scanner then closes. */
@Composable
fun CameraScanner(onClose: () -> Unit, onQrCodeScanned: (String) -> Unit) {
    LaunchedEffect(Unit) {
        val picked = FileKit.openFilePicker(type = FileKitType.Image)
        picked?.let { readCode(File(it.path)) }?.let(onQrCodeScanned)
        onClose()
    }
}
