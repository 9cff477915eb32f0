/*
 * Shows a search screen with one tab each for customers, buyers and carriers, above the paged list
 * for the chosen tab and a bottom create button. The only local state is the selected tab index.
 * The list, the button label and the button's click handler each look up
 * SearchTab.entries[selectedIndex] on their own. Item taps and create taps go straight to the
 * caller's callbacks, and only the customer tab writes search text into the view model. When the
 * navigation suite is a drawer, an extra button expands the rail through railState.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.button_create_buyer
import com.sydelio.feature.counterparties.resources.button_create_carrier
import com.sydelio.feature.counterparties.resources.button_create_customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CustomerId
import com.sydelio.ui.designsystem.components.AppScaffold
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Navigation is left to the caller's lambdas, and the screen itself holds nothing but the tab
 * index. The view model supplies all three paging flows and the shared query.
 */
@Composable
fun CustomerSearchScreen(
    viewModel: CustomerPickerViewModel,
    createCustomer: () -> Unit,
    createBuyer: () -> Unit,
    createCarrier: () -> Unit,
    viewCustomer: (CustomerId) -> Unit,
    viewBuyer: (BuyerId) -> Unit,
    viewCarrier: (CarrierId) -> Unit,
    railState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    // The saved value is an index into SearchTab.entries, so it survives configuration changes,
    // but reordering the enum changes which tab comes back. It must stay within 0 until
    // entries.size, or entries[selectedIndex] throws.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    // This lookup runs on each recomposition. A tab's onClick writes selectedIndex, which
    // recomposes this function, and the new entry then picks the body below.
    val tab = SearchTab.entries[selectedIndex]
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The optional expand button sits to the left of the tab row in the same Row, so the tab
        // row starts further right in drawer mode.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // expand() is a suspend call, and this scope is cancelled when the row leaves
            // composition, which cancels any pending expansion.
            val coroutineScope = rememberCoroutineScope()
            // In drawer mode the rail is collapsed, so offer a button to expand it
            if (suiteType == NavigationSuiteType.NavigationDrawer) {
                // Its icon comes from searchIconLambda, and tapping it only asks railState to
                // expand.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            railState.expand()
                        }
                    },
                    content = CustomerSearchScreenComposables.searchIconLambda,
                )
            }
            // Each Tab compares its own index with selectedIndex, so exactly one tab is marked
            // selected, and the indicator follows the same index.
            PrimaryTabRow(
                selectedTabIndex = selectedIndex,
                tabs = {
                    SearchTab.entries.forEachIndexed { index, t ->
                        Tab(
                            selected = selectedIndex == index,
                            onClick = { selectedIndex = index },
                            text = { Text(stringResource(t.title)) },
                        )
                    }
                },
            )
        }
        // weight(1f) gives the list all height left over by the tab row and the scaffold.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            when (tab) {
                SearchTab.CUSTOMER -> {
                    // Only the selected branch is in composition, so only that tab's paging flow
                    // is collected. Switching tabs stops it, and coming back starts collecting
                    // again.
                    val paged = viewModel.customers.collectAsLazyPagingItems()
                    CustomerSearchContent(
                        customers = paged,
                        setSearchText = { q -> viewModel.searchQuery.value = q },
                        onCustomerClicked = viewCustomer,
                    )
                }
                SearchTab.BUYER -> {
                    val paged = viewModel.buyers.collectAsLazyPagingItems()
                    BuyerList(
                        pagedBuyers = paged,
                        onClickBuyer = { id -> viewBuyer(id) },
                    )
                }
                SearchTab.CARRIER -> {
                    val paged = viewModel.carriers.collectAsLazyPagingItems()
                    CarrierList(
                        pagedCarriers = paged,
                        onClickCarrier = { id -> viewCarrier(id) },
                    )
                }
            }
        }
        // The scaffold comes after the weighted Box in the Column, so the Box's weight leaves it
        // the room it needs at the bottom.
        AppScaffold(
            bottomButton = {
                val tabCreate = SearchTab.entries[selectedIndex]
                val label = when (tabCreate) {
                    SearchTab.CUSTOMER -> Res.string.button_create_customer
                    SearchTab.BUYER -> Res.string.button_create_buyer
                    SearchTab.CARRIER -> Res.string.button_create_carrier
                }
                Text(stringResource(label))
            },
            onBottomButton = {
                when (SearchTab.entries[selectedIndex]) {
                    SearchTab.CUSTOMER -> createCustomer()
                    SearchTab.BUYER -> createBuyer()
                    SearchTab.CARRIER -> createCarrier()
                }
            },
        )
    }
}
