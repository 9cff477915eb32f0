/*
 * Renders a commodity's inventory screen from a view model's state flow and routes user actions
 * and one-shot events to navigation callbacks. CommodityInventoryScreen collects uiState and hands
 * the title and back callback to PrimaryButton. Inside it, the loaded flag chooses between
 * CommodityInventoryContent and an empty-state text. A LaunchedEffect keyed on the events list
 * acts on the head event and then reports it through consumeEvent. CommodityInventoryContent holds
 * no state: it reads loose inventory, unit and packages from the state and forwards clicks to the
 * callbacks.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.format
import com.sydelio.core.model.PackageId
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.commodity_inventory_title
import com.sydelio.feature.inventory.resources.reconcile_button
import com.sydelio.feature.inventory.resources.loose_inventory_label
import com.sydelio.feature.inventory.resources.loose_inventory_with_unit_label
import com.sydelio.feature.inventory.resources.packages_label
import com.sydelio.ui.designsystem.resources.actionLabel
import com.sydelio.ui.common.packages.PackageList
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.PrimaryButton
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.emptyState
import org.jetbrains.compose.resources.stringResource

@Composable
fun CommodityInventoryScreen(
    viewModel: CommodityInventoryViewModel,
    navigateToPackage: (PackageId) -> Unit,
    navigateToReconcile: () -> Unit,
    navigateBack: () -> Unit,
) {
    // Reading .value means each new emission recomposes the screen with a fresh snapshot,
    // including the snapshots before loading finishes.
    val uiState = viewModel.uiState.collectAsState().value
    PrimaryButton(
        title = stringResource(Res.string.commodity_inventory_title, uiState.name),
        onNavigateBack = navigateBack,
    ) {
        // Until the state is loaded, an empty-state text takes the content area. The create-package
        // action below is shown in both cases.
        if (uiState.loaded) {
            // weight(1f) gives the content the space left after the action button, the same slot
            // the placeholder below takes.
            CommodityInventoryContent(
                uiState = uiState,
                navigateToPackage = navigateToPackage,
                navigateToReconcile = navigateToReconcile,
                modifier = Modifier.weight(1f),
            )
        } else {
            // Both branches use weight(1f), so the action button keeps its place when the state
            // switches from unloaded to loaded.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box aligns its children to TopStart, but this explicit align overrides that
                // and places the text at the top center.
                Text(
                    text = stringResource(DesignRes.string.emptyState),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(16.dp),
                )
            }
        }
        // This calls the view model's createPackage directly, while the adjust button in the content
        // only navigates to the reconcile screen.
        ActionButton(
            label = { Text(stringResource(DesignRes.string.actionLabel)) },
        ) { viewModel.createPackage() }
    }
    // This list is the LaunchedEffect key, so any new events list restarts the effect.
    val events = uiState.events
    // Handles the first pending event, then marks it as consumed.
    LaunchedEffect(events) {
        // Only the first entry is handled per run; with events [A, B], A is navigated and
        // consumed, and B waits until the list changes again. An empty list does nothing.
        events.firstOrNull()?.let { event ->
            when (event) {
                is PackageNavigationTarget.NavigateToPackage -> navigateToPackage(event.packageId)
            }
            // Consuming after the navigation call means the view model hears about the event only
            // once its callback has run.
            viewModel.consumeEvent(event)
        }
    }
}

@Composable
internal fun CommodityInventoryContent(
    uiState: CommodityInventoryUiState,
    navigateToPackage: (PackageId) -> Unit,
    navigateToReconcile: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its weight applies to the whole column and the padding
    // applies inside it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(Res.string.loose_inventory_label),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineSmall,
        )
        // A null unit of measure yields an empty abbreviation, so the label shows the formatted
        // quantity with no unit rather than the text null.
        Text(
            text = stringResource(
                Res.string.loose_inventory_with_unit_label,
                format(uiState.looseInventory),
                uiState.unitOfMeasure?.abbreviation.orEmpty(),
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Button(
            onClick = navigateToReconcile,
        ) {
            Text(stringResource(Res.string.reconcile_button))
        }
        Text(
            text = stringResource(Res.string.packages_label),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineSmall,
        )
        // A tap passes the package id to the same navigateToPackage callback that
        // NavigateToPackage events use.
        PackageList(
            packages = uiState.packages,
            onClick = { navigateToPackage(it.id) },
            modifier = Modifier.weight(1f),
            showDetails = true,
        )
    }
}
