/*
 * Draws the prices screen: a top bar with the drawer toggle, print and variables actions, then a
 * row with search, the price list picker and a create button. Below that come an optional button
 * to create the active price list and the price list itself. List, selection, busy and need-list
 * state are all read from PricesViewModel. The only local state is whether the new price list
 * dialog is showing, and that dialog reports back through createPriceList.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.components.DropdownField
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.prices
import com.sydelio.ui.designsystem.resources.print
import com.sydelio.ui.designsystem.resources.search
import com.sydelio.ui.designsystem.resources.trailingActionLabel
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/** The search field's slots. */
object PriceSearchBarContent {
    /**
     * The slots are stored as fixed lambdas in an object, so the same instances are passed on
     * every composition.
     */
    val placeholder: @Composable () -> Unit = { Text(stringResource(DesignRes.string.search)) }
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Search, contentDescription = null) }
    /**
     * The clear icon carries a content description, while the leading search icon is decorative
     * and has none.
     */
    val clearIcon: @Composable () -> Unit = { Icon(Icons.Default.Clear, contentDescription = stringResource(DesignRes.string.trailingActionLabel)) }
}

/** The prices of the chosen price list, by category, with search, price lists, printing and variables. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PricesScreenContent(
    viewModel: PricesViewModel,
    drawerState: WideNavigationRailState,
    catalogQuery: String,
    onOpenVariables: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // priceLists is collected with an explicit empty initial value, so the dropdown and the
    // dialog's name list start empty.
    val priceLists by viewModel.priceLists.collectAsState(initial = emptyList())
    val priceListId by viewModel.priceListId.collectAsState()
    val needsPriceList by viewModel.needsPriceList.collectAsState()
    val busy by viewModel.busy.collectAsState()
    var creating by remember { mutableStateOf(false) }
    // Keyed on catalogQuery, so this runs again only when that value changes. An empty incoming
    // query is ignored and does not clear the current search.
    LaunchedEffect(catalogQuery) { if (catalogQuery.isNotEmpty()) viewModel.setQuery(catalogQuery) }

    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(DesignRes.string.prices)) },
            navigationIcon = {
                IconButton(onClick = { scope.launch { drawerState.toggle() } }) { Icon(Icons.Default.Menu, contentDescription = null) }
            },
            actions = {
                IconButton(onClick = viewModel::printPrices) { Icon(Icons.Default.Print, stringResource(DesignRes.string.print)) }
                IconButton(onClick = onOpenVariables, content = PricesScreenLambdas.iconProviderLambda)
            },
        )
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PriceSearchBar(setFilterText = viewModel::setQuery)
            // The picker appears only when the selected id matches a loaded list, so nothing shows
            // before the lists arrive or while no id is chosen.
            val selected = priceLists.find { it.id == priceListId }
            if (selected != null) {
                Column(Modifier.width(260.dp)) {
                    // A list with a blank name is shown as "—" so its entry still has visible
                    // text.
                    DropdownField(selected, priceLists, "", { viewModel.setPriceListId(it.id.value) }) { it.name.ifBlank { "—" } }
                }
            }
            TextButton(onClick = { creating = true }, content = { PricesScreenLambdas.createNewPriceListLabelLambda() })
        }
        // Shown only when the view model reports that a list is needed and none is selected. The
        // button is disabled while busy, so repeated taps during creation have no effect.
        if (needsPriceList && priceListId == null) {
            Button(onClick = viewModel::createActivePriceList, enabled = !busy, modifier = Modifier.padding(16.dp)) {
                PricesScreenLambdas.labelProviderLambda(this)
            }
        }
        // weight(1f) gives the price list all the height left below the bars and buttons.
        PriceList(Modifier.weight(1f).fillMaxWidth(), viewModel, PaddingValues(bottom = 16.dp))
    }
    // The dialog gets the existing names for its own checks. onCreate closes the dialog before
    // asking the view model to create the list.
    if (creating) {
        NewPriceListDialog(
            existingNames = priceLists.map { it.name },
            onDismiss = { creating = false },
            onCreate = { name ->
                creating = false
                viewModel.createPriceList(name)
            },
        )
    }
}
