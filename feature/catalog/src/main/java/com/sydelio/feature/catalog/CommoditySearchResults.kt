/*
 * Shows the categories in a dialog as a list capped at 400 dp high, one tappable row per category,
 * with only a dismiss button. Tapping a row calls onCategorySelected and nothing else, so the
 * caller must close the dialog itself.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Category
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.categoryFilter
import com.sydelio.ui.designsystem.components.DismissButton
import com.sydelio.ui.designsystem.components.LazyList
import org.jetbrains.compose.resources.stringResource

/** The categories to narrow the commodity list to. */
@Composable
fun CommoditySearchResults(categories: List<Category>, onDismissRequest: () -> Unit, onCategorySelected: (Category) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        dismissButton = { DismissButton(onDismissRequest) },
        title = { Text(stringResource(Res.string.categoryFilter)) },
        text = {
            LazyList(Modifier.heightIn(max = 400.dp)) {
                // Rows are keyed by each category's key, so those keys must be unique within the
                // list, or the lazy list throws.
                items(categories, key = { it.key }) { category ->
                    ListItem(headlineContent = { Text(category.name) }, modifier = Modifier.clickable { onCategorySelected(category) })
                }
            }
        },
    )
}
