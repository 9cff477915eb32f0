/*
 * Draws the reconciliation of one commodity's loose inventory from a LoadViewModel. It shows the
 * previous reconciliation, a box for entering the counted weight, and paginated tables of the
 * items and packages still to reconcile. A counted weight that parses is handed to
 * viewModel.submit. The view model replies by queuing NavigateBack in navigationEvents, which the
 * effect at the end acts on and removes. Each table gets its row count from its list's size and a
 * provider that slices the same list for the range the table asks for.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sydelio.core.common.util.formatTimestamp
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.common.value.format
import com.sydelio.core.common.value.parseWeight
import com.sydelio.core.model.Container
import com.sydelio.core.model.Item
import com.sydelio.core.model.PackageSummary
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.ui.designsystem.resources.actualHeader
import com.sydelio.feature.inventory.resources.adjustment_label
import com.sydelio.ui.designsystem.resources.expectedHeader
import com.sydelio.feature.inventory.resources.expected_loose_inventory_label
import com.sydelio.feature.inventory.resources.items_label
import com.sydelio.ui.designsystem.resources.packageActualHeader
import com.sydelio.ui.designsystem.resources.packageDifferenceHeader
import com.sydelio.ui.designsystem.resources.packageExpectedHeader
import com.sydelio.ui.designsystem.resources.packageNameHeader
import com.sydelio.feature.inventory.resources.packages_label
import com.sydelio.feature.inventory.resources.previous_reconciliation_label
import com.sydelio.ui.designsystem.resources.priceHeader
import com.sydelio.feature.inventory.resources.reconcile_button
import com.sydelio.feature.inventory.resources.reconcile_inventory_title
import com.sydelio.ui.designsystem.resources.totalHeader
import com.sydelio.feature.inventory.resources.actual_loose_inventory_label
import com.sydelio.ui.designsystem.resources.weightHeader
import com.sydelio.ui.designsystem.components.PrimaryButton
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.createdAtLabel
import com.sydelio.ui.designsystem.resources.expectedWeightLabel
import com.sydelio.ui.designsystem.resources.loading
import com.sydelio.ui.designsystem.resources.notAvailable
import com.sydelio.ui.designsystem.theme.screenPadding
import com.seanproctor.datatable.DataColumn
import com.seanproctor.datatable.DataTableScope
import com.seanproctor.datatable.TableColumnWidth
import com.seanproctor.datatable.TableRowScope
import com.seanproctor.datatable.material3.PaginatedDataTable
import com.seanproctor.datatable.paging.PageSize
import com.seanproctor.datatable.paging.rememberPaginatedDataTableState

import org.jetbrains.compose.resources.stringResource

/**
 * Title, content and navigation all come from viewModel, and navigateBack serves both as the back
 * action and as the response to a NavigateBack event.
 */
@Composable
fun ReconcileScreen(
    viewModel: LoadViewModel,
    navigateBack: () -> Unit
) {
    // Until updates emits a value with a non-null message, the title shows the loading text.
    val title = viewModel.updates.collectAsState(initial = null).value?.message?.let { message ->
        stringResource(Res.string.reconcile_inventory_title, message)
    } ?: stringResource(DesignRes.string.loading)
    // PrimaryButton takes the title, the back action and the screen body as its content.
    PrimaryButton(
        title = title,
        onBack = navigateBack
    ) {
        // idleState is passed to ReconcileBox as enabled, so the reconcile button is on only while
        // idleState is true and the entered text parses.
        Column(modifier = Modifier.padding(horizontal = screenPadding)) {
            // Both boxes take weight 1f and split the row width equally.
            Row(
                Modifier.padding(8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Null until containers first emits. The box then shows the not-available text for
                // every field.
                PreviousReconciliationBox(
                    viewModel.containers.collectAsState(initial = null).value,
                    Modifier.weight(1f)
                )
                // Starts at Weight.ZERO, so zero is shown as the expected loose inventory before
                // totalWeight first emits.
                ReconcileBox(
                    viewModel.totalWeight.collectAsState(initial = Weight.ZERO).value,
                    { viewModel.submit(it, "") },
                    Modifier.weight(1f),
                    viewModel.idleState.collectAsState().value
                )
            }
            // This box and the packages box each take weight 1f, so they share the column's
            // remaining height equally.
            UnreconciledItemsBox(
                Modifier.weight(1f).fillMaxWidth().clip(shape = RectangleShape),
                viewModel.items.collectAsState().value
            )
            UnreconciledPackagesBox(
                Modifier.weight(1f).fillMaxWidth(),
                viewModel.extras.collectAsState().value
            )
        }
    }
    // collectAsState on this StateFlow starts from its current value, so events queued before the
    // screen appeared are handled on the first pass.
    val events = viewModel.navigationEvents.collectAsState().value
    // Keyed on the whole event list, so the effect restarts whenever the list changes. Only a
    // NavigateBack at the head is acted on. It navigates first and then removes that event, so the
    // removal changes the list and the next event at the head gets its own pass.
    LaunchedEffect(events) {
        val value: NavigationEvent? = events.firstOrNull()
        // Any other event at the head is neither acted on nor removed by this effect.
        if (value == NavigationEvent.NavigateBack) {
            navigateBack()
            // The value removed is the exact head that was handled, so removeEvent drops that
            // event.
            viewModel.removeEvent(value)
        }
    }
}

/**
 * Reads createdAt, expectedWeight and actualWeight from the given container.
 */
@Composable
private fun PreviousReconciliationBox(reconciliation: Container?, modifier: Modifier) {
    Card(modifier) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text(
                stringResource(Res.string.previous_reconciliation_label),
                style = MaterialTheme.typography.headlineMedium
            )
            // Each line falls back to not-available on its own, so createdAt can be missing even
            // when a reconciliation is present.
            Text(
                stringResource(
                    DesignRes.string.createdAtLabel,
                    reconciliation?.createdAt?.let(::formatTimestamp)
                        ?: stringResource(DesignRes.string.notAvailable)
                )
            )
            // This is the expected weight stored with that reconciliation; the current expected
            // figure is the one shown in ReconcileBox.
            Text(
                stringResource(
                    DesignRes.string.expectedWeightLabel,
                    reconciliation?.let { format(it.expectedWeight) }
                        ?: stringResource(DesignRes.string.notAvailable)
                )
            )
            // Under the adjustment label, the previous reconciliation's actual minus expected weight.
            Text(
                stringResource(
                    Res.string.adjustment_label,
                    reconciliation?.let { format(it.actualWeight - it.expectedWeight) }
                        ?: stringResource(DesignRes.string.notAvailable)
                )
            )
        }
    }
}

/**
 * inventoryAmount is the expected loose weight and onReconcile receives the parsed count. enabled
 * is combined with the parse result to decide whether the button is on.
 */
@Composable
private fun ReconcileBox(
    inventoryAmount: Weight,
    onReconcile: (Weight) -> Unit,
    modifier: Modifier,
    enabled: Boolean
) {
    // The card holds, top to bottom, the expected figure, the entry field, the adjustment and the
    // button.
    Card(modifier) {
        Column(modifier = Modifier.padding(8.dp)) {
            // Held by remember, so the typed text survives recomposition until it is cleared after
            // a submit.
            var value by remember { mutableStateOf("") }
            // Parsed again on every recomposition. A null result marks the field as an error and
            // keeps the button disabled.
            val weight = parseWeight(value)
            // The expected figure shown here is the same value that the adjustment below
            // subtracts.
            Text(
                stringResource(
                    Res.string.expected_loose_inventory_label,
                    format(inventoryAmount)
                )
            )
            // Every keystroke stores the raw text, and parsing happens in the recomposition that
            // follows.
            OutlinedTextField(
                value,
                { value = it },
                label = {
                    Text(stringResource(Res.string.actual_loose_inventory_label))
                },
                isError = weight == null
            )
            // Shows the entered weight minus the expected loose inventory. For example, 12 entered
            // against 10 expected shows 2, and 8 entered shows -2. Unparseable input shows the
            // not-available text.
            Text(
                stringResource(
                    Res.string.adjustment_label,
                    weight?.let { it - inventoryAmount }
                        ?.let { format(it) }
                        ?: stringResource(DesignRes.string.notAvailable)
                )
            )
            // The field is cleared only after onReconcile has been handed a parsed weight, so an
            // invalid entry stays visible for correction.
            Button(
                onClick = {
                    if (weight != null) {
                        // Hands over the weight parsed in this composition, which matches the text
                        // on screen.
                        onReconcile(weight)
                        value = ""
                    }
                },
                enabled = weight != null && enabled
            ) {
                Text(stringResource(Res.string.reconcile_button))
            }
        }
    }
}

/**
 * The heading and the table are separate children of the caller's Column, and modifier goes only
 * to the table. The heading therefore keeps its natural height, and the caller's weight(1f) sizes
 * the table alone.
 */
@Composable
fun UnreconciledItemsBox(modifier: Modifier, items: List<Item>?) {
    // The heading is drawn even while items is null.
    Text(
        stringResource(Res.string.items_label),
        style = MaterialTheme.typography.titleMedium
    )
    // While items is null, only the loading text is shown under the heading.
    if (items != null) {
        // Five right-aligned columns, each as wide as its widest content. itemCells fills cells by
        // position, so its cells must keep this order.
        val columns = listOf(
            DataColumn(Alignment.CenterEnd, TableColumnWidth.MaxIntrinsic) {
                Text(stringResource(DesignRes.string.expectedHeader))
            },
            DataColumn(Alignment.CenterEnd, TableColumnWidth.MaxIntrinsic) {
                Text(stringResource(DesignRes.string.actualHeader))
            },
            DataColumn(Alignment.CenterEnd, TableColumnWidth.MaxIntrinsic) {
                Text(stringResource(DesignRes.string.weightHeader))
            },
            DataColumn(Alignment.CenterEnd, TableColumnWidth.MaxIntrinsic) {
                Text(stringResource(DesignRes.string.priceHeader))
            },
            DataColumn(Alignment.CenterEnd, TableColumnWidth.MaxIntrinsic) {
                Text(stringResource(DesignRes.string.totalHeader))
            }
        )
        // The row count comes from items.size and must match the list the provider slices.
        val state = rememberPaginatedDataTableState(
            items.size,
            PageSize.FitHeight
        )

        // The provider is rebuilt only when the items list changes. subList treats from as
        // inclusive and to as exclusive, and it throws if either falls outside 0..items.size. That
        // size is the row count given to the state above.
        val rowDataProvider = remember(items) {
            { scope: DataTableScope, from: Int, to: Int ->
                items.subList(from, to)
                    .forEach { item ->
                        scope.row {
                            // Each requested item becomes one row whose cells come from itemCells.
                            itemCells(item)
                        }
                    }
            }
        }
        // verticalScroll is added to the caller's modifier, so the table scrolls when a page is
        // taller than the space it gets.
        PaginatedDataTable(
            columns = columns,
            state = state, modifier = modifier.verticalScroll(rememberScrollState()),
            content = rowDataProvider
        )
    } else Text(
        stringResource(DesignRes.string.loading)
    )
}

/**
 * Mirrors UnreconciledItemsBox for packages: the heading and the table are separate children of
 * the caller's Column, and modifier applies only to the table.
 */
@Composable
fun UnreconciledPackagesBox(modifier: Modifier, packages: List<PackageSummary>?) {
    Text(
        stringResource(
            Res.string.packages_label
        ),
        style = MaterialTheme.typography.titleMedium
    )
    // While packages is null, nothing is drawn below the heading.
    if (packages != null) {
        // The row count is packages.size, the same list the provider below slices, so from and to
        // stay within it.
        val state = rememberPaginatedDataTableState(
            packages.size,
            PageSize.FitHeight
        )

        // The name column uses the default alignment, while the three weight columns align right
        // so their figures line up. packageCells fills them by position.
        val columns = listOf(
            DataColumn {
                Text(stringResource(DesignRes.string.packageNameHeader))
            },
            DataColumn(Alignment.CenterEnd) {
                Text(stringResource(DesignRes.string.packageExpectedHeader))
            },
            DataColumn(Alignment.CenterEnd) {
                Text(stringResource(DesignRes.string.packageActualHeader))
            },
            DataColumn(Alignment.CenterEnd) {
                Text(stringResource(DesignRes.string.packageDifferenceHeader))
            }
        )

        // remember compares its keys by equality, so an equal list keeps the provider already
        // built for it.
        val rowDataProvider = remember(packages) {
            { scope: DataTableScope, from: Int, to: Int ->
                packages.subList(from, to)
                    .forEach { pkg ->
                        scope.row {
                            // Each requested package becomes one row whose cells come from
                            // packageCells.
                            packageCells(pkg)
                        }
                    }
            }
        }

        // Uses the same scroll modifier as the items table, so a tall page can still be scrolled.
        PaginatedDataTable(
            columns = columns,
            state = state,
            modifier = modifier.verticalScroll(rememberScrollState()),
            content = rowDataProvider
        )
    }
}

/**
 * Writes one package row with name, expected, actual and difference, in the order of the column
 * headers. difference is read from the summary rather than computed here.
 */
private fun TableRowScope.packageCells(
    pkg: PackageSummary
) {
    cell {
        Text(pkg.name)
    }
    cell {
        Text(format(pkg.expectedWeight))
    }
    cell {
        Text(format(pkg.actualWeight))
    }
    cell {
        Text(format(pkg.difference))
    }
}

/**
 * Writes one item row in header order. Every cell is one line with an ellipsis, so a long figure
 * does not change the row height.
 */
private fun TableRowScope.itemCells(
    item: Item
) {
    // A null weight is shown as zero, so a missing value looks the same as a real zero.
    cell {
        Text(
            format(item.expectedWeight ?: Weight.ZERO),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    cell {
        Text(
            format(item.actualWeight ?: Weight.ZERO),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    // total is formatted as it is, with no zero fallback.
    cell {
        Text(
            format(item.total),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    cell {
        // With no priceUnit the cell stays empty. A null price with a unit present is shown as
        // zero.
        item.priceUnit?.let {
            Text(
                "${format(item.price ?: Price.ZERO, item.currencyCode)}/${it.abbreviation}",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    // The amount uses the item's currency code, as the price cell does.
    cell {
        Text(
            format(item.money, item.currencyCode),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
