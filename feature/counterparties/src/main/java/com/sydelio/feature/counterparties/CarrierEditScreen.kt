/*
 * Shows an edit form for one carrier and saves it through CarrierEditViewModel. CarrierEditScreen
 * collects the view model's state and wraps the pane in a scaffold. The pane shows a placeholder
 * until isLoaded is set. After that, CarrierEditContent seeds eleven text states from the loaded
 * carrier, or leaves them empty for a new one, and CarrierEditFields lays them out. Pressing Save
 * copies every field into a CarrierSave through saveCarrierFromFields and hands it to the view
 * model. Once the view model records the saved id in state, the screen's effect passes that id to
 * saved, which is how the caller learns the write finished.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.account_number
import com.sydelio.feature.counterparties.resources.edit_carrier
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
import com.sydelio.ui.designsystem.resources.save
import com.sydelio.ui.designsystem.resources.town

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.EmptyState
import com.sydelio.ui.designsystem.components.FormCard
import com.sydelio.ui.designsystem.components.TextInputField
import com.sydelio.ui.designsystem.theme.screenPadding

/**
 * Navigation is left to the caller. navigateBack is wired only to the scaffold's back action, and
 * saved is the only signal that a save went through.
 */
@Composable
fun CarrierEditScreen(
    viewModel: CarrierEditViewModel,
    saved: (CarrierId) -> Unit,
    navigateBack: () -> Unit
) {
    // collectAsState starts from the StateFlow's current value, so the first frame sees isLoaded
    // as false and shows the placeholder before the view model's load has run.
    val state by viewModel.state.collectAsState()
    ScreenScaffold(
        title = stringResource(Res.string.edit_carrier),
        onBack = navigateBack
    ) {
        CarrierEditPane(state = state, viewModel = viewModel, scope = this)
    }

    // Keyed on the saved id, so saved fires once per distinct id; null skips it, and a later
    // recomposition with the same id does not fire it again.
    LaunchedEffect(state.savedCarrierId) {
        // The view model sets the id only after repository.save has returned, so saved always runs
        // after the write. A blank name never gets this far, because saveCarrier returns early.
        state.savedCarrierId?.let { saved(it) }
    }
}

/**
 * Switches on isLoaded alone. The view model sets isLoaded and carrier in one update, so the form
 * is first built with the loaded carrier already in place.
 */
@Composable
private fun CarrierEditPane(state: CarrierEditState, viewModel: CarrierEditViewModel, scope: ColumnScope) {
    // The fields only appear once loading is done, so their initial text comes from the loaded
    // carrier; a null carrier means a new one with all fields empty.
    if (state.isLoaded) CarrierEditContent(
        carrier = state.carrier,
        accountId = state.accountId,
        saveCarrier = viewModel::saveCarrier
    ) else EmptyState()
}

/**
 * Owns the form state for one editing session: the id, eleven text states and the click lambda.
 * carrierUuid uses plain remember, so unlike the text states it is not saved across activity
 * recreation, and a new carrier is given another fresh id then.
 */
@Composable
private fun CarrierEditContent(carrier: Carrier?, accountId: AccountId, saveCarrier: (CarrierSave) -> Unit) {
    // A new carrier gets a fresh id that stays the same across recompositions
    val carrierUuid = remember { carrier?.id ?: CarrierId() }

    // The initial value is read only on first composition; a later change to carrier does not
    // overwrite text already in these states.
    val name = rememberTextFieldState(carrier?.name ?: "")
    // Each initial text comes from one carrier property; for example, accountNumber feeds
    // bankAccountNo. A carrier with a null address starts all six address states empty.
    val bankAccountNo = rememberTextFieldState(carrier?.accountNumber ?: "")
    val taxId = rememberTextFieldState(carrier?.taxId ?: "")
    val address1 = rememberTextFieldState(carrier?.address?.address1 ?: "")
    val address2 = rememberTextFieldState(carrier?.address?.address2 ?: "")
    val town = rememberTextFieldState(carrier?.address?.town ?: "")
    val region = rememberTextFieldState(carrier?.address?.region ?: "")
    val postcode = rememberTextFieldState(carrier?.address?.postcode ?: "")
    val country = rememberTextFieldState(carrier?.address?.country ?: "")
    val phone = rememberTextFieldState(carrier?.phone ?: "")
    val email = rememberTextFieldState(carrier?.email ?: "")

    // Top and Start match Column's defaults. Filling the content area gives the weighted card a
    // bounded height to share with the button.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Weight 1f gives the card all the height left after the button, which keeps the save
        // button at the bottom.
        FormCard(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(16.dp),
            content = {
            CarrierEditFields(
                name, bankAccountNo, taxId, address1, address2, town, region, postcode, country, phone, email, this
            )
        })
        // The keys are the state objects, not their text, so typing does not rebuild this lambda.
        // The text is read when the button is pressed. carrierUuid is not a key because it stays
        // the same for as long as this content is shown.
        val onClick = remember(
            saveCarrier,
            name,
            bankAccountNo,
            taxId,
            address1,
            address2,
            town,
            region,
            postcode,
            country,
            phone,
            email,
            accountId
        ) {
            { saveCarrierFromFields(saveCarrier, name, bankAccountNo, taxId, address1, address2, town, region, postcode, country, phone, email, carrierUuid, accountId) }
        }
        // The button sits outside the weighted card, so it keeps its natural height. It is padded
        // sideways by the theme's screenPadding, while the card uses 16dp of inner padding.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = screenPadding), contentPadding =
                ButtonDefaults.ButtonWithIconContentPadding, onClick = onClick
        ) {
            // The label comes from the design system's strings, imported as DesignRes, while the
            // title uses this feature's Res.
            Text(stringResource(DesignRes.string.save))
        }
    }
}

/**
 * Lays out the eleven inputs in a fixed order. Each one edits the TextFieldState it is given, so
 * whatever these fields hold is what Save reads.
 */
@Composable
private fun CarrierEditFields(
    name: TextFieldState,
    bankAccountNo: TextFieldState,
    taxId: TextFieldState,
    address1: TextFieldState,
    address2: TextFieldState,
    town: TextFieldState,
    region: TextFieldState,
    postcode: TextFieldState,
    country: TextFieldState,
    phone: TextFieldState,
    email: TextFieldState,
    scope: ColumnScope
) {
    // Running in the card's ColumnScope places each field directly in the card's column, with the
    // card's 8dp spacing.
    scope.run {
        // maxLength is passed to TextInputField for each field: 80 for the name, 20 for the
        // account number and tax id, 100 for each address line, 50 for town, region, postcode and
        // country, 25 for phone and 255 for email.
        TextInputField(
            state = name, label = DesignRes.string.name, maxLength = 80
        )
        TextInputField(
            state = bankAccountNo,
            label = Res.string.account_number,
            maxLength = 20
        )
        TextInputField(state = taxId, label = Res.string.tax_id, maxLength = 20)
        TextInputField(
            state = address1, label = DesignRes.string.address_line1, maxLength = 100
        )
        TextInputField(
            state = address2, label = DesignRes.string.address_line2, maxLength = 100
        )
        TextInputField(state = town, label = DesignRes.string.town, maxLength = 50)
        TextInputField(
            state = region, label = DesignRes.string.region, maxLength = 50
        )
        TextInputField(
            state = postcode, label = DesignRes.string.postcode, maxLength = 50
        )
        TextInputField(
            state = country, label = DesignRes.string.country, maxLength = 50
        )
        // KeyboardType only picks which keyboard is offered and does not filter characters by
        // itself.
        TextInputField(
            state = phone,
            label = DesignRes.string.phone,
            maxLength = 25,
            keyboardType = KeyboardType.Phone
        )
        TextInputField(
            state = email,
            label = DesignRes.string.email,
            keyboardType = KeyboardType.Email,
            maxLength = 255
        )
    }
}

/**
 * A plain function rather than a composable, so the remembered click lambda can call it outside
 * composition. It sends the same uuid for the whole session, so pressing Save twice sends two
 * CarrierSave values with one id.
 */
private fun saveCarrierFromFields(
    saveCarrier: (CarrierSave) -> Unit,
    name: TextFieldState,
    bankAccountNo: TextFieldState,
    taxId: TextFieldState,
    address1: TextFieldState,
    address2: TextFieldState,
    town: TextFieldState,
    region: TextFieldState,
    postcode: TextFieldState,
    country: TextFieldState,
    phone: TextFieldState,
    email: TextFieldState,
    uuid: CarrierId,
    accountId: AccountId
) {
    // Each field is copied to a String at press time. Empty fields are sent as empty strings, not
    // null, and the text is passed on untrimmed and unvalidated.
    saveCarrier(
        CarrierSave(
            id = uuid,
            accountId = accountId,
            name = name.text.toString(),
            accountNumber = bankAccountNo.text.toString(),
            taxId = taxId.text.toString(),
            phone = phone.text.toString(),
            email = email.text.toString(),
            address1 = address1.text.toString(),
            address2 = address2.text.toString(),
            town = town.text.toString(),
            region = region.text.toString(),
            postcode = postcode.text.toString(),
            country = country.text.toString()
        )
    )
}
