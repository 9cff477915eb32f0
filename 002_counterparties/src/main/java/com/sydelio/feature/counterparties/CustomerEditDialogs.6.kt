package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.close_match_merge_message
import com.sydelio.feature.counterparties.resources.close_match_select_message
import com.sydelio.feature.counterparties.resources.name_license_number_label
import com.sydelio.feature.counterparties.resources.name_with_value_label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DismissButton
import com.sydelio.ui.designsystem.scrollbar.defaultScrollbarStyle
import com.sydelio.ui.designsystem.theme.screenHorizontalPadding
import io.github.oikvpqya.compose.fastscroller.VerticalScrollbar
import io.github.oikvpqya.compose.fastscroller.rememberScrollbarAdapter
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.price.PriceListId
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource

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
	    BoxWithConstraints {
	        // Two columns only when two minimum-width text fields and the gap between them fit.
	        val columns = if (maxWidth > TextFieldDefaults.MinWidth * 2 + 16.dp) 2 else 1
	        val customer = uiState.customer
	        // Kept outside the grid so the same state can also be handed to the call below.
	        val gridState = rememberLazyGridState()
	        // The same column count goes to the item builder, so the items are laid out for the
	        // grid they sit in.
	        LazyVerticalGrid(columns = GridCells.Fixed(columns), state = gridState, contentPadding = PaddingValues(horizontal = screenHorizontalPadding()), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), content = {
	            addCustomerEditItems(columns, customer, uiState, captureLicense, turnLicensePicture, priceListIdState, nameState, emailState, phoneState, taxIdState, streetState, cityState, birthDateState, issueDateState, postcodeState, countryState, bankAccountState, contactState, noteState, websiteState, discountState, creditLimitState)
	        })
	        // Aligned to the right edge at full height, on top of the grid.
	        val scrollbarModifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
	        val scrollbarStyle = defaultScrollbarStyle()
	        VerticalScrollbar(rememberScrollbarAdapter(gridState), scrollbarStyle, scrollbarModifier)
	    }
}

/**
 * Asks about a matched customer once per match id. Any answer, including dismissing, keeps it
 * closed for that match.
 */
@Composable
internal fun MatchedCustomerDialog(
	editedId: CustomerId?,
	matchedCustomer: Customer,
	onOpenMatched: (CustomerId) -> Unit,
	onMergeMatched: (CustomerId) -> Unit,
) {
	// Key of the match the user already answered; the dialog stays closed for it.
	var handledKey by remember { mutableStateOf<String?>(null) }
	// A different matched customer gives a new key, so the dialog shows again.
	val matchKey = matchedCustomer.id.toString()
	// Drawing nothing once answered; handledKey survives recomposition because it is remembered.
	if (handledKey == matchKey) return
	AlertDialog(
	    onDismissRequest = { handledKey = matchKey },
	    confirmButton = {
	        ConfirmButton(onClick = {
	            handledKey = matchKey
	            // A new customer opens the match, an edited one is merged into it.
	            if (editedId == null) {
	                // Mark handled before the callback so the dialog does not reappear while the
	                // action runs.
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
	            // The title follows the same new-or-edited rule as the confirm action.
	            if (editedId == null) {
	                Text(stringResource(Res.string.close_match_select_message))
	            } else {
	                Text(stringResource(Res.string.close_match_merge_message))
	            }
	            // A null name becomes an empty string so the format still fills.
	            val nameLine = stringResource(Res.string.name_with_value_label, matchedCustomer.name ?: "")
	            Text(
	                if (matchedCustomer.details != null) {
	                    // The details line is used only when details is non-null; otherwise only
	                    // the name line shows.
	                    stringResource(Res.string.name_license_number_label, nameLine, matchedCustomer.details ?: "")
	                } else {
	                    nameLine
	                }
	            )
	        }
	    },
	)
}
