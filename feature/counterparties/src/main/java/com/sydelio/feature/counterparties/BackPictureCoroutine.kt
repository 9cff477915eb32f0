/*
 * Finishes capturing the back license picture. The file is saved if needed. Then either scanned
 * barcode text goes to the view model, or the picture is exported to a new path in the picture
 * folder and barcode decoding is launched on that copy. Finally the picture is recorded on the
 * view model. All the work goes through CustomerEditViewModel's runWithFile and the action
 * classes, so this class holds only the inputs for one run.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.domain.files.FilePaths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.io.files.Path

/**
 * Sets the back license picture. Scanned barcode text is handled directly; without it, the work runs
 * on a new file path and a follow-up job is launched. The picture file is saved first unless it
 * already was.
 */
internal class BackPictureCoroutine(
    private val barcodeText: String?,
    private val viewModel: CustomerEditViewModel,
    private val wasAlreadySaved: Boolean,
    private val picturePath: Path,
) {
    /**
     * The launched job runs in the caller's scope, so this returns without waiting for it; the
     * save comes before either branch and setPicture after it.
     */
    suspend fun runSuspending(scope: CoroutineScope) {
        // The picture is set only after this save returns, so it points at a written file.
        // The export below copies that file once it is written, too.
        if (!wasAlreadySaved) {
            viewModel.runWithFile(
                file = picturePath,
                fn = SaveCameraImageAction(viewModel, picturePath)::execute
            )
        }
        val barcodeText = this.barcodeText
        if (barcodeText != null) {
            viewModel.handleBarcodeText(barcodeText)
        } else {
            val newPath = FilePaths.newPath(viewModel.pictureFolder)
            viewModel.runWithFile(newPath, ExportFileAction(viewModel, picturePath, newPath)::execute)
            // Runs after the export call above has returned.
            scope.launch {
                // Decoding reads newPath, the exported copy, not picturePath.
                DecodeBarcodeAction(viewModel, newPath).execute(this)
            }
        }
        viewModel.setPicture(LicensePictureLabel.Back, picturePath)
    }
}
