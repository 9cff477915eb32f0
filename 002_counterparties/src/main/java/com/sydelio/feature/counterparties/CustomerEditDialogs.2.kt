package com.sydelio.feature.counterparties

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceListId
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path

/**
 * Stores a nullable date as a String so it survives saved-state restore.
 */
private val LocalDateSaver: Saver<LocalDate?, String> = Saver(
    save = { saveDate(it) },
    restore = { parseDate(it) },
)

@Composable
internal fun NewImageDialog(path: Path, ignore: () -> Unit, addAsFront: () -> Unit, addAsBack: () -> Unit) {
    // Tapping outside or pressing back has the same effect as the ignore button.
    AlertDialog(
        onDismissRequest = ignore,
        confirmButton = { NewImageButton(ignore) },
        title = CustomerEditScreenLambdas.dayText,
        text = { NewImageDialogContent(path, addAsFront, addAsBack) },
    )
}

@Composable
internal fun LicenseScanDialogs(
    scanState: ScanState,
    chooseSide: (LicensePictureLabel) -> Unit,
    trustNewCertificate: () -> Unit,
    cancel: () -> Unit,
) {
    // While scanning or choosing a side, outside taps do nothing, so only the cancel buttons end
    // the flow; a changed certificate treats dismissal as cancel.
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
 * These accessors only read or write value; same-typed pairs behave identically.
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

internal fun MutableState<LicensePictureLabel?>.getLabelState(): LicensePictureLabel? = value

internal fun MutableState<LicensePictureLabel?>.setLabelState(state: LicensePictureLabel?) {
    value = state
}

internal fun MutableState<LocalDate?>.getDateState(): LocalDate? = value

internal fun MutableState<LocalDate?>.setDateState(state: LocalDate?) {
    value = state
}

internal fun MutableState<LocalDate?>.getOtherDateState(): LocalDate? = value

internal fun MutableState<LocalDate?>.setOtherDateState(state: LocalDate?) {
    value = state
}

/**
 * Unwraps to the raw Uuid; null means no price list is chosen.
 */
internal fun MutableState<PriceListId?>.getPriceListIdState(): Uuid? = value?.value

/**
 * Passing null clears the selection instead of wrapping it.
 */
internal fun MutableState<PriceListId?>.setPriceListIdState(state: Uuid?) {
    value = state?.let { PriceListId(it) }
}

/**
 * Field texts are copied at call time, so later edits do not change the returned form.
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
