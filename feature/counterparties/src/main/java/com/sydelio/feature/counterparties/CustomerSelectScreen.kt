/*
 * Shows the customer picker: a titled scaffold whose searchable paged customer list fills the
 * available space above an add button. Typed text goes into the view model's searchQuery, which
 * reloads the list. Tapping a row hands its id to selectCustomer, and the button calls
 * navigateToCreate.
 */
package com.sydelio.feature.counterparties

import androidx.compose.material.icons.filled.Add
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.customer_select_title

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import com.sydelio.core.model.CustomerId
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.AppScaffold
import org.jetbrains.compose.resources.stringResource

@Composable
fun CustomerSelectScreen(
    viewModel: CustomerPickerViewModel,
    navigateBack: () -> Unit,
    selectCustomer: (CustomerId) -> Unit,
    navigateToCreate: () -> Unit,
) {
    ScreenScaffold(
        title = stringResource(DesignRes.string.customer_select_title),
        onBack = navigateBack,
    ) {
        // weight(1f) gives the list the leftover space, so the add button keeps its own room.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Collected inside composition, so paging follows this screen's lifecycle.
            val customers = viewModel.customers.collectAsLazyPagingItems()
            CustomerSearchContent(
                customers = customers,
                setSearchText = { viewModel.searchQuery.value = it },
                onCustomerClicked = selectCustomer
            )
        }
        AppScaffold(
            icon = androidx.compose.material.icons.Icons.Filled.Add,
            onClick = navigateToCreate,
        )
    }
}
