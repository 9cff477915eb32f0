/*
 * Builds the customer edit screen in Compose: a scaffold whose top-bar actions start license,
 * barcode and camera scans, a grid of form fields, and a set of dialogs driven by
 * CustomerEditViewModel's state. CustomerEditScreen collects the view model state once and passes
 * it down. Dialogs appear from its scanState, matchedCustomer, scannedImages and customerSaved
 * fields, and their buttons call back into the view model. A few local MutableState flags control
 * the camera, the barcode picture dialog and the license side of a pending file pick. The grid is
 * assembled by addCustomerEditItems from small item lambdas, each bound to one TextFieldState or
 * MutableState. buildCustomerDraft and its wrappers read such states positionally into a
 * CustomerForm, and Savers turn LocalDate and PriceListId into strings and back.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.account_number
import com.sydelio.feature.counterparties.resources.add_as_back_image_label
import com.sydelio.feature.counterparties.resources.add_as_front_image_label
import com.sydelio.feature.counterparties.resources.certificate_changed_title
import com.sydelio.feature.counterparties.resources.close_match_merge_message
import com.sydelio.feature.counterparties.resources.close_match_select_message
import com.sydelio.feature.counterparties.resources.company_name
import com.sydelio.feature.counterparties.resources.customer_entry_label
import com.sydelio.feature.counterparties.resources.date_of_birth
import com.sydelio.feature.counterparties.resources.discard_label
import com.sydelio.feature.counterparties.resources.family_name
import com.sydelio.feature.counterparties.resources.front
import com.sydelio.feature.counterparties.resources.given_names
import com.sydelio.feature.counterparties.resources.license_expiration
import com.sydelio.feature.counterparties.resources.license_number
import com.sydelio.feature.counterparties.resources.name_license_number_label
import com.sydelio.feature.counterparties.resources.name_with_value_label
import com.sydelio.feature.counterparties.resources.new_image_scanned_message
import com.sydelio.feature.counterparties.resources.scan_license_label
import com.sydelio.feature.counterparties.resources.tax_id
import com.sydelio.feature.counterparties.resources.trust_and_scan_label
import com.sydelio.feature.counterparties.resources.which_side_message
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.address_line1
import com.sydelio.ui.designsystem.resources.address_line2
import com.sydelio.ui.designsystem.resources.back
import com.sydelio.ui.designsystem.resources.cancel
import com.sydelio.ui.designsystem.resources.country
import com.sydelio.ui.designsystem.resources.email
import com.sydelio.ui.designsystem.resources.phone
import com.sydelio.ui.designsystem.resources.postcode
import com.sydelio.ui.designsystem.resources.price_list
import com.sydelio.ui.designsystem.resources.region
import com.sydelio.ui.designsystem.resources.town
import com.sydelio.ui.designsystem.resources.unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.util.pictureFileExtensions
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.ScannedCodeItem
import com.sydelio.core.model.price.PriceList
import com.sydelio.core.model.price.PriceListId
import com.sydelio.hardware.barcode.BarcodeParser
import com.sydelio.hardware.barcode.BarcodeResult
import com.sydelio.ui.camera.CameraCapture
import com.sydelio.ui.camera.CameraFeatures
import com.sydelio.ui.camera.isCameraSupported
import com.sydelio.ui.common.barcode.drawDialog
import com.sydelio.ui.common.picture.rememberFilePickerLauncher
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DatePickerField
import com.sydelio.ui.designsystem.components.DismissButton
import com.sydelio.ui.designsystem.components.ImageFromPath
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.SettingsDropdown
import com.sydelio.ui.designsystem.components.TextInputField
import com.sydelio.ui.designsystem.scrollbar.defaultScrollbarStyle
import com.sydelio.ui.designsystem.theme.screenHorizontalPadding
import io.github.oikvpqya.compose.fastscroller.VerticalScrollbar
import io.github.oikvpqya.compose.fastscroller.rememberScrollbarAdapter
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import io.github.vinceglb.filekit.readBytes
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.stringResource

/**
 * Stores a LocalDate as its ISO text via toString and restores it with LocalDate.parse, which
 * throws on text that is not a valid date string.
 */
private val localDateSaver =
    Saver<LocalDate, String>(save = { saveDate(it) }, restore = { parseDate(it) })

/**
 * Stores the UUID's text form and restores it through Uuid.parse, which throws on malformed text,
 * so only strings written by save should reach restore.
 */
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
    // Reading value during composition subscribes this screen to every state the view model emits,
    // so each change recomposes the scaffold and all dialogs below.
    val state = viewModel.state.collectAsState().value

    // Plain remember keeps these across recompositions only; they are lost when the screen leaves
    // composition and are not restored from saved state. Each flag is raised by a button in
    // LicenseActionRow and cleared by the matching hide helper.
    val isPictureNameDialogVisible = remember { mutableStateOf(false) }
    val isCameraVisible = remember { mutableStateOf(false) }
    // The license side a file pick is for. pickLicensePicture writes it before opening the picker,
    // and onPictureFilePicked reads it when the result arrives.
    val pictureLabel = remember { mutableStateOf<LicensePictureLabel?>(null) }

    // The picker offers only picture extensions, and its callback receives null when the user
    // cancels, which onPictureFilePicked ignores.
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

    // The actions put the scan buttons in the top bar; the content is the form whose picture slots
    // call onLabelSelected.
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

    // Drawn from state.scanState alone; the view model's sideChosen, trustNewCertificate and
    // cancelScan become the dialog buttons' actions.
    LicenseScanDialogs(state.scanState, viewModel::sideChosen, viewModel::trustNewCertificate, viewModel::cancelScan)

    // Keyed on the view model, so initialize runs when the screen enters composition and runs
    // again only if a different view model instance is passed.
    LaunchedEffect(viewModel) { viewModel.initialize() }

    // While the flag is set, the barcode scanner's own dialog is drawn on every recomposition; its
    // dismiss callback clears the flag, which removes the dialog.
    if (isPictureNameDialogVisible.value) {
        viewModel.barcodeScanner.drawDialog { hidePictureDialog(isPictureNameDialogVisible) }
    }

    // A non-null match shows the dialog, but the dialog remembers which match id was answered, so
    // it stays closed for that id while state.matchedCustomer still holds it.
    state.matchedCustomer?.let { matched ->
        MatchedCustomerDialog(viewModel.customerId, matched, customerSavedOrMatched, mergeWith)
    }

    // Copied into a local so the effect key and the captured value agree. The effect restarts only
    // when the id changes, so the callback fires once per saved id rather than on every
    // recomposition, and a null id does nothing.
    val savedCustomerId = state.customerSaved
    LaunchedEffect(savedCustomerId) {
        if (savedCustomerId != null) {
            customerSavedOrMatched(savedCustomerId)
        }
    }

    // Only the first pending scanned image is offered. Dismiss maps to discardFile, front to
    // importPictureFile and back to importDocumentFile. Each of these calls removePicture with
    // this path, so the next entry shows once the list no longer holds this one.
    val newImage = state.scannedImages.firstOrNull()
    if (newImage != null) {
        NewImageDialog(
            newImage,
            { discardFile(viewModel, newImage) },
            { importPictureFile(viewModel, newImage) },
            { importDocumentFile(viewModel, newImage) },
        )
    }

    // Drawn while the flag is true. Both cancel and a scanned result clear the flag, through
    // hideScanner or onBarcodeScanned.
    if (isCameraVisible.value) {
        CameraCapture(
            cancel = { hideScanner(isCameraVisible) },
            pictureName = { name -> onBarcodeScanned(viewModel, isCameraVisible, name) },
        )
    }
}

/**
 * Nullable variant of localDateSaver: saveDate gives null for a null date, while restore always
 * yields a non-null date parsed from the stored text.
 */
private val LocalDateSaver: Saver<LocalDate?, String> = Saver(
    save = { saveDate(it) },
    restore = { parseDate(it) },
)

/**
 * An outside tap uses the same ignore callback as the button; in CustomerEditScreen that is
 * discardFile, so dismissing drops the image rather than leaving it pending.
 */
@Composable
internal fun NewImageDialog(path: Path, ignore: () -> Unit, addAsFront: () -> Unit, addAsBack: () -> Unit) {
    AlertDialog(
        onDismissRequest = ignore,
        confirmButton = { NewImageButton(ignore) },
        title = CustomerEditScreenLambdas.dayText,
        text = { NewImageDialogContent(path, addAsFront, addAsBack) },
    )
}

/**
 * Draws one dialog per non-idle scan state. Scanning and ChoosingSide pass an empty
 * onDismissRequest, so an outside tap leaves them open and only their buttons end that step.
 * CertificateChanged treats an outside tap as cancel.
 */
@Composable
internal fun LicenseScanDialogs(
    scanState: ScanState,
    chooseSide: (LicensePictureLabel) -> Unit,
    trustNewCertificate: () -> Unit,
    cancel: () -> Unit,
) {
    when (scanState) {
        ScanState.Idle -> Unit

        ScanState.Scanning ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { LicenseScanDialogButton(cancel) },
                title = CustomerEditScreenLambdas.errorText,
                text = CustomerEditScreenLambdas.progressBar,
            )

        is ScanState.ChoosingSide ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { LicenseScanActions(chooseSide) },
                dismissButton = { LicenseScanExtraButton(cancel) },
                title = CustomerEditScreenLambdas.searchText,
                text = { LicensePictureContent(scanState) },
            )

        is ScanState.CertificateChanged ->
            AlertDialog(
                onDismissRequest = cancel,
                confirmButton = { confirmButton(trustNewCertificate) },
                dismissButton = { cancelButton(cancel) },
                title = CustomerEditScreenLambdas.emptyText,
                text = { scanState.showLicenseName() },
            )
    }
}

/**
 * These accessors only read or write value; the flag and toggle pairs do the same thing and differ
 * only in name.
 */
internal fun MutableState<String>.getString(): String = value

internal fun MutableState<String>.setStringState(text: String) {
    value = text
}

internal fun MutableState<Boolean>.getFlagState(): Boolean = value

internal fun MutableState<Boolean>.setFlagState(enabled: Boolean) {
    value = enabled
}

internal fun MutableState<Boolean>.getToggleState(): Boolean = value

internal fun MutableState<Boolean>.setToggleState(state: Boolean) {
    value = state
}

/**
 * Null until pickLicensePicture stores a side; the value then stays until the next pick overwrites
 * it.
 */
internal fun MutableState<LicensePictureLabel?>.getLabelState(): LicensePictureLabel? = value

internal fun MutableState<LicensePictureLabel?>.setLabelState(state: LicensePictureLabel?) {
    value = state
}

/**
 * Both date pairs read and write the same value; the expiry picker uses getDateState/setDateState
 * and the birth date picker uses the Other pair.
 */
internal fun MutableState<LocalDate?>.getDateState(): LocalDate? = value

internal fun MutableState<LocalDate?>.setDateState(state: LocalDate?) {
    value = state
}

internal fun MutableState<LocalDate?>.getOtherDateState(): LocalDate? = value

internal fun MutableState<LocalDate?>.setOtherDateState(state: LocalDate?) {
    value = state
}

/**
 * Unwraps PriceListId to its Uuid and wraps it back; null passes through both ways, so clearing
 * the selection stores null rather than a wrapped value.
 */
internal fun MutableState<PriceListId?>.getPriceListIdState(): Uuid? = value?.value

internal fun MutableState<PriceListId?>.setPriceListIdState(state: Uuid?) {
    value = state?.let { PriceListId(it) }
}

/**
 * CustomerForm is built positionally, so an argument's place, not its parameter name, decides
 * which form property it fills; reordering either list moves values between properties. Each
 * TextFieldState is read as a String snapshot of its current text.
 */
internal fun buildCustomerDraft(
    code: TextFieldState,
    name: TextFieldState,
    district: TextFieldState,
    address: TextFieldState,
    city: TextFieldState,
    ico: TextFieldState,
    dic: TextFieldState,
    email: TextFieldState,
    phone: TextFieldState,
    personIdNumber: TextFieldState,
    licenseNumber: TextFieldState,
    contacts: TextFieldState,
    firstLicensePerson: TextFieldState,
    secondLicensePerson: TextFieldState,
    licenseIssueDate: MutableState<LocalDate?>,
    licenseExpiryDate: MutableState<LocalDate?>,
    priceListIdState: MutableState<PriceListId?>,
): CustomerForm =
    CustomerForm(
        name.text.toString(),
        code.text.toString(),
        ico.text.toString(),
        district.text.toString(),
        address.text.toString(),
        city.text.toString(),
        dic.text.toString(),
        email.text.toString(),
        phone.text.toString(),
        personIdNumber.text.toString(),
        licenseNumber.text.toString(),
        contacts.text.toString(),
        firstLicensePerson.text.toString(),
        secondLicensePerson.text.toString(),
        licenseIssueDate.getOtherDateState(),
        licenseExpiryDate.getDateState(),
        priceListIdState.getPriceListIdState(),
    )

/** The form as the fields stand now, each state in CustomerForm's order. */
internal fun createCustomerForm(
    nameState: TextFieldState,
    emailState: TextFieldState,
    phoneState: TextFieldState,
    taxIdState: TextFieldState,
    streetState: TextFieldState,
    cityState: TextFieldState,
    postcodeState: TextFieldState,
    countryState: TextFieldState,
    bankAccountState: TextFieldState,
    contactState: TextFieldState,
    noteState: TextFieldState,
    websiteState: TextFieldState,
    discountState: TextFieldState,
    creditLimitState: TextFieldState,
    birthDate: MutableState<LocalDate?>,
    issueDate: MutableState<LocalDate?>,
    priceListId: MutableState<PriceListId?>,
): CustomerForm = buildCustomerDraft(
    name = nameState, code = emailState, ico = phoneState, district = taxIdState, address = streetState,
    city = cityState, dic = postcodeState, email = countryState, phone = bankAccountState,
    personIdNumber = contactState, licenseNumber = noteState, contacts = websiteState,
    firstLicensePerson = discountState, secondLicensePerson = creditLimitState,
    licenseIssueDate = birthDate, licenseExpiryDate = issueDate, priceListIdState = priceListId,
)

/**
 * Passes the states positionally in createCustomerForm's order and hands the result straight to
 * onSave, so the form reflects the field text at the moment of the call.
 */
internal fun invokeWithFormValues(
    onSave: (CustomerForm) -> Unit,
    nameState: TextFieldState,
    emailState: TextFieldState,
    phoneState: TextFieldState,
    taxIdState: TextFieldState,
    streetState: TextFieldState,
    cityState: TextFieldState,
    postcodeState: TextFieldState,
    countryState: TextFieldState,
    bankAccountState: TextFieldState,
    contactState: TextFieldState,
    noteState: TextFieldState,
    websiteState: TextFieldState,
    discountState: TextFieldState,
    creditLimitState: TextFieldState,
    birthDateState: MutableState<LocalDate?>,
    issueDateState: MutableState<LocalDate?>,
    priceListIdState: MutableState<PriceListId?>,
) = onSave(
    createCustomerForm(
        nameState, emailState, phoneState, taxIdState, streetState, cityState, postcodeState, countryState,
        bankAccountState, contactState, noteState, websiteState, discountState, creditLimitState,
        birthDateState, issueDateState, priceListIdState,
    ),
)

/** Hands the picked file's bytes to the view model under the label chosen before the picker was opened. */
internal fun onPictureFilePicked(
    viewModel: CustomerEditViewModel,
    labelState: MutableState<LicensePictureLabel?>,
    file: PlatformFile?,
) {
    // Both values must be present. A null file means the picker was cancelled, and a null label
    // means pickLicensePicture never ran; in either case nothing is stored.
    val label = labelState.getLabelState()
    if (file != null && label != null) {
        // The bytes are read inside a lambda, so the view model decides when the file is actually
        // read.
        viewModel.setLicensePicture(label) { file.readBytes() }
    }
}

/** Remembers which license side is wanted, then opens the file picker. */
internal fun pickLicensePicture(
    launcher: PickerResultLauncher,
    labelState: MutableState<LicensePictureLabel?>,
    label: LicensePictureLabel,
) {
    // The label has to be stored before launch because the picker result reaches
    // onPictureFilePicked later, and that function reads this state to know the side.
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
    // The license scan button appears only when a scanner is present and is enabled only in
    // ScanState.Idle, so a second scan cannot start while a dialog of the current one is up.
    if (uiState.licenseScanner != null) {
        IconButton(
            onClick = viewModel::scanLicense,
            enabled = uiState.scanState == ScanState.Idle,
        ) { Icon(Icons.Default.DocumentScanner, null) }
    }
    // The camera button only raises the flag; CustomerEditScreen draws CameraCapture while the
    // flag is true.
    CameraCapture.scanButton(onClick = { scannerState.setToggleState(true) })
    // Offered only when the barcode scanner reports itself available; the flag drives drawDialog
    // in CustomerEditScreen.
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
    // View model methods are passed as references in CustomerEditContent's parameter order: match
    // check, loaded state, picture selection, optional turning and save.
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

/**
 * Discarding only removes the path from the pending images; nothing is accepted.
 */
internal fun discardFile(viewModel: CustomerEditViewModel, path: Path) {
    viewModel.removePicture(path)
}

/**
 * The path reaches acceptDocument first and is removed from the pending images only after that;
 * CustomerEditScreen uses this for the add-as-back action.
 */
internal fun importDocumentFile(viewModel: CustomerEditViewModel, path: Path) {
    viewModel.acceptDocument(path)
    viewModel.removePicture(path)
}

/**
 * Same order as importDocumentFile, but through acceptPicture; CustomerEditScreen uses it for
 * add-as-front.
 */
internal fun importPictureFile(viewModel: CustomerEditViewModel, path: Path) {
    viewModel.acceptPicture(path)
    viewModel.removePicture(path)
}

internal fun hideScanner(state: MutableState<Boolean>) {
    state.setToggleState(false)
}

/**
 * The raw camera text is parsed once. A BarcodeCode's value goes to handleBarcodeText, and a
 * ScannedCode's value is wrapped in ScannedCodeItem and added to the scanned codes.
 */
internal fun onBarcodeScanned(viewModel: CustomerEditViewModel, state: MutableState<Boolean>, text: String) {
    val barcode = BarcodeParser.parse(text)
    when (barcode) {
        is BarcodeResult.BarcodeCode -> viewModel.handleBarcodeText(barcode.value)
        is BarcodeResult.ScannedCode -> viewModel.addScannedCode(ScannedCodeItem(barcode.value))
    }
    // The camera closes after each scan whatever the parse gave, so one capture yields one result.
    state.setToggleState(false)
}

/**
 * A null date saves as null; parseDate is the inverse and throws on text that LocalDate.parse
 * rejects.
 */
internal fun SaverScope.saveDate(date: LocalDate?): String? = date?.toString()
internal fun parseDate(text: String): LocalDate = LocalDate.parse(text)

/**
 * Each call gives a fresh MutableState holding null. None of them remembers it, so calling one
 * during composition without remember creates a new state each time.
 */
internal fun <T> createEmptyState(): MutableState<T?> = mutableStateOf(null)
internal fun <T> createEmptySavedState(): MutableState<T?> = mutableStateOf(null)
internal fun <T> createEmptyPickerState(): MutableState<T?> = mutableStateOf(null)

/**
 * Both call the given callback with LicensePictureLabel.Front and do nothing else.
 */
internal fun selectFrontPicture(onSelect: (LicensePictureLabel) -> Unit) {
    onSelect(LicensePictureLabel.Front)
}

internal fun requestFrontPicture(onRequest: (LicensePictureLabel) -> Unit) {
    onRequest(LicensePictureLabel.Front)
}

// Pictures skeleton

/**
 * Front picture; the pick callback is only offered when one is given.
 */
internal fun frontPictureSkeleton(
    customer: Customer?,
    uiState: CustomerEditUiState,
    openPictureDialog: (LicensePictureLabel) -> Unit,
    pickPictureDialog: ((LicensePictureLabel) -> Unit)?,
): @Composable LazyGridItemScope.() -> Unit = {
    LicensePicture(
        Modifier.fillMaxWidth().heightIn(max = 240.dp).aspectRatio(1.5f, matchHeightConstraintsFirst = true),
        customer?.frontPicture,
        uiState.updatedFront,
        stringResource(Res.string.front),
        { openPictureDialog(LicensePictureLabel.Front) },
        pickPictureDialog?.let { pick -> { pick(LicensePictureLabel.Front) } }
    )
}

/**
 * Back picture; the pick callback is only offered when one is given.
 */
internal fun backPictureSkeleton(
    customer: Customer?,
    uiState: CustomerEditUiState,
    openPictureDialog: (LicensePictureLabel) -> Unit,
    pickPictureDialog: ((LicensePictureLabel) -> Unit)?,
): @Composable LazyGridItemScope.() -> Unit = {
    LicensePicture(
        Modifier.fillMaxWidth().heightIn(max = 240.dp).aspectRatio(1.5f, matchHeightConstraintsFirst = true),
        customer?.backPicture,
        uiState.updatedBack,
        stringResource(DesignRes.string.back),
        { openPictureDialog(LicensePictureLabel.Back) },
        pickPictureDialog?.let { pick -> { pick(LicensePictureLabel.Back) } }
    )
}

// Price list skeleton

/**
 * Price list picker, shown when the selected or a default price list exists.
 */
internal fun priceListSkeleton(
    uiState: CustomerEditUiState,
    priceListId: MutableState<PriceListId?>,
): @Composable LazyGridItemScope.() -> Unit = {
    uiState.priceLists
        .let { priceLists ->
            priceLists.firstOrNull { priceList ->
                priceList.id == priceListId.value
            } ?: uiState.priceLists.find(PriceList::active)
        }.let { default ->
            if (default != null) {
                // The starting option is the list whose id equals priceListId, or else the first
                // active list; if neither exists, no dropdown is drawn. Example: with priceListId
                // null and lists A (inactive) and B (active), no id matches null, so B starts
                // selected. Picking writes the option's id back to priceListId, and blank names
                // show the unnamed string.
                SettingsDropdown(
                    title = stringResource(DesignRes.string.price_list),
                    options = uiState.priceLists,
                    initialOption = default,
                    onSelection = { priceListId.value = it.id },
                    nameOf = { it.name.ifBlank { stringResource(DesignRes.string.unnamed) } }
                )
            }
        }
}

// Text input field skeletons

internal fun firstNameSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(
        state,
        label = Res.string.given_names,
        maxLength = 80,
        focusDirection = FocusDirection.Right
    )
}

/**
 * Family name allows up to 40 characters, half of the 80 allowed for given names.
 */
internal fun lastNameSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.family_name, maxLength = 40)
}

/**
 * Company name allows up to 100 characters; its item spans the full row in addCustomerEditItems.
 */
internal fun companyNameSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.company_name, maxLength = 100)
}

/**
 * Account number and tax id are both capped at 25 characters.
 */
internal fun accountNumberSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.account_number, maxLength = 25)
}

internal fun taxIdSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.tax_id, maxLength = 25)
}

/**
 * Both spans cover every column, so the item takes a whole row: GridItemSpan(2) with two columns
 * and GridItemSpan(1) with one column.
 */
internal fun fullRowSpan(columns: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(columns) }

internal fun fullWidthSpan(columns: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(columns) }

/**
 * License number allows up to 50 characters.
 */
@Composable
private fun LazyGridItemScope.licenseNumberFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = Res.string.license_number,
        maxLength = 50,
    )

/**
 * Expiry changes go through setDateState, the same value that getDateState reads in
 * licenseExpiryPickerItem.
 */
private fun MutableState<LocalDate?>.onLicenseExpiryChanged(date: LocalDate?) {
    setDateState(date)
}

/**
 * remember(state) keeps one onDateChange lambda per state object, so recompositions do not hand
 * DatePickerField a new callback each time.
 */
@Composable
private fun LazyGridItemScope.licenseExpiryPickerItem(state: MutableState<LocalDate?>) =
    DatePickerField(
        date = state.getDateState(),
        onDateChange = remember(state) { { state.onLicenseExpiryChanged(it) } },
        label = Res.string.license_expiration,
    )

/**
 * Birth date changes go through setOtherDateState, paired with getOtherDateState in
 * dateOfBirthPickerItem.
 */
private fun MutableState<LocalDate?>.onDateOfBirthChanged(date: LocalDate?) {
    setOtherDateState(date)
}

@Composable
private fun LazyGridItemScope.dateOfBirthPickerItem(state: MutableState<LocalDate?>) =
    DatePickerField(
        date = state.getOtherDateState(),
        onDateChange = remember(state) { { state.onDateOfBirthChanged(it) } },
        label = Res.string.date_of_birth,
    )

/**
 * The two address lines accept up to 100 characters. Town, region, postcode and country accept 50.
 */
@Composable
private fun LazyGridItemScope.address1FieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.address_line1,
        maxLength = 100,
    )

@Composable
private fun LazyGridItemScope.address2FieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.address_line2,
        maxLength = 100,
    )

@Composable
private fun LazyGridItemScope.townFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.town,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.regionFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.region,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.postcodeFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.postcode,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.countryFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.country,
        maxLength = 50,
    )

/**
 * Phone and email open matching keyboard types; phone allows 25 characters and email 255.
 */
@Composable
private fun LazyGridItemScope.phoneFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.phone,
        maxLength = 25,
        keyboardType = KeyboardType.Phone,
    )

@Composable
private fun LazyGridItemScope.emailFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.email,
        maxLength = 255,
        keyboardType = KeyboardType.Email,
    )

internal fun LazyGridScope.addCustomerEditItems(
    columnCount: Int,
    customer: Customer?,
    uiState: CustomerEditUiState,
    onPictureTapped: (LicensePictureLabel) -> Unit,
    onPictureSelected: ((LicensePictureLabel) -> Unit)?,
    priceListIdState: MutableState<PriceListId?>,
    firstNameField: TextFieldState,
    lastNameField: TextFieldState,
    companyNameField: TextFieldState,
    accountNumberField: TextFieldState,
    taxIdField: TextFieldState,
    licenseNumberField: TextFieldState,
    licenseExpiryField: MutableState<LocalDate?>,
    dateOfBirthField: MutableState<LocalDate?>,
    address1Field: TextFieldState,
    address2Field: TextFieldState,
    townField: TextFieldState,
    regionField: TextFieldState,
    postcodeField: TextFieldState,
    countryField: TextFieldState,
    phoneField: TextFieldState,
    emailField: TextFieldState,
) {
    // Both picture slots get the tap callback for opening and the optional pick callback; a null
    // pick callback leaves the slot without a pick action.
    item(content = frontPictureSkeleton(customer, uiState, onPictureTapped, onPictureSelected))
    item(content = backPictureSkeleton(customer, uiState, onPictureTapped, onPictureSelected))
    item(span = fullRowSpan(columnCount), content = priceListSkeleton(uiState, priceListIdState))
    item(content = firstNameSkeleton(firstNameField))
    item(content = lastNameSkeleton(lastNameField))
    item(span = fullWidthSpan(columnCount), content = companyNameSkeleton(companyNameField))
    item(content = accountNumberSkeleton(accountNumberField))
    item(content = taxIdSkeleton(taxIdField))
    item { licenseNumberFieldItem(licenseNumberField) }
    item { licenseExpiryPickerItem(licenseExpiryField) }
    item { dateOfBirthPickerItem(dateOfBirthField) }
    // Extra cell when the grid has more than one column
    if (columnCount > 1) {
        item(content = {})
    }
    item { address1FieldItem(address1Field) }
    item { address2FieldItem(address2Field) }
    item { townFieldItem(townField) }
    item { regionFieldItem(regionField) }
    item { postcodeFieldItem(postcodeField) }
    item { countryFieldItem(countryField) }
    item { phoneFieldItem(phoneField) }
    item { emailFieldItem(emailField) }
}

/**
 * States are passed on by position, so the n-th state after priceListIdState fills the n-th field
 * parameter of addCustomerEditItems, whatever its name.
 */
@Composable
internal fun CustomerFieldsGrid(
	uiState: CustomerEditUiState,
	captureLicense: (LicensePictureLabel) -> Unit,
	turnLicensePicture: ((LicensePictureLabel) -> Unit)?,
	priceListIdState: MutableState<PriceListId?>,
	nameState: TextFieldState,
	emailState: TextFieldState,
	phoneState: TextFieldState,
	taxIdState: TextFieldState,
	streetState: TextFieldState,
	cityState: TextFieldState,
	birthDateState: MutableState<LocalDate?>,
	issueDateState: MutableState<LocalDate?>,
	postcodeState: TextFieldState,
	countryState: TextFieldState,
	bankAccountState: TextFieldState,
	contactState: TextFieldState,
	noteState: TextFieldState,
	websiteState: TextFieldState,
	discountState: TextFieldState,
	creditLimitState: TextFieldState,
) {
	    // BoxWithConstraints supplies maxWidth. With Material 3's 280.dp minimum text field width
	    // the threshold is 576.dp: a width of 600.dp gives two columns and 500.dp gives one. The
	    // 16.dp matches the grid's horizontal spacing.
	    BoxWithConstraints {
	        // Two columns only when two minimum-width text fields and the gap between them fit.
	        val columns = if (maxWidth > TextFieldDefaults.MinWidth * 2 + 16.dp) 2 else 1
	        val customer = uiState.customer
	        // Created here so the scrollbar below follows the same scroll position as the grid.
	        val gridState = rememberLazyGridState()
	        // The same column count goes to GridCells.Fixed and to addCustomerEditItems, where it
	        // sizes the full-row spans and decides whether the extra empty cell is added.
	        LazyVerticalGrid(columns = GridCells.Fixed(columns), state = gridState, contentPadding = PaddingValues(horizontal = screenHorizontalPadding()), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), content = {
	            addCustomerEditItems(columns, customer, uiState, captureLicense, turnLicensePicture, priceListIdState, nameState, emailState, phoneState, taxIdState, streetState, cityState, birthDateState, issueDateState, postcodeState, countryState, bankAccountState, contactState, noteState, websiteState, discountState, creditLimitState)
	        })
	        // Drawn in the box after the grid, aligned to the right edge at full height, so it
	        // overlays the grid instead of taking width from it.
	        val scrollbarModifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
	        val scrollbarStyle = defaultScrollbarStyle()
	        VerticalScrollbar(rememberScrollbarAdapter(gridState), scrollbarStyle, scrollbarModifier)
	    }
}

@Composable
internal fun MatchedCustomerDialog(
	editedId: CustomerId?,
	matchedCustomer: Customer,
	onOpenMatched: (CustomerId) -> Unit,
	onMergeMatched: (CustomerId) -> Unit,
) {
	// Key of the match the user already answered; the dialog stays closed for it.
	var handledKey by remember { mutableStateOf<String?>(null) }
	// The matched id as a string keys the dismissal. A different matched customer gives a new key,
	// so the dialog appears again for that customer.
	val matchKey = matchedCustomer.id.toString()
	// Each button and an outside tap set handledKey, so any answer closes the dialog. handledKey
	// uses plain remember and resets once the dialog leaves composition, which happens when
	// matchedCustomer becomes null.
	if (handledKey == matchKey) return
	AlertDialog(
	    onDismissRequest = { handledKey = matchKey },
	    confirmButton = {
	        ConfirmButton(onClick = {
	            handledKey = matchKey
	            // A new customer opens the match, an edited one is merged into it.
	            if (editedId == null) {
	                onOpenMatched(matchedCustomer.id)
	            } else {
	                onMergeMatched(matchedCustomer.id)
	            }
	        })
	    },
	    dismissButton = {
	        DismissButton(onClick = { handledKey = matchKey })
	    },
	    text = {
	        Column {
	            // The message follows the action taken on confirm: a new customer (null editedId)
	            // is asked to select the match, and an edited one to merge into it.
	            if (editedId == null) {
	                Text(stringResource(Res.string.close_match_select_message))
	            } else {
	                Text(stringResource(Res.string.close_match_merge_message))
	            }
	            // A null name is formatted as an empty string. When details is non-null it is
	            // combined with the name line through the license number label; otherwise only the
	            // name line is shown.
	            val nameLine = stringResource(Res.string.name_with_value_label, matchedCustomer.name ?: "")
	            Text(
	                if (matchedCustomer.details != null) {
	                    stringResource(Res.string.name_license_number_label, nameLine, matchedCustomer.details ?: "")
	                } else {
	                    nameLine
	                }
	            )
	        }
	    },
	)
}

/** The buttons of the new scanned image dialog: ignore it. */
@Composable
internal fun NewImageButton(onDismiss: () -> Unit) {
    // Ignoring is the only button; its content comes from CustomerEditScreenLambdas.hintText.
    TextButton(onClick = onDismiss, content = CustomerEditScreenLambdas.hintText)
}

/** The body of the new scanned image dialog: the message, the image and the two ways to add it. */
@Composable
internal fun NewImageDialogContent(path: Path, onConfirm: () -> Unit, onAddAsBack: () -> Unit) {
            // The front button calls onConfirm, which CustomerEditScreen binds to
            // importPictureFile; the back button calls onAddAsBack, bound to importDocumentFile.
            // Image height is capped at 240.dp, like the license picture slots.
            Column {
                Text(stringResource(Res.string.new_image_scanned_message, path.name))
                ImageFromPath(uPath = path, contentDescription = null, modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp))
                TextButton(onClick = onConfirm) {
                    Text(stringResource(Res.string.add_as_front_image_label))
                }
                TextButton(onClick = onAddAsBack) {
                    Text(stringResource(Res.string.add_as_back_image_label))
                }
            }
}

/** The cancel button of the scanning dialog. */
@Composable
internal fun LicenseScanDialogButton(onCancel: () -> Unit) {
            TextButton(onClick = onCancel) {
                Text(stringResource(DesignRes.string.cancel))
            }
}

/** The scanned page and the question which side of the licence it shows. */
@Composable
internal fun LicensePictureContent(state: ScanState.ChoosingSide) {
                // Shows the image held in the ChoosingSide state under the which-side question,
                // capped at 240.dp high.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(Res.string.which_side_message))
                    ImageFromPath(
                        uPath = state.image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 240.dp),
                    )
                }
}

@Composable
internal fun LicenseScanActions(onSelected: (LicensePictureLabel) -> Unit) {
                // Each button passes its own label to onSelected, which LicenseScanDialogs takes
                // from the view model's sideChosen; the back button's content is
                // CustomerEditScreenLambdas.noteText.
                Row {
                    TextButton(onClick = fun() {
                        onSelected(LicensePictureLabel.Front);
                    }) {
                        Text(stringResource(Res.string.front))
                    }
                    TextButton(onClick = fun() {
                        onSelected(LicensePictureLabel.Back);
                    }, content = CustomerEditScreenLambdas.noteText)
                }
}

@Composable
internal fun LicenseScanExtraButton(onCancel: () -> Unit) {
                // In the ChoosingSide dialog this discard button calls the same cancel as the
                // Scanning dialog's cancel button.
                TextButton(onClick = onCancel) {
                    Text(stringResource(Res.string.discard_label))
                }
}

@Composable
internal fun confirmButton(onAddOtherLicense: () -> Unit) {
                // In the CertificateChanged dialog this is bound to trustNewCertificate.
                TextButton(onClick = onAddOtherLicense) { Text(stringResource(Res.string.trust_and_scan_label)) }
}

@Composable
internal fun cancelButton(onCancelChanged: () -> Unit) {
                // Bound to cancel in the CertificateChanged dialog, the same action as an outside
                // tap there.
                TextButton(onClick = onCancelChanged) { Text(stringResource(Res.string.discard_label)) }
}

/** Names the scanner whose certificate changed. */
@Composable
internal fun ScanState.CertificateChanged.showLicenseName() {
                // Formats the certificate-changed title with the name of the scanner held in this
                // state.
                Text(stringResource(Res.string.certificate_changed_title, scanner.name))
}
