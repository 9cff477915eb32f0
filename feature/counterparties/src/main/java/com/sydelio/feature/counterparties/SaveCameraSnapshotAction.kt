/*
 * Stores a camera snapshot at the given path through the owner's picture store.
 */
package com.sydelio.feature.counterparties

import kotlinx.io.files.Path

internal class SaveCameraSnapshotAction(
    private val owner: CustomerEditViewModel,
    private val path: Path,
) {
    /**
     * Suspends until saveImage returns.
     */
    suspend fun execute() {
        owner.pictureStore.saveImage(path)
    }
}
