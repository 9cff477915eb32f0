// Stand-in for the camera (a device, not rebuilt here): "taking a picture" lets the user pick an image
// file, and barcodes in it are read with com.google.zxing.
package com.sydelio.ui.camera

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The camera stand-in is there whenever the program runs; SYDELIO_CAMERA=off leaves it out. */
fun isCameraSupported(): Boolean = System.getenv("SYDELIO_CAMERA") != "off"

/** What the camera can do beyond taking pictures. */
object CameraFeatures {
    /** Turning a picture is done by the camera's own image tools, which the stand-in lacks. */
    val isSupported: Boolean = false
}

/** Asks for an image file, as the camera's shutter would; null when the user cancels. */
fun pickImageFile(title: String = "Picture"): File? {
    val dialog = java.awt.FileDialog(null as java.awt.Frame?, title, java.awt.FileDialog.LOAD)
    dialog.setFilenameFilter { _, name -> name.lowercase().substringAfterLast('.') in setOf("jpg", "jpeg", "png") }
    dialog.isVisible = true
    return dialog.file?.let { File(dialog.directory, it) }
}

/** The text of the first barcode found in the image file, or null. */
fun readBarcode(file: File): String? =
    runCatching {
        val image = ImageIO.read(file) ?: return null
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        MultiFormatReader().decode(bitmap, mapOf(DecodeHintType.TRY_HARDER to true)).text
    }.getOrNull()

/** The in-screen barcode scanner: reads the barcode of a picked image and hands its text on. */
@Composable
fun CameraCapture(cancel: () -> Unit, pictureName: (String) -> Unit) {
    LaunchedEffect(Unit) {
        val text = withContext(Dispatchers.IO) { pickImageFile("Barcode")?.let(::readBarcode) }
        if (text != null) pictureName(text) else cancel()
    }
}

object CameraCapture {
    /** The button that opens the in-screen barcode scanner. */
    @Composable
    fun scanButton(onClick: () -> Unit) {
        IconButton(onClick = onClick) { Icon(Icons.Default.QrCodeScanner, contentDescription = null) }
    }
}
