/*
 * Shows a screen for picking a commodity: a filter field, a list of commodities from the view
 * model, a footer button leading to creation, and an optional sheet of categories. One visibility
 * flag is created in CommodityListScreen and handed to the toggle button, the sheet's dismiss
 * callback and the category handler, which all change it through the small helpers below. Typed
 * text goes to viewModel.updateFilterText, and the list shows whatever viewModel.commodities
 * emits. Tapping a row passes only the commodity id to commoditySelected, while choosing a
 * category writes viewModel.selectedCategory and then hides the sheet.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Category
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.CommodityId
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.ActionFooter
import com.sydelio.ui.designsystem.components.LazyList
import kotlinx.coroutines.Dispatchers
import org.jetbrains.compose.resources.stringResource
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.create_commodity
import com.sydelio.ui.designsystem.resources.filter
import com.sydelio.ui.designsystem.resources.select_commodity

@Composable
fun CommodityListScreen(
  viewModel: CommodityListViewModel,
  commoditySelected: (CommodityId) -> Unit,
  navigateBack: () -> Unit,
  navigateToCreate: () -> Unit,
) {
  // rememberSaveable keeps the search sheet's open state across configuration changes and process
  // recreation. It starts hidden.
  val visible = rememberSaveable { createVisibilityState() }
  ActionButton(
    title = stringResource(DesignRes.string.select_commodity),
    onBack = navigateBack,
    actions = { SearchToggleButton(visible = visible) },
    content = { CommodityListColumn(viewModel, commoditySelected, navigateToCreate) }
  )
  // The list is empty until the categories flow first emits, so a sheet opened early can show no
  // categories for a moment.
  val categories = viewModel.categories.collectAsState(emptyList())
  // Categories are collected even while the sheet is hidden.
  if (isVisible(visible)) {
    // The callbacks are keyed on the state object rather than its value, so opening or closing the
    // sheet does not rebuild them.
    CommoditySearchResults(
      categories = categoryItems(categories),
      onDismissRequest = remember(visible) {
        {
          hideVisible(visible)
        }
      },
      onCategorySelected = remember(viewModel, visible) {
        { category: Category ->
          selectCategory(viewModel, visible, category)
        }
      }
    )
  }
}

@Composable
private fun CommodityListContent(
  viewModel: CommodityListViewModel,
  commoditySelected: (CommodityId) -> Unit,
  modifier: Modifier = Modifier,
) {
  val updateFilterText: (String) -> Unit = { viewModel.updateFilterText(it) }
  // The filter text is collected on Dispatchers.Main.immediate so each typed value reaches the
  // field without waiting for another main-thread dispatch. The commodity list starts empty until
  // its flow emits.
  Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
    val value = viewModel.filterText.collectAsState(context = Dispatchers.Main.immediate)
    OutlinedTextField(value = value.value, onValueChange = updateFilterText, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), label = { Text(stringResource(DesignRes.string.filter)) }, leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) })
    val commodities = viewModel.commodities.collectAsState(emptyList())
    val content: LazyListScope.() -> Unit = remember(commodities, commoditySelected) {
      {
        // The remembered lambda captures the State object, not the list, so it stays the same
        // across updates while each run reads the current list through addItems.
        addItems(commodities, commoditySelected)
      }
    }
    LazyList(modifier = Modifier.fillMaxSize(), content = content)
  })
}


@Composable
private fun SearchToggleButton(visible: MutableState<Boolean>) {
  // Each tap flips the shared flag, for example false to true to open the sheet, and the next tap
  // closes it again.
  IconButton(
    onClick = {
      toggleVisible(visible)
    },
    content = { Icon(Icons.Default.Menu, contentDescription = null) }
  )
}

@Composable
private fun ColumnScope.CommodityListColumn(
  viewModel: CommodityListViewModel,
  commoditySelected: (CommodityId) -> Unit,
  navigateToCreate: () -> Unit,
) {
  // weight(1f) lets the list take only the height left after the footer, keeping the footer
  // visible at the bottom.
  CommodityListContent(viewModel, commoditySelected, Modifier.weight(1.0f))
  ActionFooter(
    text = { Text(stringResource(DesignRes.string.create_commodity)) },
    action = navigateToCreate
  )
}

/**
 * A new state is returned on each call, so the caller must hold it in remember or rememberSaveable
 * or the flag resets on recomposition.
 */
private fun createVisibilityState(): MutableState<Boolean> {
  return mutableStateOf(false)
}


private fun isVisible(state: MutableState<Boolean>): Boolean {
  return state.value
}

private fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
  state.value = visible
}


/**
 * The current value is read and its negation written back, so the result always depends on the
 * flag at tap time, not on any earlier value.
 */
private fun toggleVisible(state: MutableState<Boolean>) {
  setVisible(state, !isVisible(state))
}

private fun hideVisible(state: MutableState<Boolean>) {
  setVisible(state, false)
}


/**
 * Reading value here, during composition, is what makes the screen recompose when the categories
 * flow emits.
 */
private fun categoryItems(state: State<List<Category>>): List<Category> {
  return state.value
}

/**
 * Read inside the lazy list builder, so the list content updates when the commodities flow emits.
 */
private fun commodityItems(state: State<List<Commodity>>): List<Commodity> {
  return state.value
}

private fun selectCategory(viewModel: CommodityListViewModel, state: MutableState<Boolean>, category: Category) {
  // The category is stored before the sheet is hidden, so the sheet never closes without the
  // choice applied.
  viewModel.selectedCategory.value = category
  hideVisible(state)
}

private fun itemKey(commodity: Commodity): Any {
  return commodity.key
}

/**
 * Each row shows the name and the description clipped to one line each, and a tap reports the
 * commodity's id, not the whole commodity.
 */
private fun LazyListScope.addItems(state: State<List<Commodity>>, commoditySelected: (CommodityId) -> Unit) {
  val commodities = commodityItems(state)
  // Keys must be unique within the list, because a duplicate commodity.key makes the lazy list
  // throw. Stable keys also keep each row's state when items reorder.
  items(commodities, key = { itemKey(it) }) { commodity ->
    ListItem(
      headlineContent = { Text(commodity.name, maxLines = 1) },
      modifier = Modifier.clickable { commoditySelected(commodity.id) },
      supportingContent = { Text(commodity.description, maxLines = 1) }
    )
  }
}
