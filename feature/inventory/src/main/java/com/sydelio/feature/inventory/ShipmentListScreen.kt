/*
 * Shows a searchable list of shipments that can be filtered by status, each shown as a colored row
 * that opens that shipment when tapped. ShipmentListContent collects the view model's shipments
 * flow, keeps the query text and the set of selected statuses as local state, and filters the list
 * on each recomposition. It passes the result to ShipmentList, which shows either a "none found"
 * message or one ShipmentRow per shipment. statusColor picks each row's background color from the
 * theme. The bottom bar's floating button asks the view model to add a shipment, and the new entry
 * appears only when the flow emits again.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sydelio.core.common.util.LocalDateFormatter
import com.sydelio.core.common.util.TimestampFormatter
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.ShipmentStatus
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.created_at_prefix_label
import com.sydelio.feature.inventory.resources.no_shipments_found_label
import com.sydelio.feature.inventory.resources.shipment_headline_label
import com.sydelio.feature.inventory.resources.shipment_status_packages_label
import com.sydelio.feature.inventory.resources.shipped_on_label
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.checkIcon
import com.sydelio.ui.designsystem.resources.fallbackLabel
import com.sydelio.ui.designsystem.resources.untitled
import com.sydelio.ui.designsystem.components.IconComponent
import com.sydelio.ui.designsystem.components.LazyColumnWrapper
import com.sydelio.ui.designsystem.components.SearchBar
import com.sydelio.ui.designsystem.theme.StatusColors
import com.sydelio.ui.designsystem.theme.ThemeSpacing
import com.sydelio.ui.designsystem.theme.statusColors

import org.jetbrains.compose.resources.stringResource

@Composable
internal fun ShipmentListContent(
    viewModel: InventoryViewModel,
    navigateToShipment: (ShipmentId) -> Unit,
) {
    Column (
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The query uses plain remember, so it is cleared when the activity is recreated, while
        // the status filter below uses rememberSaveable and is restored.
        var queryState by remember { mutableStateOf("") }
        SearchBar(
            query = queryState,
            onQueryChange = { query: String -> queryState = query },
            onSearch = { },
            modifier = Modifier.padding(horizontal = ThemeSpacing.current),
            placeholder  = { ShipmentListScreenComposables.titleLambda() },
            leadingIcon = { ShipmentListScreenComposables.iconButtonLambda() },
            trailingIcon = {
                IconButton(onClick = { queryState = "" }) {
                    // The trailing button sets the query back to empty, which shows every shipment
                    // that passes the status filter again.
                    ShipmentListScreenComposables.clearQueryIconLambda()
                }
            },
        )

        // The filter starts with only DRAFT and IN_TRANSIT selected, so shipments in any other
        // status stay hidden until their chips are switched on.
        var statusFilterState by rememberSaveable {
            mutableStateOf(setOf(ShipmentStatus.DRAFT, ShipmentStatus.IN_TRANSIT))
        }

        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeSpacing.current, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // There is one chip for each enum entry, in declaration order. Its label is the
            // entry's toString(), so the raw enum name is shown.
            for (status in ShipmentStatus.entries) {
                val isSelected = statusFilterState.contains(status)
                FilterChip(
                    selected = isSelected,
                    onClick = {
                        statusFilterState = if (isSelected) {
                            // Minus and plus build a new set instead of changing the old one.
                            // Assigning a new, unequal value to the state is what triggers
                            // recomposition.
                            statusFilterState - status
                        } else {
                            statusFilterState + status
                        }
                    },
                    label = { Text(status.toString()) },
                    leadingIcon = {
                        if (isSelected) {
                            IconComponent(
                                resourceKey = DesignRes.drawable.checkIcon,
                                contentDescription = null,
                            )
                        }
                    },
                )
            }
        }

        // With the initial empty list, the first frame shows the empty message until the flow
        // emits. In the filter below, the id check is a case-insensitive prefix test while the
        // others are substring tests. For example, the query "12" matches an id whose text is
        // "1203" but not "4120", unless the notes or a place name contain "12".
        val shipmentState by viewModel.shipments.collectAsState(initial = emptyList())
        // A shipment is shown when its status is selected and the query is blank or matches
        // the id prefix, the notes, or the origin or destination name.
        val filteredShipments = shipmentState.filter { shipment ->
            statusFilterState.contains(shipment.status) && (
                queryState.isBlank() ||
                    shipment.id.value.toString().startsWith(queryState, ignoreCase = true) ||
                    shipment.notes?.contains(queryState, ignoreCase = true) == true ||
                    shipment.origin?.name?.contains(queryState, ignoreCase = true) == true ||
                    shipment.destination?.name?.contains(queryState, ignoreCase = true) == true
                )
        }

        // weight(1f) gives the list all the height the search bar, chip row and bottom bar leave
        // over, which keeps the bottom bar at the bottom of the column.
        ShipmentList(
            modifier = Modifier.weight(1f),
            shipments = filteredShipments,
            onClick = { shipment ->
                navigateToShipment(shipment.id)
            }
        )

        // The floating action button only calls addShipmentChange. Nothing on this screen adds to
        // the list directly.
        BottomAppBar(
            actions = {
                ShipmentListScreenComposables.rowLambda(this)
            },
            floatingActionButton = {
                ExtendedFloatingActionButton(
                    text = { ShipmentListScreenComposables.labelLambda() },
                    icon = { ShipmentListScreenComposables.trailingIconLambda() },
                    onClick = { viewModel.addShipmentChange() },
                    elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                )
            }
        )
    }
}

@Composable
fun ShipmentList(
    modifier: Modifier = Modifier,
    shipments: List<Shipment>,
    onClick: (Shipment) -> Unit,
) {
    // The check runs on the already filtered list. The same message therefore appears when there
    // are no shipments at all and when the query or status filter excludes every one of them.
    if (shipments.isEmpty()) {
        EmptyShipmentList(modifier = modifier)
    }
    else {
        // The 80dp bottom padding adds empty space after the last row. The start and end padding
        // match the search bar's horizontal spacing.
        LazyColumnWrapper(
            modifier = modifier,
            contentPadding = PaddingValues(
                start = ThemeSpacing.current,
                end = ThemeSpacing.current,
                bottom = 80.dp,
            ),
        ) {
            // Lazy list keys must be unique, so two shipments with the same key make the list
            // throw. A divider follows every row, including the last.
            items(shipments, key = { it.key }) { shipment ->
                ShipmentRow(shipment = shipment, onClick = { onClick(shipment) })
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun EmptyShipmentList(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The Box aligns children to the top start by default, but align(Alignment.Center) on this
        // Text overrides that, so the message is centered in the space the list would fill.
        Text(
            text = stringResource(Res.string.no_shipments_found_label),
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * A null shipment still renders a clickable row. It shows the fallback label as headline, has no
 * supporting or overline text, and uses the default container color.
 */
@Composable
fun ShipmentRow(
    shipment: Shipment?,
    onClick: () -> Unit,
) {
    ListItem(
        modifier = Modifier.clickable(onClick = { onClick() }),
        colors = ListItemDefaults.colors(
            containerColor = shipment?.status?.let { statusColor(it, MaterialTheme.statusColors) }
                ?: Color.Unspecified,
        ),
        headlineContent = {
            Text(
                shipment?.let {
                    // The headline format gets the name, or the design-system "untitled" string
                    // when the name is null, and the origin name, or an empty string when there is
                    // no origin or it has no name.
                    stringResource(
                        Res.string.shipment_headline_label,
                        it.name ?: stringResource(DesignRes.string.untitled),
                        it.origin?.name ?: ""
                    )
                } ?: stringResource(DesignRes.string.fallbackLabel),
                maxLines = 1,
            )
        },
        supportingContent = {
            shipment?.let {
                // The status is shown as the raw enum name next to the number of packages.
                Text(
                    stringResource(
                        Res.string.shipment_status_packages_label,
                        it.status.toString(),
                        it.packages.size
                    )
                )
            }
        },
        overlineContent = {
            shipment?.let {
                // The ship date is shown when there is one; otherwise the creation timestamp is
                // shown. The !! below is needed because shippedOn is declared in another module,
                // so Kotlin cannot smart-cast it after the null check.
                Text(
                    if (it.shippedOn != null) {
                        stringResource(
                            Res.string.shipped_on_label,
                            LocalDateFormatter(
                                date = it.shippedOn!!,
                            )
                        )
                    } else {
                        stringResource(
                            Res.string.created_at_prefix_label,
                            it.createdAt.TimestampFormatter()
                        )
                    },
                    maxLines = 1,
                )
            }
        },
    )

}

/**
 * The when statement covers every enum entry and has no else branch, so adding a status stops
 * compilation until a color is chosen for it. DRAFT maps to Color.Unspecified, like a null
 * shipment, so draft rows keep ListItem's default container color.
 */
private fun statusColor(status: ShipmentStatus, colors: StatusColors): Color {
    return when (status) {
        ShipmentStatus.DRAFT -> Color.Unspecified
        ShipmentStatus.IN_TRANSIT -> colors.inTransit
        ShipmentStatus.DELIVERED -> colors.delivered
        ShipmentStatus.LOST -> colors.lost
        ShipmentStatus.COMPLETED -> colors.completed
        ShipmentStatus.CANCELLED -> colors.cancelled
    }
}
