/*
 * Exports one file by copying source to target with FileCopier, inside the owner's storage
 * location.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.common.util.FileCopier
import kotlinx.io.files.Path

internal class ExportFileAction(
    private val owner: CustomerEditViewModel,
    private val source: Path,
    private val target: Path,
) {
    /**
     * No error handling here: any FileCopier failure propagates to whoever runs the action.
     */
    suspend fun execute() {
        FileCopier.copy(owner.storageLocation, source, target)
    }
}
