package com.sydelio.hardware.signature

import androidx.compose.ui.geometry.Offset

/** The signature tablet the customer signs on. */
interface SignatureTablet {
    /** The connected tablet's model, or null when none is connected. */
    val model: String?

    /** The signature as a PNG image, from the strokes the tablet recorded. */
    fun signatureImage(strokes: List<List<Offset>>, width: Int, height: Int): ByteArray
}
