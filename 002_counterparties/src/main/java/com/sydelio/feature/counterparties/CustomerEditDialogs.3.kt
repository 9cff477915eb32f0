package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.ScannedCodeItem
import com.sydelio.hardware.barcode.BarcodeParser
import com.sydelio.hardware.barcode.BarcodeResult
import com.sydelio.ui.camera.CameraCapture
import com.sydelio.ui.camera.CameraFeatures
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import io.github.vinceglb.filekit.readBytes
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path

/** Hands the picked file's bytes to the view model under the label chosen before the picker was opened. */
internal fun onPictureFilePicked(
    viewModel: CustomerEditViewModel,
    labelState: MutableState<LicensePictureLabel?>,
    file: PlatformFile?,
) {
    val label = labelState.getLabelState()
    // A cancelled picker yields a null file, and with no stored label there is no side to
    // assign, so both cases store nothing.
    if (file != null && label != null) {
        // The bytes are passed as a lambda, so the view model decides when the file is read.
        viewModel.setLicensePicture(label) { file.readBytes() }
    }
}

/** Remembers which license side is wanted, then opens the file picker. */
internal fun pickLicensePicture(
    launcher: PickerResultLauncher,
    labelState: MutableState<LicensePictureLabel?>,
    label: LicensePictureLabel,
) {
    // The picker result arrives later in a callback, so the label must be stored before
    // launching; onPictureFilePicked reads it back from this state.
    labelState.setLabelState(label)
    launcher.launch()
}

/** Action row of the customer edit screen: license scan, barcode scan and picture dialog. */
@Composable
internal fun RowScope.LicenseActionRow(
    uiState: CustomerEditUiState,
    viewModel: CustomerEditViewModel,
    scannerState: MutableState<Boolean>,
    pictureState: MutableState<Boolean>,
) {
    if (uiState.licenseScanner != null) {
        IconButton(
            onClick = viewModel::scanLicense,
            enabled = uiState.scanState == ScanState.Idle,
        ) { Icon(Icons.Default.DocumentScanner, null) }
    }
    CameraCapture.scanButton(onClick = { scannerState.setToggleState(true) })
    if (viewModel.barcodeScanner.isAvailable()) {
        IconButton(onClick = { pictureState.setFlagState(true) }) {
            Icon(Icons.Default.AddAPhoto, contentDescription = null)
        }
    }
}

/** Form body of the customer edit screen; turning a license picture is offered only where the camera is supported. */
@Composable
internal fun ColumnScope.CustomerFormContent(
    uiState: CustomerEditUiState, viewModel: CustomerEditViewModel,
    onSelectFront: (LicensePictureLabel) -> Unit,
) {
    CustomerEditContent(
        uiState,
        viewModel::checkCustomerMatch,
        viewModel::onLoadedCustomerState,
        onSelectFront,
        if (CameraFeatures.isSupported) viewModel::turnLicensePicture else null,
        viewModel::saveCustomer,
    )
}

internal fun hidePictureDialog(state: MutableState<Boolean>) {
    state.setFlagState(false)
}

internal fun discardFile(viewModel: CustomerEditViewModel, path: Path) {
    viewModel.removePicture(path)
}

internal fun importDocumentFile(viewModel: CustomerEditViewModel, path: Path) {
    // The document is accepted before its file is removed; the reverse order would drop the
    // file before it is taken over.
    viewModel.acceptDocument(path)
    viewModel.removePicture(path)
}

internal fun importPictureFile(viewModel: CustomerEditViewModel, path: Path) {
    // Same order as for documents: accept first, then remove the file.
    viewModel.acceptPicture(path)
    viewModel.removePicture(path)
}

internal fun hideScanner(state: MutableState<Boolean>) {
    state.setToggleState(false)
}

internal fun onBarcodeScanned(viewModel: CustomerEditViewModel, state: MutableState<Boolean>, text: String) {
    val barcode = BarcodeParser.parse(text)
    when (barcode) {
        is BarcodeResult.BarcodeCode -> viewModel.handleBarcodeText(barcode.value)
        is BarcodeResult.ScannedCode -> viewModel.addScannedCode(ScannedCodeItem(barcode.value))
    }
    // The scanner closes after any parsed result, whichever kind it is.
    state.setToggleState(false)
}

/**
 * A null date is saved as null.
 */
internal fun SaverScope.saveDate(date: LocalDate?): String? = date?.toString()
/**
 * Parses the ISO text written by saveDate and throws on text it cannot parse.
 */
internal fun parseDate(text: String): LocalDate = LocalDate.parse(text)

internal fun <T> createEmptyState(): MutableState<T?> = mutableStateOf(null)
internal fun <T> createEmptySavedState(): MutableState<T?> = mutableStateOf(null)
internal fun <T> createEmptyPickerState(): MutableState<T?> = mutableStateOf(null)

internal fun selectFrontPicture(onSelect: (LicensePictureLabel) -> Unit) {
    onSelect(LicensePictureLabel.Front)
}

internal fun requestFrontPicture(onRequest: (LicensePictureLabel) -> Unit) {
    onRequest(LicensePictureLabel.Front)
}
