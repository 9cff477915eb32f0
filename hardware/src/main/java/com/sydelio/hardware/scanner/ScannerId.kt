/*
 * Names a document scanner. LicenseScanner offers a default scanner, a flow of page-ready events
 * and scans that return image file paths.
 */
package com.sydelio.hardware.scanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** A document scanner, by name. */
data class ScannerId(val name: String)

/** The document scanners found; a scanner's events tell that pages are ready. */
interface LicenseScanner {
    val scanner: ScannerId?

    fun events(id: ScannerId): Flow<Unit>

    /** Pages of one scan, as image files. */
    suspend fun scan(id: ScannerId): List<kotlinx.io.files.Path>
}
