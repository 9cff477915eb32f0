/*
 * Shows the package list in a scaffold with an action button that adds an item. Row taps go to
 * onPackageClick, while pending entries in viewModel.items are passed to editPackage one at a time
 * and then removed.
 */
package com.sydelio.feature.inventory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.sydelio.core.model.PackageId
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.select_package_title
import com.sydelio.ui.common.list.PackageList
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.SydeLioScaffold
import org.jetbrains.compose.resources.stringResource

@Composable
fun PackageSelectScreen(
    viewModel: PackageListViewModel,
    onPackageClick: (PackageId) -> Unit,
    editPackage: (PackageId) -> Unit,
    navigateBack: () -> Unit,
) {
    SydeLioScaffold(
        title = stringResource(Res.string.select_package_title),
        onBackClick = navigateBack,
    ) {
        // Starts from an empty list, so the list renders before the first emission arrives.
        val packages by viewModel.entries.collectAsState(emptyList())

        PackageList(
            entries = packages,
            onClick = { onPackageClick(it.packageId) },
            modifier = Modifier.weight(1f),
        )

        // The label comes from labelLambda, and the click is handled by the view model's addItem.
        ActionButton(
            onAction = { CommodityInventoryScreenComposables.labelLambda() },
            onClick = viewModel::addItem,
        )
    }

    // Handles the first pending navigation event, then removes it.
    val event = viewModel.items.collectAsState().value.firstOrNull()
    // Keyed on the head entry: removing it changes the key, which restarts the effect for the next
    // entry or for null.
    LaunchedEffect(event) {
        if (event != null) {
            editPackage(event.packageId)
            viewModel.removeItem(event)
        }
    }
}
