/*
 * Builds the customer edit form and keeps its values across recomposition and recreation. Text
 * fields use rememberTextFieldState, while the two dates and the price list id use
 * rememberSaveable with string Savers. Three effects watch the name, email and city text and push
 * the whole form to onImportantChange. Another effect fills every field from uiState.customer and
 * then calls onLoadedState. The Save button reads all fields and passes them to saveCustomer
 * through invokeWithFormValues. The same state objects are also handed to CustomerFieldsGrid, so
 * what the user edits there is exactly what the watchers and Save read.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceListId
import com.sydelio.ui.designsystem.theme.buttonEdgePadding
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.collectLatest
import kotlinx.datetime.LocalDate

/**
 * Null is saved as an empty string and any blank string restores to null. Other values round-trip
 * through LocalDate's ISO text, which LocalDate.parse reads back.
 */
private val localDateSaver: Saver<LocalDate?, String> = Saver(
    save = { it?.toString().orEmpty() },
    restore = { it.takeIf(String::isNotBlank)?.let { date -> LocalDate.parse(date) } },
)

/**
 * This follows the same blank-means-null rule as localDateSaver. The saved text comes from
 * Uuid.toString, so Uuid.parse can read it back on restore.
 */
@OptIn(ExperimentalUuidApi::class)
private val PriceListIdSaver: Saver<PriceListId?, String> = Saver(
    save = { it?.value?.toString().orEmpty() },
    restore = { it.takeIf(String::isNotBlank)?.let { id -> PriceListId(Uuid.parse(id)) } },
)

/**
 * turnLicensePicture may be null, and it is passed on to CustomerFieldsGrid together with
 * captureLicense without being checked here.
 */
@Composable
internal fun CustomerEditContent(
    uiState: CustomerEditUiState,
    onImportantChange: (CustomerForm) -> Unit,
    onLoadedState: () -> Unit,
    captureLicense: (LicensePictureLabel) -> Unit,
    turnLicensePicture: ((LicensePictureLabel) -> Unit)?,
    saveCustomer: (CustomerForm) -> Unit,
) {
    // rememberTextFieldState is saveable, so typed text survives recreation. Every text state
    // starts empty and gets its content from the loading effect below.
    val nameState: TextFieldState = rememberTextFieldState()
    val emailState: TextFieldState = rememberTextFieldState()
    val cityState: TextFieldState = rememberTextFieldState()
    // The initializer runs only when nothing was saved. After recreation, the value restored by
    // localDateSaver is used instead.
    val birthDateState: MutableState<LocalDate?> = rememberSaveable(stateSaver = localDateSaver) {
        createEmptyState()
    }
    // The loading effect fills this state from customer.dateOfBirth, while birthDateState is
    // filled from customer.licenseExpiry.
    val issueDateState: MutableState<LocalDate?> = rememberSaveable(stateSaver = localDateSaver) {
        createEmptySavedState()
    }
    val postcodeState: TextFieldState = rememberTextFieldState()
    val countryState: TextFieldState = rememberTextFieldState()
    val bankAccountState: TextFieldState = rememberTextFieldState()
    val contactState: TextFieldState = rememberTextFieldState()
    val noteState: TextFieldState = rememberTextFieldState()
    val websiteState: TextFieldState = rememberTextFieldState()
    val discountState: TextFieldState = rememberTextFieldState()
    val creditLimitState: TextFieldState = rememberTextFieldState()
    val phoneState: TextFieldState = rememberTextFieldState()
    val taxIdState: TextFieldState = rememberTextFieldState()
    val streetState: TextFieldState = rememberTextFieldState()
    // A restored id takes precedence over createEmptyPickerState(), which only seeds the first
    // composition.
    val priceListIdState: MutableState<PriceListId?> = rememberSaveable(stateSaver = PriceListIdSaver) {
        createEmptyPickerState()
    }

    // The key is the state object, which rememberTextFieldState keeps across recompositions, so
    // this effect starts once and does not restart per keystroke. snapshotFlow emits the current
    // text on start, so onImportantChange also fires once on entering composition, even before
    // anything is typed.
    LaunchedEffect(nameState) {
        // The loading effect's setTextAndPlaceCursorAtEnd calls change this text too, so filling
        // the form from a customer also makes a report through onImportantChange.
        snapshotFlow { nameState.text }
            .collectLatest {
                // The whole form is read at emission time, so the callback receives every field's
                // current value, not just the name.
                invokeWithFormValues(
                    onSave = onImportantChange,
                    nameState = nameState,
                    emailState = emailState,
                    phoneState = phoneState,
                    taxIdState = taxIdState,
                    streetState = streetState,
                    cityState = cityState,
                    postcodeState = postcodeState,
                    countryState = countryState,
                    bankAccountState = bankAccountState,
                    contactState = contactState,
                    noteState = noteState,
                    websiteState = websiteState,
                    discountState = discountState,
                    creditLimitState = creditLimitState,
                    birthDateState = birthDateState,
                    issueDateState = issueDateState,
                    priceListIdState = priceListIdState,
                )
            }
    }

    // This works like the name watcher. Of all the fields, only name, email and city edits report
    // through onImportantChange.
    LaunchedEffect(emailState) {
        snapshotFlow { emailState.text }
            .collectLatest {
                // In the loading effect this state receives customer.lastName, so a change to that
                // value arrives through this watcher.
                invokeWithFormValues(
                    onSave = onImportantChange,
                    nameState = nameState,
                    emailState = emailState,
                    phoneState = phoneState,
                    taxIdState = taxIdState,
                    streetState = streetState,
                    cityState = cityState,
                    postcodeState = postcodeState,
                    countryState = countryState,
                    bankAccountState = bankAccountState,
                    contactState = contactState,
                    noteState = noteState,
                    websiteState = websiteState,
                    discountState = discountState,
                    creditLimitState = creditLimitState,
                    birthDateState = birthDateState,
                    issueDateState = issueDateState,
                    priceListIdState = priceListIdState,
                )
            }
    }

    // This is the last of the three watched fields. Edits to any other field reach the caller only
    // through Save.
    LaunchedEffect(cityState) {
        snapshotFlow { cityState.text }
            .collectLatest {
                // In the loading effect this state receives customer.licenseNumber.
                invokeWithFormValues(
                    onSave = onImportantChange,
                    nameState = nameState,
                    emailState = emailState,
                    phoneState = phoneState,
                    taxIdState = taxIdState,
                    streetState = streetState,
                    cityState = cityState,
                    postcodeState = postcodeState,
                    countryState = countryState,
                    bankAccountState = bankAccountState,
                    contactState = contactState,
                    noteState = noteState,
                    websiteState = websiteState,
                    discountState = discountState,
                    creditLimitState = creditLimitState,
                    birthDateState = birthDateState,
                    issueDateState = issueDateState,
                    priceListIdState = priceListIdState,
                )
            }
    }

    // Fill the form fields once the customer has been loaded.
    LaunchedEffect(uiState.customer) {
        // The effect reruns whenever uiState.customer changes, and each run overwrites whatever
        // the user has typed since the last one.
        val customer = uiState.customer
        // If uiState.customer later goes back to null, nothing is cleared and the fields keep the
        // text from the previous customer.
        if (customer != null) {
            // A null field leaves the current text as it is instead of clearing it. Non-null
            // values that change name, email or city also trigger the watchers above.
            customer.firstName?.let { nameState.setTextAndPlaceCursorAtEnd(it) }
            customer.lastName?.let { emailState.setTextAndPlaceCursorAtEnd(it) }
            // companyName fills phoneState, accountNumber fills taxIdState and taxId fills
            // streetState.
            customer.companyName?.let { phoneState.setTextAndPlaceCursorAtEnd(it) }
            customer.accountNumber?.let { taxIdState.setTextAndPlaceCursorAtEnd(it) }
            customer.taxId?.let { streetState.setTextAndPlaceCursorAtEnd(it) }
            customer.licenseNumber?.let { cityState.setTextAndPlaceCursorAtEnd(it) }
            // The address parts fill states in order: address1 goes to postcodeState, address2 to
            // countryState, town to bankAccountState, region to contactState, postcode to
            // noteState and country to websiteState.
            customer.address.address1?.let { postcodeState.setTextAndPlaceCursorAtEnd(it) }
            customer.address.address2?.let { countryState.setTextAndPlaceCursorAtEnd(it) }
            customer.address.town?.let { bankAccountState.setTextAndPlaceCursorAtEnd(it) }
            customer.address.region?.let { contactState.setTextAndPlaceCursorAtEnd(it) }
            customer.address.postcode?.let { noteState.setTextAndPlaceCursorAtEnd(it) }
            customer.address.country?.let { websiteState.setTextAndPlaceCursorAtEnd(it) }
            // The customer's phone fills discountState and its email fills creditLimitState.
            customer.phone?.let { discountState.setTextAndPlaceCursorAtEnd(it) }
            customer.email?.let { creditLimitState.setTextAndPlaceCursorAtEnd(it) }
            // Unlike the text fields, these three values are passed through whether or not they
            // are null, and the setters decide how null is handled.
            setLicenseExpiry(
                birthDateState,
                customer.licenseExpiry,
            )
            // This pairs dateOfBirth with issueDateState through setOtherDateState, while
            // licenseExpiry above goes to birthDateState through setDateState.
            setDateOfBirth(
                issueDateState,
                customer.dateOfBirth,
            )
            // customer.priceListId is passed as a bare Uuid. Turning it into the PriceListId held
            // by the state is left to setPriceListIdState.
            setUuid(
                priceListIdState,
                customer.priceListId,
            )
            // This is called only after every field has been filled, so the caller sees a fully
            // populated form. It is never called while the customer is still null.
            onLoadedState()
        }
    }

    Column {
        // The weight gives the fields all the height left over after the button row, so Save stays
        // visible at the bottom.
        BoxWithConstraints(Modifier.weight(1f)) {
            // The grid receives the very state objects the watchers and Save read, so the values
            // shown, reported and saved always agree.
            CustomerFieldsGrid(
                uiState = uiState,
                captureLicense = captureLicense,
                turnLicensePicture = turnLicensePicture,
                priceListIdState = priceListIdState,
                nameState = nameState,
                emailState = emailState,
                phoneState = phoneState,
                taxIdState = taxIdState,
                streetState = streetState,
                cityState = cityState,
                birthDateState = birthDateState,
                issueDateState = issueDateState,
                postcodeState = postcodeState,
                countryState = countryState,
                bankAccountState = bankAccountState,
                contactState = contactState,
                noteState = noteState,
                websiteState = websiteState,
                discountState = discountState,
                creditLimitState = creditLimitState,
            )
        }
        // The button's own align(CenterEnd) overrides this TopStart default, which pins it to the
        // end edge.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // All fields are read at click time and handed to saveCustomer, including those that
            // never reported through onImportantChange.
            Button(
                onClick = {
                    invokeWithFormValues(
                        onSave = saveCustomer,
                        nameState = nameState,
                        emailState = emailState,
                        phoneState = phoneState,
                        taxIdState = taxIdState,
                        streetState = streetState,
                        cityState = cityState,
                        postcodeState = postcodeState,
                        countryState = countryState,
                        bankAccountState = bankAccountState,
                        contactState = contactState,
                        noteState = noteState,
                        websiteState = websiteState,
                        discountState = discountState,
                        creditLimitState = creditLimitState,
                        birthDateState = birthDateState,
                        issueDateState = issueDateState,
                        priceListIdState = priceListIdState,
                    )
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        horizontal = buttonEdgePadding(),
                        vertical = 8.dp,
                    ),
                contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            ) {
                Text(text = "Save")
            }
        }
    }
}

// The form's fields in CustomerForm's order: the watched name, email and city states stand for the
// given name, family name and licence number (see CustomerFieldsGrid for the labels).
private fun setLicenseExpiry(state: MutableState<LocalDate?>, date: LocalDate?) = state.setDateState(date)

/**
 * Unlike setLicenseExpiry, this goes through setOtherDateState.
 */
private fun setDateOfBirth(state: MutableState<LocalDate?>, date: LocalDate?) = state.setOtherDateState(date)

/**
 * The Uuid goes through unchanged; the receiver's setPriceListIdState decides how it becomes a
 * PriceListId and how null is handled.
 */
private fun setUuid(state: MutableState<PriceListId?>, id: Uuid?) = state.setPriceListIdState(id)
