// Stand-in for the signature tablet (a device, not rebuilt here): the customer signs with the mouse on
// the screen's signature pad, and the strokes drawn there become the signature image.
package com.sydelio.stubs.signature

import androidx.compose.ui.geometry.Offset
import com.sydelio.hardware.signature.SignatureTablet
import java.awt.BasicStroke
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class MouseSignatureTablet : SignatureTablet {
    override val model: String = "Mouse signature pad (stand-in)"

    override fun signatureImage(strokes: List<List<Offset>>, width: Int, height: Int): ByteArray {
        val image = BufferedImage(width.coerceAtLeast(1), height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.WHITE
        graphics.fillRect(0, 0, image.width, image.height)
        graphics.color = Color.BLACK
        graphics.stroke = BasicStroke(3f)
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        strokes.forEach { stroke -> stroke.zipWithNext { a, b -> graphics.drawLine(a.x.toInt(), a.y.toInt(), b.x.toInt(), b.y.toInt()) } }
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
