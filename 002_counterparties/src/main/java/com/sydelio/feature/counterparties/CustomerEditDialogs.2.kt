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
    save = { this.saveDate(it) },
    restore = { it.parseDate() },
)

@Composable
private fun MatchedCustomerDialog(
    customerId: CustomerId?,
    matchedCustomer: Customer,
    selectCustomer: (CustomerId) -> Unit,
    mergeWith: (CustomerId) -> Unit,
) {
    // The string form is what is saved and compared, so the dismissed marker outlives
    // configuration changes.
    val matchedCustomerId = matchedCustomer.id.toString()
    // Holds the id of the matched customer whose dialog was dismissed, so it is not shown again.
    val matchedCustomerIdState = rememberSaveable { createEmptyState() }
    // A different matched customer no longer equals the stored id, so the dialog appears again for
    // it.
    if (matchedCustomerIdState.getString() != matchedCustomerId) {
        AlertDialog(
            onDismissRequest =
                remember(matchedCustomerIdState, matchedCustomerId) {
                    { matchedCustomerIdState.setStringState(matchedCustomerId) }
                },
            confirmButton = {
                MatchedCustomerDialogButton(
                    matchedCustomerIdState,
                    matchedCustomerId,
                    customerId,
                    selectCustomer,
                    matchedCustomer,
                    mergeWith,
                )
            },
            dismissButton = { MatchedCustomerDismissButton(matchedCustomerIdState, matchedCustomerId) },
            title = CustomerEditScreenLambdas.instance.titleText,
            text = { MatchedCustomerMessage(customerId, matchedCustomer) },
        )
    }
}

@Composable
private fun NewImageDialog(path: Path, ignore: () -> Unit, addAsFront: () -> Unit, addAsBack: () -> Unit) {
    // Tapping outside or pressing back has the same effect as the ignore button.
    AlertDialog(
        onDismissRequest = ignore,
        confirmButton = { NewImageButton(ignore) },
        title = CustomerEditScreenLambdas.instance.dayText,
        text = { NewImageDialogContent(path, addAsFront, addAsBack) },
    )
}

@Composable
private fun LicenseScanDialogs(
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
                title = CustomerEditScreenLambdas.instance.errorText,
                text = CustomerEditScreenLambdas.instance.progressBar,
            )

        is ScanState.ChoosingSide ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { LicenseScanActions(chooseSide) },
                dismissButton = { LicenseScanExtraButton(cancel) },
                title = CustomerEditScreenLambdas.instance.searchText,
                text = { LicensePictureContent(scanState) },
            )

        is ScanState.CertificateChanged ->
            AlertDialog(
                onDismissRequest = cancel,
                confirmButton = { confirmButton(trustNewCertificate) },
                dismissButton = { cancelButton(cancel) },
                title = CustomerEditScreenLambdas.instance.emptyText,
                text = { scanState.showLicenseName() },
            )
    }
}

/**
 * These accessors only read or write value; same-typed pairs behave identically.
 */
private fun MutableState<String>.getString(): String = value

private fun MutableState<String>.setStringState(text: String) {
    value = text
}

private fun MutableState<Boolean>.getFlagState(): Boolean = value

private fun MutableState<Boolean>.setFlagState(enabled: Boolean) {
    value = enabled
}

private fun MutableState<Boolean>.getToggleState(): Boolean = value

private fun MutableState<Boolean>.setToggleState(state: Boolean) {
    value = state
}

private fun MutableState<LicensePictureLabel?>.getLabelState(): LicensePictureLabel? = value

private fun MutableState<LicensePictureLabel?>.setLabelState(state: LicensePictureLabel?) {
    value = state
}

private fun MutableState<LocalDate?>.getDateState(): LocalDate? = value

private fun MutableState<LocalDate?>.setDateState(state: LocalDate?) {
    value = state
}

private fun MutableState<LocalDate?>.getOtherDateState(): LocalDate? = value

private fun MutableState<LocalDate?>.setOtherDateState(state: LocalDate?) {
    value = state
}

/**
 * Unwraps to the raw Uuid; null means no price list is chosen.
 */
private fun MutableState<PriceListId?>.getPriceListIdState(): Uuid? = value?.value

/**
 * Passing null clears the selection instead of wrapping it.
 */
private fun MutableState<PriceListId?>.setPriceListIdState(state: Uuid?) {
    value = state?.let { PriceListId(it) }
}

/**
 * Field texts are copied at call time, so later edits do not change the returned form.
 */
private fun buildCustomerDraft(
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
