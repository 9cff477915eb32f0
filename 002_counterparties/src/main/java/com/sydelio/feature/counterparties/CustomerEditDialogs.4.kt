package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.account_number
import com.sydelio.feature.counterparties.resources.company_name
import com.sydelio.feature.counterparties.resources.family_name
import com.sydelio.feature.counterparties.resources.front
import com.sydelio.feature.counterparties.resources.given_names
import com.sydelio.feature.counterparties.resources.tax_id
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.back
import com.sydelio.ui.designsystem.resources.price_list
import com.sydelio.ui.designsystem.resources.unnamed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Customer
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceList
import com.sydelio.core.model.price.PriceListId
import com.sydelio.ui.designsystem.components.SettingsDropdown
import com.sydelio.ui.designsystem.components.TextInputField
import org.jetbrains.compose.resources.stringResource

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
                // Shown only when a list matches the id or a default exists; otherwise nothing is
                // rendered. Falling back to the default does not write priceListId, so it keeps
                // its value until the user picks an option. Blank names are shown as the unnamed
                // label.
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

internal fun nextFieldSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(
        state,
        label = Res.string.given_names,
        maxLength = 80,
        focusDirection = FocusDirection.Right
    )
}

/**
 * The family name is capped at 40 characters. No focus direction is given here, unlike the
 * given-names field, which moves focus right.
 */
internal fun shortFieldSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.family_name, maxLength = 40)
}

/**
 * The company name allows the longest input of these fields, at 100 characters.
 */
internal fun wideFieldSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.company_name, maxLength = 100)
}

/**
 * The account number is capped at 25 characters, the same limit as the tax id.
 */
internal fun narrowFieldSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.account_number, maxLength = 25)
}

/**
 * The tax id is capped at 25 characters, matching the account number.
 */
internal fun compactFieldSkeleton(state: TextFieldState): @Composable LazyGridItemScope.() -> Unit = {
    TextInputField(state, label = Res.string.tax_id, maxLength = 25)
}

/**
 * The span is always exactly `columns` and ignores the scope's maxLineSpan, so the caller must
 * pass the grid's column count. With columns = 2, the item takes both slots of a two-column row.
 */
internal fun fullRowSpan(columns: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(columns) }

/**
 * Builds the same span as fullRowSpan; an item takes all `columns` slots.
 */
internal fun fullWidthSpan(columns: Int): LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(columns) }
