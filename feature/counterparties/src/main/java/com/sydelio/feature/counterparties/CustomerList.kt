/*
 * Shows paged customers as clickable rows. CustomerList wraps FormList, customerItems adds one row
 * for each item the pager currently counts, and CustomerItem draws each row from the customer at
 * that index. Reading customers[index] tells the pager which rows are in view, so it can load more
 * pages. Until a row's customer arrives, it is null and the row shows placeholder text and takes
 * no clicks.
 */
package com.sydelio.feature.counterparties

import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.loading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.sydelio.core.model.Customer
import com.sydelio.ui.common.widgets.PictureCard
import com.sydelio.ui.designsystem.components.FormList
import org.jetbrains.compose.resources.stringResource

@Composable
fun CustomerList(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    customers: LazyPagingItems<Customer>,
    onClick: (Customer) -> Unit,
) {
    // The caller's content padding is passed through unchanged, so the caller decides how much
    // room the list leaves around its rows.
    FormList(
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        customerItems(
            customers = customers,
            onClick = onClick,
        )
    }
}

/**
 * As an extension on LazyListScope, this can only be called inside a lazy list builder, such as
 * the content block FormList is given above.
 */
private fun LazyListScope.customerItems(
    customers: LazyPagingItems<Customer>,
    onClick: (Customer) -> Unit,
) {
    // Keys come from each customer's key, so rows keep their state when pages load or shift, and
    // two customers with the same key would make the list throw. Rows not yet loaded get a
    // placeholder key from itemKey.
    items(
        count = customers.itemCount,
        key = customers.itemKey { it.key },
    ) { index ->
        CustomerItem(
            customer = customers[index],
            onClick = onClick,
        )
    }
}

/**
 * customer is null while its page has not loaded.
 */
@Composable
private fun CustomerItem(
    customer: Customer?,
    onClick: (Customer) -> Unit,
) {
    // The whole row is the click target.
    ListItem(
        modifier = Modifier
            .clickable {
                // A row whose customer has not loaded yet ignores clicks, so onClick never
                // receives null.
                customer?.let { onClick(it) }
            },
        headlineContent = {
            Text(
                // Placeholder text while the paged item is not loaded yet
                if (customer != null) {
                    // A loaded customer without a name shows an empty headline, not the loading
                    // text.
                    customer.name ?: ""
                } else {
                    stringResource(DesignRes.string.loading)
                }
            )
        },
        supportingContent = {
            Column {
                // Each address line is left out when null and cut to one line.
                customer?.address?.address1?.let {
                    Text(
                        it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // address2 is not shown in this row; the second address text comes from
                // address3().
                customer?.address?.address3()?.let {
                    Text(
                        it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        },
        leadingContent = {
            Box(
                modifier = Modifier
                    .size(
                        width = 100.dp,
                        height = 64.dp,
                    )
            ) {
                // path is null for a row that is still loading and for a customer without an
                // image. The fixed 100 by 64 dp box keeps every row's leading space the same
                // either way.
                PictureCard(
                    path = customer?.image,
                    contentScale = CustomerPictureDefaults.scale(),
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .clip(MaterialTheme.shapes.extraSmall),
                )
            }
        }
    )
}
