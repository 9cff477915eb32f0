/*
 * Draws the inventory home from one InventoryViewModel: a header, a tab row and the selected tab's
 * content. The first tab lists each commodity's loose and packaged weight, followed by owned
 * stock. The second filters packages by status and has a button that asks for a new package, and
 * the third lists shipments. Navigation that the view model queues in pendingChanges is handled
 * one at a time: the head is routed to the matching click callback and then removed, which brings
 * the next change to the head.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.format
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.ShipmentId
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.inventory_label
import com.sydelio.feature.inventory.resources.packages_label
import com.sydelio.feature.inventory.resources.shipments_label
import com.sydelio.ui.common.packages.PackageList
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.stockLabel
import com.sydelio.ui.designsystem.theme.gutter
import org.jetbrains.compose.resources.stringResource

/** The inventory: commodities with their stock, the packages, and the shipments, one tab each. */
@Composable
fun InventoryScreen(
    viewModel: InventoryViewModel,
    onCommodityClick: (CommodityId) -> Unit,
    onPackageClick: (PackageId) -> Unit,
    onShipmentClick: (ShipmentId) -> Unit,
    wideNavigationRailState: WideNavigationRailState,
    appHeaderText: String,
) {
    // rememberSaveable keeps the chosen tab across configuration changes; the index follows the
    // label order below.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(gutter()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            InventoryScreenComposables.iconLambda()
            Text(appHeaderText, style = MaterialTheme.typography.headlineSmall)
        }
        PrimaryTabRow(selectedTabIndex = tab) {
            // The label order sets the indices that the when below switches on, so both must
            // change together.
            listOf(Res.string.inventory_label, Res.string.packages_label, Res.string.shipments_label).forEachIndexed { index, label ->
                Tab(selected = tab == index, onClick = { tab = index }, text = { Text(stringResource(label)) })
            }
        }
        // Any index other than 0 or 1 shows shipments.
        when (tab) {
            0 -> CommodityRows(viewModel, onCommodityClick)
            1 -> PackagesTab(viewModel, onPackageClick)
            else -> ShipmentListContent(viewModel, onShipmentClick)
        }
    }

    // Only the head of the queue is read, and the effect below restarts whenever that head
    // changes.
    val change = viewModel.pendingChanges.collectAsState().value.firstOrNull()
    LaunchedEffect(change) {
        when (change) {
            is NavigationTarget.NavigateToPackage -> onPackageClick(change.packageId)
            is NavigationTarget.NavigateToShipment -> onShipmentClick(change.shipmentId)
            null -> return@LaunchedEffect
        }
        // Removing after the callback makes the next change the head. For example, with a package
        // change and then a shipment change queued, the first pass opens the package. The removal
        // makes the shipment change the head, and a second pass opens the shipment.
        viewModel.removePendingChange(change)
    }
}

@Composable
private fun CommodityRows(viewModel: InventoryViewModel, onCommodityClick: (CommodityId) -> Unit) {
    // Both flows start from an empty list, so the header row draws before any data arrives.
    val rows by viewModel.items.collectAsState(emptyList())
    val stock by viewModel.ownedItems.collectAsState(emptyList())
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = gutter())) {
        item {
            // The header weights 2:1:1 match the data rows below, so the columns line up.
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                Box(Modifier.weight(2f)) { InventoryScreenComposables.inventoryLabelLambda() }
                Box(Modifier.weight(1f)) { InventoryScreenComposables.looseInventoryLabelLambda() }
                Box(Modifier.weight(1f)) { InventoryScreenComposables.packagedInventoryLabelLambda() }
            }
            HorizontalDivider()
        }
        // Lazy list keys must be unique, so each commodity may appear only once in rows.
        items(rows, key = { it.commodityId.value.toString() }) { row ->
            Row(Modifier.fillMaxWidth().clickable { onCommodityClick(row.commodityId) }.padding(vertical = 12.dp)) {
                Text(row.commodityName, Modifier.weight(2f))
                Text(format(row.looseWeight), Modifier.weight(1f))
                Text(format(row.packagedWeight), Modifier.weight(1f))
            }
            HorizontalDivider()
        }
        item { Text(stringResource(DesignRes.string.stockLabel), Modifier.padding(top = 24.dp, bottom = 8.dp), style = MaterialTheme.typography.titleMedium) }
        // The prefix keeps these keys apart from the commodity rows' keys above, which are built
        // from the same id, since a commodity can appear in both lists.
        items(stock, key = { "stock-" + it.commodityId.value }) { item ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                Text(item.commodityName, Modifier.weight(2f))
                Text(format(item.weight), Modifier.weight(2f))
            }
        }
    }
}

@Composable
private fun PackagesTab(viewModel: InventoryViewModel, onPackageClick: (PackageId) -> Unit) {
    val filters by viewModel.filters.collectAsState()
    val packages by viewModel.filteredItems.collectAsState(emptyList())
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(horizontal = gutter())) {
            FlowRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PackageStatus.entries.forEach { status ->
                    val selected = status in filters.status
                    // Toggles this status in the filter: with filters {A}, tapping B sets {A, B},
                    // and tapping A then sets {B}.
                    FilterChip(
                        selected = selected,
                        onClick = { viewModel.setFilters(filters.copy(status = if (selected) filters.status - status else filters.status + status)) },
                        label = { Text(status.toString()) },
                    )
                }
            }
            // weight(1f) gives the list the height left below the chips.
            PackageList(packages, { onPackageClick(it.id) }, Modifier.weight(1f), showDetails = true)
        }
        // Overlays the list at the bottom end of the Box; the new package's navigation comes back
        // through pendingChanges.
        ExtendedFloatingActionButton(
            text = { InventoryScreenComposables.actionLabelLambda() },
            icon = { InventoryScreenComposables.trailingIconLambda() },
            onClick = { viewModel.addPackageChange() },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
        )
    }
}
