/*
 * Shows a form for creating or editing a buyer. The screen collects the view model's ui state and
 * shows an empty state until it is loaded. After that it builds the form from the loaded buyer.
 * The save button gathers every field into a BuyerSave and hands it to the view model's saveBuyer.
 * When the state later carries a saved id, the screen passes it to the saved callback. Field text
 * lives in remembered TextFieldState objects owned by BuyerEditContent, not in the view model.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.account_number
import com.sydelio.feature.counterparties.resources.edit_buyer
import com.sydelio.feature.counterparties.resources.tax_id
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.address_line1
import com.sydelio.ui.designsystem.resources.address_line2
import com.sydelio.ui.designsystem.resources.country
import com.sydelio.ui.designsystem.resources.email
import com.sydelio.ui.designsystem.resources.name
import com.sydelio.ui.designsystem.resources.phone
import com.sydelio.ui.designsystem.resources.postcode
import com.sydelio.ui.designsystem.resources.region
import com.sydelio.ui.designsystem.resources.town

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.EmptyState
import com.sydelio.ui.designsystem.components.FormCard
import com.sydelio.ui.designsystem.components.TextInputField
import com.sydelio.ui.designsystem.theme.screenPadding

import kotlin.uuid.ExperimentalUuidApi

import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalUuidApi::class)
@Composable
fun BuyerEditScreen(
    viewModel: BuyerEditViewModel,
    saved: (BuyerId) -> Unit,
    navigateBack: () -> Unit,
) {
    // Each composition reads one state value, so loaded, buyer, accountId and saved all come from
    // the same emission.
    val uiState = viewModel.uiState.collectAsState().value

    ScreenScaffold(
        title = stringResource(Res.string.edit_buyer),
        onBack = navigateBack,
    ) {
        // The body is a ColumnScope extension, so it must be called inside the scaffold's content
        // lambda that supplies that receiver.
        BuyerEditScreenBody(uiState, viewModel)
    }
    // Keying the effect on the saved id means recompositions that keep the same value do not call
    // saved again. While it is null the effect runs but reports nothing.
    val id = uiState.saved
    // Report the saved buyer once the save has completed
    LaunchedEffect(id) {
        // Reads saved from the state captured when this effect launched, which is the same value
        // as the key id.
        uiState.saved?.let { saved(it) }
    }
}

@Composable
private fun ColumnScope.BuyerEditScreenBody(
    uiState: BuyerEditUiState,
    viewModel: BuyerEditViewModel
) {
    // The form is composed only once loaded is true. The remembered fields and id are therefore
    // seeded from the loaded buyer rather than from the not-yet-loaded state.
    if (uiState.loaded) {
        // saveBuyer is passed as a bound method reference, so the form itself does not depend on
        // the view model.
        BuyerEditContent(uiState.buyer, uiState.accountId, viewModel::saveBuyer)
    } else {
        // Nothing is remembered while this shows, so the form's fields are seeded fresh once
        // loaded turns true.
        EmptyState()
    }
}

@Composable
private fun BuyerEditContent(
    buyer: Buyer?,
    accountId: AccountId,
    saveBuyer: (BuyerSave) -> Unit
) {
    // remember keeps the id fixed across recompositions. A new buyer gets one fresh BuyerId on
    // first composition, so pressing save again reuses it instead of minting a second id. The id
    // is not re-read if buyer changes later.
    val buyerId = remember { buyer?.id ?: BuyerId() }
    // Each rememberTextFieldState takes its initial text only on first composition, so later
    // changes to buyer do not overwrite what the user typed. A null buyer, address or field starts
    // as an empty string.
    val name = rememberTextFieldState(buyer?.name.orEmpty())
    val accountNumber = rememberTextFieldState(buyer?.accountNumber.orEmpty())
    val taxId = rememberTextFieldState(buyer?.taxId.orEmpty())
    val address1 = rememberTextFieldState(buyer?.address?.address1.orEmpty())
    val address2 = rememberTextFieldState(buyer?.address?.address2.orEmpty())
    val town = rememberTextFieldState(buyer?.address?.town.orEmpty())
    val region = rememberTextFieldState(buyer?.address?.region.orEmpty())
    val postcode = rememberTextFieldState(buyer?.address?.postcode.orEmpty())
    val country = rememberTextFieldState(buyer?.address?.country.orEmpty())
    val phone = rememberTextFieldState(buyer?.phone.orEmpty())
    val email = rememberTextFieldState(buyer?.email.orEmpty())
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the card the height left over in the Column, which keeps the save
        // button pinned below it.
        FormCard(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(16.dp),
        ) {
            // The fields receive the state objects themselves, so typing updates them directly and
            // submitBuyer later reads the same objects.
            BuyerEditFields(
                name,
                accountNumber,
                taxId,
                address1,
                address2,
                town,
                region,
                postcode,
                country,
                phone,
                email
            )
        }
        // Passes the same TextFieldState objects the fields edit, together with the remembered
        // buyerId and the accountId from the ui state.
        Button(
            onClick = {
                submitBuyer(
                    saveBuyer,
                    name,
                    accountNumber,
                    taxId,
                    address1,
                    address2,
                    town,
                    region,
                    postcode,
                    country,
                    phone,
                    email,
                    buyerId,
                    accountId
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = screenPadding),
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
        ) {
            // The button's content comes from BuyerEditComposables.iconLambda, called with the
            // button's RowScope as this.
            BuyerEditComposables.iconLambda(this)
        }
    }
}

@Composable
private fun BuyerEditFields(
    name: TextFieldState,
    accountNumber: TextFieldState,
    taxId: TextFieldState,
    address1: TextFieldState,
    address2: TextFieldState,
    town: TextFieldState,
    region: TextFieldState,
    postcode: TextFieldState,
    country: TextFieldState,
    phone: TextFieldState,
    email: TextFieldState
) {
    // Each maxLength caps what the user can enter for that field, for example 80 for name and 255
    // for email.
    TextInputField(
        state = name,
        label = DesignRes.string.name,
        maxLength = 80
    )
    // Account number and tax id take their labels from this feature's resources. All other labels
    // come from the design system's shared strings through DesignRes.
    TextInputField(
        state = accountNumber,
        label = Res.string.account_number,
        maxLength = 20
    )
    TextInputField(
        state = taxId,
        label = Res.string.tax_id,
        maxLength = 20
    )
    // Street lines are capped at 100 characters each. Town, region, postcode and country are
    // capped at 50 each.
    TextInputField(
        state = address1,
        label = DesignRes.string.address_line1,
        maxLength = 100
    )
    TextInputField(
        state = address2,
        label = DesignRes.string.address_line2,
        maxLength = 100
    )
    TextInputField(
        state = town,
        label = DesignRes.string.town,
        maxLength = 50
    )
    TextInputField(
        state = region,
        label = DesignRes.string.region,
        maxLength = 50
    )
    TextInputField(
        state = postcode,
        label = DesignRes.string.postcode,
        maxLength = 50
    )
    TextInputField(
        state = country,
        label = DesignRes.string.country,
        maxLength = 50
    )
    // The phone and email fields request matching keyboard types. The text itself is not
    // restricted to those characters.
    TextInputField(
        state = phone,
        label = DesignRes.string.phone,
        maxLength = 25,
        keyboardType = KeyboardType.Phone
    )
    // At 255 characters, email has the longest limit on the form.
    TextInputField(
        state = email,
        label = DesignRes.string.email,
        maxLength = 255,
        keyboardType = KeyboardType.Email
    )
}

/**
 * Builds and sends one BuyerSave. Being private, it is reached only from the save button's click
 * handler in this file.
 */
private fun submitBuyer(
    saveBuyer: (BuyerSave) -> Unit,
    name: TextFieldState,
    accountNumber: TextFieldState,
    taxId: TextFieldState,
    address1: TextFieldState,
    address2: TextFieldState,
    town: TextFieldState,
    region: TextFieldState,
    postcode: TextFieldState,
    country: TextFieldState,
    phone: TextFieldState,
    email: TextFieldState,
    buyerId: BuyerId,
    accountId: AccountId,
) {
    // Every field is read at click time and passed as a String. Blank fields become empty strings
    // rather than null, and nothing is trimmed or checked before saveBuyer.
    saveBuyer(
        BuyerSave(
            id = buyerId,
            accountId = accountId,
            name = name.text.toString(),
            accountNumber = accountNumber.text.toString(),
            taxId = taxId.text.toString(),
            phone = phone.text.toString(),
            email = email.text.toString(),
            address1 = address1.text.toString(),
            address2 = address2.text.toString(),
            town = town.text.toString(),
            region = region.text.toString(),
            postcode = postcode.text.toString(),
            country = country.text.toString(),
        )
    )
}
