/*
 * Its one method runs the save through the view model's runWithFile with a snapshot action bound
 * to the same path, then passes that path to setPicture as the front picture.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.LicensePictureLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.io.files.Path

/**
 * Sets the front license picture, first saving its file unless it already was.
 */
internal class FrontPictureCoroutine(
    private val wasAlreadySaved: Boolean,
    private val viewModel: CustomerEditViewModel,
    private val picturePath: Path,
) {
    suspend fun runSuspending(scope: CoroutineScope) {
        if (!wasAlreadySaved) {
            viewModel.runWithFile(
                file = picturePath,
                fn = SaveCameraSnapshotAction(viewModel, picturePath)::execute
            )
        }
        // Runs only after runWithFile has returned, so the picture is set once the save step is
        // done.
        viewModel.setPicture(LicensePictureLabel.Front, picturePath)
    }
}
