/*
 * Builds the customer search screen: a paged CustomerList under a fixed-height CustomerSearchBar,
 * both placed by ContainerBox. Typed text passes through a small check on its way to
 * setSearchText. A clicked row reports only the customer's id through onCustomerClicked.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import co.touchlab.kermit.Logger
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.ui.designsystem.components.ContainerBox
import com.sydelio.ui.designsystem.theme.horizontalPadding

/**
 * The caller owns the paged data and the query. This composable only wires them to the list and
 * the bar, turning each clicked Customer into its CustomerId, so the caller never receives the
 * whole record.
 */
@Composable
fun CustomerSearchContent(
    customers: LazyPagingItems<Customer>,
    setSearchText: (String) -> Unit,
    onCustomerClicked: (CustomerId) -> Unit,
) {
    // One height both sizes the search bar and pads the top of the list, so the first customer
    // starts below the bar.
    val headerHeight = 72.dp
    // The bar follows the offset that ContainerBox passes in through scope.
    ContainerBox(
        headerHeight = headerHeight,
        content = { scope ->
            CustomerList(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    top = headerHeight,
                    end = horizontalPadding,
                ),
                customers = customers,
                onClick = { customer -> onCustomerClicked(customer.id) },
            )
            CustomerSearchBar(
                setSearchText = { query ->
                    if (query == "CrashMe") {
                        // Only an exact, case-sensitive match of "CrashMe" throws here. That query
                        // is never passed on to setSearchText.
                        throw IllegalStateException(
                            "Generating test crash from customer search",
                        )
                    }
                    if (query == "ReportError") {
                        // "ReportError" only logs an error under the "test" tag. The query is
                        // still passed on to setSearchText afterwards.
                        Logger.withTag("test").e("Generated test error", Exception("Test error message"))
                    }
                    setSearchText(query)
                },
                modifier = Modifier
                    .height(headerHeight)
                    .offset { scope.offset(this) },
            )
        },
    )
}
