/*
 * Stores the image at the given path through the owning view model's picture store.
 */
package com.sydelio.feature.counterparties

import kotlinx.io.files.Path

internal class SaveCameraImageAction(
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
