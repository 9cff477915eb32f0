/*
 * Shows a list of categories with a back action and a button for creating a new category.
 * CategoryListScreen collects the view model's category flow and passes the current list to
 * CategoryListContent. CategoryListContent holds no state of its own and only reports which row
 * was tapped. All navigation goes through the three callbacks, and the screen keeps no state
 * beyond the collected list.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.sydelio.core.model.Category
import com.sydelio.core.model.CategoryId
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.ActionFooter
import com.sydelio.ui.designsystem.components.LazyList
import org.jetbrains.compose.resources.stringResource
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.categoryListTitle
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.buttonCreateCategory

@Composable
fun CategoryListScreen(viewModel: CategoryListViewModel, navigateToCategory: (CategoryId) -> Unit, navigateBack: () -> Unit, navigateToCreate: () -> Unit) {
  ActionButton(
    text = stringResource(DesignRes.string.categoryListTitle),
    onClick = navigateBack
  ) {
    // The list starts empty, so no rows appear until the repository flow first emits.
    val categories by viewModel.categories.collectAsState(initial = emptyList())
    CategoryListContent(
      categories = categories,
      navigateToCategory = navigateToCategory,
      modifier = Modifier.weight(1f)
    )
    ActionFooter(labelText = stringResource(Res.string.buttonCreateCategory), onClick = navigateToCreate)
  }
}

@Composable
fun CategoryListContent(categories: List<Category>, navigateToCategory: (CategoryId) -> Unit, modifier: Modifier = Modifier) {
  // Rows are keyed by each category's key, which lets Compose keep row state when the list
  // changes; keys must be unique or the lazy list throws.
  LazyList(
    content = {
      items(
        items = categories,
        key = { it.key },
        contentType = { null }
      ) { category ->
        ListItem(
          headlineContent = { Text(category.name, maxLines = 1) },
          modifier = Modifier.clickable {
            navigateToCategory(category.id)
          }
        )
      }
    },
    modifier = modifier.fillMaxSize()
  )
}
