/*
 * Builds the pieces of report screens: a generic drop-down filter, a header row that can toggle
 * the wide navigation rail, a lazy list with a fast scrollbar, and an adapter that lets a
 * scrollbar drive a data table. The list and its scrollbar share one LazyListState. The data-table
 * adapter reads the table's scroll state live on every access, so thumb and content stay in step.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.v2.ScrollbarAdapter
import com.seanproctor.datatable.DataTableScrollState
import com.sydelio.ui.designsystem.theme.scrollbarStyle
import io.github.oikvpqya.compose.fastscroller.VerticalScrollbar
import kotlinx.coroutines.launch

/** A drop-down of [items] showing the selected one, or [placeholder] while none is selected. */
@Composable
fun <T> ReportFilterBar(
    selectedItem: T?,
    items: List<T?>,
    placeholder: String,
    onItemSelected: (T?) -> Unit,
    modifier: Modifier = Modifier,
    itemLabel: @Composable (T?) -> String,
) {
    // Only whether the menu is open is local; the selection is owned by the caller and comes back
    // in as selectedItem.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        OutlinedButton(onClick = { expanded = true }) {
            // A null selection shows the placeholder, so a null entry in items is how a caller
            // offers a way back to no selection. Inside the menu, that entry is labelled by
            // itemLabel(null).
            Text(if (selectedItem == null) placeholder else itemLabel(selectedItem))
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(itemLabel(item)) },
                    onClick = {
                        expanded = false
                        onItemSelected(item)
                    },
                )
            }
        }
    }
}

/** The reports' header: the rail's menu button, where the rail can be opened, and the title. */
@Composable
fun ReportNavigationRail(locationsLabel: String, railState: WideNavigationRailState, suiteType: NavigationSuiteType) {
    val scope = rememberCoroutineScope()
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The menu button appears only for the two wide-rail suite types; with any other suite
        // type the row holds just the title.
        if (suiteType == NavigationSuiteType.WideNavigationRailCollapsed || suiteType == NavigationSuiteType.WideNavigationRailExpanded) {
            // toggle suspends while the rail animates, hence the composition-bound scope, which is
            // cancelled when the header leaves the composition.
            IconButton(onClick = { scope.launch { railState.toggle() } }) { Icon(Icons.Filled.Menu, contentDescription = null) }
        }
        Text(locationsLabel, style = MaterialTheme.typography.titleLarge)
    }
}

/** A lazy list with a scrollbar. */
@Composable
fun ScrollableEntryList(content: LazyListScope.() -> Unit) {
    val state = rememberLazyListState()
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize(), state = state, content = content)
        // Drawn after the list so it sits on top at the right edge. The adapter is named in full
        // because this file's own rememberScrollbarAdapter takes a DataTableScrollState.
        VerticalScrollbar(
            io.github.oikvpqya.compose.fastscroller.rememberScrollbarAdapter(state),
            scrollbarStyle(),
            Modifier.fillMaxHeight().align(Alignment.CenterEnd),
        )
    }
}

/** A scrollbar adapter over one direction of a data table. */
@Composable
fun rememberScrollbarAdapter(state: DataTableScrollState): ScrollbarAdapter =
    remember(state) {
        // Rebuilt only when a different state arrives. The getters read the state on each access,
        // so nothing is cached.
        object : ScrollbarAdapter {
            override val scrollOffset: Double get() = state.offset.toDouble()
            override val contentSize: Double get() = state.totalSize.toDouble()
            override val viewportSize: Double get() = state.viewportSize.toDouble()

            override suspend fun scrollTo(scrollOffset: Double) {
                // The offset is truncated toward zero, so 120.7 scrolls to 120.
                state.scrollTo(scrollOffset.toInt())
            }
        }
    }
