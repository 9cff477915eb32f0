// Stand-in for the licence/document scanner (a device, not rebuilt here): a scan's pages are image files
// the user picks.
package com.sydelio.stubs.scanner

import com.sydelio.hardware.scanner.LicenseScanner
import com.sydelio.hardware.scanner.ScannerId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path

class PickedFilesScanner : LicenseScanner {
    override val scanner: ScannerId = ScannerId("Picked files")

    override fun events(id: ScannerId): Flow<Unit> = emptyFlow()

    override suspend fun scan(id: ScannerId): List<Path> =
        withContext(Dispatchers.IO) {
            val dialog = java.awt.FileDialog(null as java.awt.Frame?, "Scanned pages", java.awt.FileDialog.LOAD)
            dialog.isMultipleMode = true
            dialog.isVisible = true
            dialog.files.map { Path(it.path) }
        }
}
