/*
 * Copies one file from source to target through FileCopier, inside the owning view model's storage
 * location.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.common.util.FileCopier
import kotlinx.io.files.Path

internal class CopyFileAction(
    private val owner: CustomerEditViewModel,
    private val source: Path,
    private val target: Path,
) {
    /**
     * Suspends until the copy returns; any exception thrown by FileCopier reaches the caller.
     */
    suspend fun execute() {
        FileCopier.copy(owner.storageLocation, source, target)
    }
}
