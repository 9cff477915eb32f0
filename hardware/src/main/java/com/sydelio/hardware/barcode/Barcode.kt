/*
 * Gives scanned text two readings under one sealed type. BarcodeParser sorts raw text into a
 * licence barcode or any other code, while parseBarcode resolves "type:uuid" text into a Success
 * or Failure scan. licenseFields splits licence text into element id and value.
 */
package com.sydelio.hardware.barcode

/** What a scan yields: a licence barcode or another code ([Parsed]), or a stored record's id ([Scan]). */
sealed interface BarcodeResult {
    /** What [BarcodeParser] reads from a text. */
    sealed interface Parsed : BarcodeResult

    /** A driving licence's barcode (AAMVA PDF417 text). */
    data class BarcodeCode(val value: String) : Parsed

    /** Any other code. */
    data class ScannedCode(val value: String) : Parsed

    /** A scan read as a stored record's id. */
    sealed interface Scan : BarcodeResult

    /**
     * Holds the PackageId, BuyerId or CarrierId that parseBarcode builds.
     */
    data class Success(val value: Any) : Scan

    data class Failure(val error: String) : Scan
}

/** Tells a licence barcode from other scanned text. */
object BarcodeParser {
    /**
     * For example, "  @..." or text containing "ANSI 636..." counts as a licence, while
     * "package:..." falls through to ScannedCode.
     */
    fun parse(text: String): BarcodeResult.Parsed =
        if (text.trimStart().startsWith("@") || "ANSI " in text || "AAMVA" in text) BarcodeResult.BarcodeCode(text)
        else BarcodeResult.ScannedCode(text)
}

/** The fields of an AAMVA driving licence barcode, by element id (DCS family name, DAC given name, DAQ number, ...). */
fun licenseFields(text: String): Map<String, String> =
    // On a card the first element follows the header and its subfile list ("ANSI 636…DL00410278…DL") on the same line.
    text.replace(Regex("ANSI \\d+(?:[A-Z]{2}\\d{8})+?DL(?=[A-Z]{3})"), "\n").split('\n', '\r').map { it.trim() }.flatMap { line ->
        // The first line of a subfile carries "DL" before its first element.
        val l = if (line.startsWith("DL") && line.length > 5 && line[2].isUpperCase() && line[3].isUpperCase() && line[4].isUpperCase()) line.substring(2) else line
        // A line counts as an element when its first three chars are uppercase letters or digits
        // and more follow: "DCSSMITH" gives "DCS" to "SMITH"; with duplicate ids the later value
        // wins.
        if (l.length > 3 && l.substring(0, 3).all { it.isUpperCase() || it.isDigit() }) listOf(l.substring(0, 3) to l.substring(3).trim()) else emptyList()
    }.toMap()

/** A barcode scanner device; [scans] gives each code it reads. */
interface BarcodeScanner {
    fun isAvailable(): Boolean

    val scans: kotlinx.coroutines.flow.Flow<String>
}
