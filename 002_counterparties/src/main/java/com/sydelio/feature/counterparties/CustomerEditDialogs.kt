package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.customer_entry_label

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.mutableStateOf
import com.sydelio.core.common.util.pictureFileExtensions
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceListId
import com.sydelio.ui.camera.CameraCapture
import com.sydelio.ui.camera.isCameraSupported
import com.sydelio.ui.common.barcode.drawDialog
import com.sydelio.ui.designsystem.components.ScreenScaffold
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource

private val localDateSaver =
    Saver<LocalDate, String>(save = { saveDate(it) }, restore = { parseDate(it) })

private val priceListIdSaver =
    Saver<PriceListId, String>(save = { it.value.toString() }, restore = { PriceListId(Uuid.parse(it)) })

// Connects the view model to the pickers, the license scanner and the matched-customer and save effects.
@Composable
fun CustomerEditScreen(
    viewModel: CustomerEditViewModel,
    customerSavedOrMatched: (customerId: CustomerId) -> Unit,
    captureLicense: (LicensePictureLabel) -> Unit,
    mergeWith: (CustomerId) -> Unit,
    navigateBack: () -> Unit,
) {
    val state = viewModel.state.collectAsState().value

    // Held with remember rather than rememberSaveable, so these flags go back to closed when the
    // screen is recreated.
    val isPictureNameDialogVisible = remember { mutableStateOf(false) }
    val isCameraVisible = remember { mutableStateOf(false) }
    // Carries the label chosen before the picker opens to the upload callback, which receives only
    // the file.
    val pictureLabel = remember { mutableStateOf<LicensePictureLabel?>(null) }

    val pickerLauncher = rememberFilePickerLauncher(FileKitType.File(pictureFileExtensions())) { file ->
        onPictureFilePicked(viewModel, pictureLabel, file)
    }

    // Without camera support the license picture is chosen with the file picker.
    val onLabelSelected: (LicensePictureLabel) -> Unit =
        if (isCameraSupported()) captureLicense
        else
            remember(pickerLauncher) {
                { label -> pickLicensePicture(pickerLauncher, pictureLabel, label) }
            }

    ScreenScaffold(
        title = stringResource(Res.string.customer_entry_label),
        onBack = navigateBack,
        actions = {
            LicenseActionRow(
                uiState = state,
                viewModel = viewModel,
                scannerState = isCameraVisible,
                pictureState = isPictureNameDialogVisible,
            )
        },
        content = {
            CustomerFormContent(
                uiState = state,
                viewModel = viewModel,
                onSelectFront = onLabelSelected,
            )
        },
    )

    LicenseScanDialogs(state.scanState, viewModel::sideChosen, viewModel::trustNewCertificate, viewModel::cancelScan)

    // Keyed on the view model, so initialize runs once per instance, and again only if a different
    // view model is passed.
    LaunchedEffect(viewModel) { viewModel.initialize() }

    if (isPictureNameDialogVisible.value) {
        viewModel.barcodeScanner.drawDialog { hidePictureDialog(isPictureNameDialogVisible) }
    }

    state.matchedCustomer?.let { matched ->
        MatchedCustomerDialog(state.customer?.id, matched, customerSavedOrMatched, mergeWith)
    }

    val savedCustomerId = state.customerSaved
    // Keyed on the saved id, so the callback fires once for each new id rather than on every
    // recomposition. A null id means nothing has been saved yet.
    LaunchedEffect(savedCustomerId) {
        if (savedCustomerId != null) {
            customerSavedOrMatched(savedCustomerId)
        }
    }

    // Scanned images get a dialog one at a time. Only the first is shown, and the next appears
    // once the first leaves the list.
    val newImage = state.scannedImages.firstOrNull()
    if (newImage != null) {
        NewImageDialog(
            newImage,
            { discardFile(viewModel, newImage) },
            { importPictureFile(viewModel, newImage) },
            { importDocumentFile(viewModel, newImage) },
        )
    }

    if (isCameraVisible.value) {
        CameraCapture(
            cancel = { hideScanner(isCameraVisible) },
            pictureName = { name -> onBarcodeScanned(viewModel, isCameraVisible, name) },
        )
    }
}
