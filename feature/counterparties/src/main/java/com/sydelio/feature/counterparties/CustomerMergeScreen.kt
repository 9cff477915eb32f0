/*
 * Shows two customers side by side so the user can pick one of them for a merge, then passes that
 * choice to the view model. The screen collects the view model's state and renders one of three
 * cases. Busy shows a progress message. ShowingCustomers shows both customer cards and a button.
 * Done calls onDone. The current pick is held in local state, `CustomerMergeSelector` shows it on
 * the cards, and the button sends it through `selectCustomer`. The screen learns the merge has
 * finished only when the state later changes to Done.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.address_label
import com.sydelio.feature.counterparties.resources.company_name
import com.sydelio.feature.counterparties.resources.customer_merge_instructions
import com.sydelio.feature.counterparties.resources.date_of_birth_with_value_label
import com.sydelio.feature.counterparties.resources.email_with_value_label
import com.sydelio.feature.counterparties.resources.license_exp_with_value_label
import com.sydelio.feature.counterparties.resources.license_number_with_value_label
import com.sydelio.feature.counterparties.resources.merge_customers
import com.sydelio.feature.counterparties.resources.name_with_value_label
import com.sydelio.feature.counterparties.resources.phone_with_value_label
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.not_available

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSerializable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.uuid.Uuid
import org.jetbrains.compose.resources.stringResource
import com.sydelio.core.common.util.Formatters
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.FormCard

@Composable
internal fun CustomerMergeScreen(
    viewModel: ComparisonViewModel,
    onDone: (CustomerId) -> Unit,
    navigateBack: () -> Unit,
) {
    // `collectAsState` makes the screen recompose on every new state. Reading `.value` into a
    // local `val` lets the `when` below smart-cast to each state subtype.
    val state = viewModel.state.collectAsState().value
    ScreenScaffold(
        title = stringResource(Res.string.merge_customers),
        onBack = navigateBack,
    ) {
        // The Done branch draws nothing here, because leaving the screen is handled by the
        // `LaunchedEffect` after the scaffold.
        when (state) {
            is ComparisonState.Busy -> {
                Text(text = stringResource(state.messageRes))
            }

            is ComparisonState.ShowingCustomers -> {
                // Uuid.NIL means that no customer has been chosen yet
                var selectedCustomerId by androidx.compose.runtime.remember(state.customer1, state.customer2) {
                    // Because `remember` is keyed on both customers, a new pair of customers
                    // resets the pick to nothing chosen. The same pair keeps the user's pick
                    // across recompositions.
                    mutableStateOf(CustomerId(Uuid.NIL))
                }
                FormCard(
                    modifier = Modifier.fillMaxSize()
                ) {
                    CustomerMergeSelector(
                        customer1 = state.customer1,
                        customer2 = state.customer2,
                        selectedCustomerId = selectedCustomerId,
                        onSelect = { selectedCustomerId = it },
                    )

                    // The button stays disabled until a card is picked, and `onClick` checks the
                    // same NIL condition again. A click therefore never sends the placeholder id
                    // to the view model.
                    Button(
                        onClick = {
                            if (selectedCustomerId.value != Uuid.NIL) {
                                // A fresh `CustomerId` is built from the selected value, so the
                                // view model receives the chosen customer's id.
                                viewModel.selectCustomer(CustomerId(selectedCustomerId.value))
                            }
                        },
                        enabled = (selectedCustomerId.value != Uuid.NIL),
                    ) {
                        Text(text = stringResource(Res.string.merge_customers))
                    }
                }
            }

            is ComparisonState.Done -> {}
        }
    }
    // Keying the effect on `state` means `onDone` runs once each time a new Done state arrives,
    // not on every recomposition. It also keeps the navigation callback out of the composition
    // body.
    LaunchedEffect(state) {
        if (state is ComparisonState.Done) {
            onDone(state.customerId)
        }
    }
}

/**
 * `selectedCustomerId` may be null or the NIL placeholder. In either case neither card is
 * highlighted, as long as neither customer's id equals that value.
 */
@Composable
private fun CustomerMergeSelector(
    customer1: Customer,
    customer2: Customer,
    selectedCustomerId: CustomerId?,
    onSelect: (CustomerId) -> Unit,
) {
    Text(
        text = stringResource(Res.string.customer_merge_instructions),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier
            .padding(16.dp),
    )

    // Each card is highlighted by comparing its customer's id with the caller's selection. A tap
    // goes through `onSelect` to the caller's state, and the cards then recompose with the new
    // highlight.
    CustomerCard(
        customer = customer1,
        selected = selectedCustomerId == customer1.id,
        onClick = { onSelect(customer1.id) },
    )

    CustomerCard(
        customer = customer2,
        selected = selectedCustomerId == customer2.id,
        onClick = { onSelect(customer2.id) },
    )
}

@Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
@Composable
private fun CustomerCard(
    customer: Customer,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A selected card gets a border in the primary color and a surfaceBright container. An
    // unselected card uses the default modifier and colors. The whole card is clickable.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .then(
                if (selected) {
                    Modifier
                        .border(2.dp, MaterialTheme.colorScheme.primary, CardDefaults.shape)
                } else {
                    Modifier
                }
            ),
        onClick = onClick,
        colors = if (selected) {
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright)
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = stringResource(
                    Res.string.company_name,
                    Formatters.formatCompanyName(customer.companyName),
                )
            )
            // The picture appears only when the customer has one. It receives the card's
            // `onClick`, so a tap on the picture is also wired to select this card.
            customer.picture?.let { pictureData ->
                LicensePicture(
                    Modifier.padding(vertical = 16.dp).widthIn(max = 240.dp),
                    pictureData,
                    null,
                    "",
                    onClick,
                )
            }
            // A missing name or license number is shown as an empty value after its label, so
            // these rows always appear.
            Text(text = stringResource(Res.string.name_with_value_label, customer.name ?: ""))
            Text(text = stringResource(Res.string.license_number_with_value_label, customer.licenseNumber ?: ""))
            // A missing expiry date falls back to the design system's not-available text, not an
            // empty string.
            val licExp = customer.licenseExpiry?.run { toString() }
                ?: stringResource(DesignRes.string.not_available)

            Text(text = stringResource(Res.string.license_exp_with_value_label, licExp))

            Text(text = stringResource(Res.string.address_label))

            // Each address line prints only when present. The third line comes from a call to
            // `address3()`, not from a property.
            customer.address.address1?.let { line -> Text(text = line) }
            customer.address.address2?.let { line -> Text(text = line) }
            customer.address.address3()?.let { line -> Text(text = line) }

            // Date of birth, email and phone are left out entirely when null, unlike the name and
            // license rows above.
            customer.dateOfBirth?.let { dob ->
                Text(text = stringResource(Res.string.date_of_birth_with_value_label, dob.toString()))
            }

            customer.email?.let { email -> Text(text = stringResource(Res.string.email_with_value_label, email)) }

            customer.phone?.let { phone -> Text(text = stringResource(Res.string.phone_with_value_label, phone)) }
        }
    }
}
