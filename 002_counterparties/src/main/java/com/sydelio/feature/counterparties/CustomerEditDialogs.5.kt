package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.date_of_birth
import com.sydelio.feature.counterparties.resources.license_expiration
import com.sydelio.feature.counterparties.resources.license_number
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.address_line1
import com.sydelio.ui.designsystem.resources.address_line2
import com.sydelio.ui.designsystem.resources.country
import com.sydelio.ui.designsystem.resources.email
import com.sydelio.ui.designsystem.resources.phone
import com.sydelio.ui.designsystem.resources.postcode
import com.sydelio.ui.designsystem.resources.region
import com.sydelio.ui.designsystem.resources.town

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import com.sydelio.core.model.Customer
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceListId
import com.sydelio.ui.designsystem.components.DatePickerField
import com.sydelio.ui.designsystem.components.TextInputField
import kotlinx.datetime.LocalDate

/**
 * Shows the license-number label and accepts at most 50 characters.
 */
@Composable
private fun LazyGridItemScope.nameFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = Res.string.license_number,
        maxLength = 50,
    )

/**
 * Writes through setDateState. The second picker pairs getOtherDateState with setOtherDateState,
 * so swapping the helpers would let one picker write into the other picker's date.
 */
private fun MutableState<LocalDate?>.onDateChanged(date: LocalDate?) {
    setDateState(date)
}

@Composable
private fun LazyGridItemScope.datePickerItem(state: MutableState<LocalDate?>) =
    DatePickerField(
        date = state.getDateState(),
        onDateChange = remember(state) { { state.onDateChanged(it) } },
        label = Res.string.license_expiration,
    )

private fun MutableState<LocalDate?>.onSecondDateChanged(date: LocalDate?) {
    setOtherDateState(date)
}

/**
 * Reads and writes the date-of-birth value through the "other" accessor pair, kept separate from
 * the license-expiration pair.
 */
@Composable
private fun LazyGridItemScope.secondDatePickerItem(state: MutableState<LocalDate?>) =
    DatePickerField(
        date = state.getOtherDateState(),
        onDateChange = remember(state) { { state.onSecondDateChanged(it) } },
        label = Res.string.date_of_birth,
    )

/**
 * The first and second fields accept up to 100 characters. The third through sixth accept 50.
 */
@Composable
private fun LazyGridItemScope.firstTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.address_line1,
        maxLength = 100,
    )

@Composable
private fun LazyGridItemScope.secondTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.address_line2,
        maxLength = 100,
    )

@Composable
private fun LazyGridItemScope.thirdTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.town,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.fourthTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.region,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.fifthTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.postcode,
        maxLength = 50,
    )

@Composable
private fun LazyGridItemScope.sixthTextFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.country,
        maxLength = 50,
    )

/**
 * Capped at 25 characters and opens the phone keyboard.
 */
@Composable
private fun LazyGridItemScope.phoneFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.phone,
        maxLength = 25,
        keyboardType = KeyboardType.Phone,
    )

/**
 * Capped at 255 characters and opens the email keyboard.
 */
@Composable
private fun LazyGridItemScope.emailFieldItem(state: TextFieldState) =
    TextInputField(
        state = state,
        label = DesignRes.string.email,
        maxLength = 255,
        keyboardType = KeyboardType.Email,
    )

/**
 * Grid order follows the order of these item calls, so moving a call moves that field on screen.
 * Each state is passed to exactly one item.
 */
internal fun LazyGridScope.addCustomerEditItems(
    columnCount: Int,
    customer: Customer?,
    uiState: CustomerEditUiState,
    onPictureTapped: (LicensePictureLabel) -> Unit,
    onPictureSelected: ((LicensePictureLabel) -> Unit)?,
    priceListIdState: MutableState<PriceListId?>,
    nextFieldState: TextFieldState,
    shortFieldState: TextFieldState,
    wideFieldState: TextFieldState,
    narrowFieldState: TextFieldState,
    compactFieldState: TextFieldState,
    nameFieldState: TextFieldState,
    dateState: MutableState<LocalDate?>,
    otherDateState: MutableState<LocalDate?>,
    firstFieldState: TextFieldState,
    secondFieldState: TextFieldState,
    thirdFieldState: TextFieldState,
    fourthFieldState: TextFieldState,
    fifthFieldState: TextFieldState,
    sixthFieldState: TextFieldState,
    phoneFieldState: TextFieldState,
    emailFieldState: TextFieldState,
) {
    item(content = frontPictureSkeleton(customer, uiState, onPictureTapped, onPictureSelected))
    item(content = backPictureSkeleton(customer, uiState, onPictureTapped, onPictureSelected))
    // Span is derived from columnCount so the price list section covers the whole row at any
    // column count.
    item(span = fullRowSpan(columnCount), content = priceListSkeleton(uiState, priceListIdState))
    item(content = nextFieldSkeleton(nextFieldState))
    item(content = shortFieldSkeleton(shortFieldState))
    item(span = fullWidthSpan(columnCount), content = wideFieldSkeleton(wideFieldState))
    item(content = narrowFieldSkeleton(narrowFieldState))
    item(content = compactFieldSkeleton(compactFieldState))
    item { nameFieldItem(nameFieldState) }
    item { datePickerItem(dateState) }
    item { secondDatePickerItem(otherDateState) }
    // Extra cell when the grid has more than one column
    if (columnCount > 1) {
        // Takes one empty cell so that every later field shifts one position along. With a single
        // column it would only add a blank row, so it is skipped.
        item(content = {})
    }
    item { firstTextFieldItem(firstFieldState) }
    item { secondTextFieldItem(secondFieldState) }
    item { thirdTextFieldItem(thirdFieldState) }
    item { fourthTextFieldItem(fourthFieldState) }
    item { fifthTextFieldItem(fifthFieldState) }
    item { sixthTextFieldItem(sixthFieldState) }
    item { phoneFieldItem(phoneFieldState) }
    item { emailFieldItem(emailFieldState) }
}
