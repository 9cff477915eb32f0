package com.sydelio.feature.counterparties

import com.sydelio.core.common.util.ImageUtils
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.ui.common.util.SnackbarMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the bytes of an uploaded license picture, checks that they are a JPEG, saves them and sets
 * the saved file as the picture for [label], reporting a failure in a [SnackbarMessage].
 */
internal class PictureReadCoroutine(
    private val readBytes: suspend () -> ByteArray,
    private val viewModel: CustomerEditViewModel,
    private val label: LicensePictureLabel,
) {
    suspend fun runSuspending(scope: CoroutineScope) {
        val bytes = try {
            readBytes()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A read failure is logged as a warning and a save failure as an error. Either one
            // returns without changing the current picture.
            viewModel.logger.w(e) { "Couldn't read the uploaded license picture" }
            viewModel.messages.show(SnackbarMessage("Couldn't read the picture"))
            return
        }
        // Checked before saving, so bytes that aren't a JPEG are never written.
        if (!ImageUtils.isJpeg(bytes)) {
            viewModel.messages.show(SnackbarMessage("The picture has to be a JPEG"))
            return
        }
        val cachedFile = try {
            viewModel.savePictureBytes(bytes)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.logger.e(e) { "Couldn't save the uploaded license picture" }
            viewModel.messages.show(SnackbarMessage("Couldn't save the picture"))
            return
        }
        viewModel.setPicture(label, cachedFile)
    }
}
