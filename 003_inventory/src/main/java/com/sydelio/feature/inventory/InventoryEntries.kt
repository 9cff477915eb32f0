package com.sydelio.feature.inventory

import androidx.compose.material3.WideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.result.ResultEffect
import androidx.navigation3.ui.NavDisplay
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.PackageId
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.assistedMetroViewModel
import dev.zacsweers.metrox.viewmodel.metroViewModel

/**
 * Registers the inventory screens. Only the top-level inventory screen takes the rail state and
 * header text.
 */
internal fun EntryProviderScope<Route>.inventoryEntries(
    navigator: Navigator,
    wideNavigationRailState: WideNavigationRailState,
    appHeaderText: String,
) {
    // The content key is the route's string form, so two routes that print alike are treated as
    // the same entry. Empty metadata leaves this top-level screen on NavDisplay's default
    // transitions.
    entry<Route.Inventory>(
        clazzContentKey = { it.toString() },
        metadata = emptyMap(),
    ) {
        InventoryScreen(
            navigator = navigator,
            wideNavigationRailState = wideNavigationRailState,
            appHeaderText = appHeaderText,
            key = it,
        )
    }

    // Detail screens slide forward on push and back on pop. The predictive back gesture uses the
    // indexed slide so it can follow the gesture's progress.
    entry<Route.CommodityInventory>(
        clazzContentKey = { it.toString() },
        metadata = NavDisplay.transitionSpec {
            ForwardSlideTransition.transition()
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition.transition()
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed.transition()
        },
    ) {
        CommodityInventoryScreen(
            navigator = navigator,
            key = it,
        )
    }

    entry<Route.Reconcile>(
        clazzContentKey = { it.toString() },
        metadata = NavDisplay.transitionSpec {
            ForwardSlideTransition.transition()
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition.transition()
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed.transition()
        },
    ) {
        ReconcileScreen(
            navigator = navigator,
            key = it,
        )
    }

    entry<Route.Shipment>(
        clazzContentKey = { it.toString() },
        metadata = NavDisplay.transitionSpec {
            ForwardSlideTransition.transition()
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition.transition()
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed.transition()
        },
    ) {
        ShipmentScreen(
            navigator = navigator,
            key = it,
        )
    }

    entry<Route.PackageSelect>(
        clazzContentKey = { it.toString() },
        metadata = NavDisplay.transitionSpec {
            ForwardSlideTransition.transition()
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition.transition()
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed.transition()
        },
    ) {
        PackageSelectScreen(
            navigator = navigator,
            key = it,
        )
    }
}

@Composable
private fun InventoryScreen(
    navigator: Navigator,
    wideNavigationRailState: WideNavigationRailState,
    appHeaderText: String,
    key: Route.Inventory,
) {
    val viewModel: InventoryViewModel = metroViewModel()
    InventoryScreen(
        viewModel = viewModel,
        onCommodityClick = { navigator.navigate(Route.CommodityInventory(id = it)) },
        onPackageClick = { navigator.navigate(Route.PackageEdit(packageId = it)) },
        onShipmentClick = { navigator.navigate(Route.Shipment(bolId = it)) },
        wideNavigationRailState = wideNavigationRailState,
        appHeaderText = appHeaderText,
    )
}

@Composable
private fun CommodityInventoryScreen(
    navigator: Navigator,
    key: Route.CommodityInventory,
) {
    val viewModel: CommodityInventoryViewModel =
        assistedMetroViewModel<CommodityInventoryViewModel, CommodityInventoryViewModel.Factory> {
            create(key.id)
        }
    CommodityInventoryScreen(
        viewModel = viewModel,
        onPackageClick = { navigator.navigate(Route.PackageEdit(packageId = it)) },
        onReconcileClick = { openReconcile(navigator = navigator, key = key) },
        onBack = { popBack(navigator = navigator) },
    )
}

@Composable
private fun ReconcileScreen(
    navigator: Navigator,
    key: Route.Reconcile,
) {
    // Reconcile loads by the commodity id carried from the inventory screen that opened it.
    val viewModel: LoadViewModel = assistedMetroViewModel<LoadViewModel, LoadViewModel.Factory> {
        create(key.commodityId)
    }
    ReconcileScreen(
        viewModel = viewModel,
        onBack = { popBackFromReconcile(navigator = navigator) },
    )
}

@Composable
private fun ShipmentScreen(
    navigator: Navigator,
    key: Route.Shipment,
) {
    // The shipment view model is created from the route's bolId, and picker results are applied to
    // that same instance.
    val viewModel: ShipmentViewModel = assistedMetroViewModel<ShipmentViewModel, ShipmentViewModel.Factory> {
        create(key.bolId)
    }

    // Each listener is keyed by result type, so the buyer, carrier and package pickers can all
    // report back to this one shipment screen without clashing. A picker that sends some other
    // type is not heard here.
    ResultEffect<BuyerId>(
        resultEventBus = navigator.resultEventBus,
    ) { buyerId ->
        viewModel.assignBuyer(buyerId = buyerId.value)
    }

    ResultEffect<CarrierId>(
        resultEventBus = navigator.resultEventBus,
    ) { carrierId ->
        viewModel.assignCarrier(carrierId = carrierId.value)
    }

    // This receives the PackageId that PackageSelectScreen sends, both when a package is chosen
    // and when it is opened for editing.
    ResultEffect<PackageId>(
        resultEventBus = navigator.resultEventBus,
    ) { packageId ->
        viewModel.assignPackage(packageId = packageId.value)
    }

    ShipmentScreen(
        viewModel = viewModel,
        onPackageClick = { navigator.navigate(Route.PackageEdit(packageId = it)) },
        onAddPackage = { openPackageSelect(navigator = navigator) },
        onBuyerClick = { openBuyerSelect(navigator = navigator) },
        onCarrierClick = { openCarrierSelect(navigator = navigator) },
        onBack = { popBackFromShipment(navigator = navigator) },
    )
}

@Composable
private fun PackageSelectScreen(
    navigator: Navigator,
    key: Route.PackageSelect,
) {
    val viewModel: AccountViewModel = metroViewModel()
    // Both callbacks post the package before leaving, so the opener's PackageId listener gets it
    // either way. The edit path replaces the picker instead of popping it, so going back from the
    // edit screen skips the picker.
    PackageSelectScreen(
        viewModel = viewModel,
        // The chosen package goes back to the screen that opened the picker.
        onPackageSelected = {
            navigator.resultEventBus.sendResult<PackageId>(it)
            popBack(navigator = navigator)
        },
        onPackageEdit = {
            navigator.resultEventBus.sendResult<PackageId>(it)
            navigator.replace(Route.PackageEdit(packageId = it))
        },
        onBack = { popBackFromPackageSelect(navigator = navigator) },
    )
}

private fun popBack(navigator: Navigator) {
    navigator.pop()
}

private fun openReconcile(
    navigator: Navigator,
    key: Route.CommodityInventory,
) {
    navigator.navigate(Route.Reconcile(commodityId = key.id))
}

private fun popBackFromReconcile(navigator: Navigator) {
    navigator.pop()
}

private fun openPackageSelect(navigator: Navigator) {
    navigator.navigate(Route.PackageSelect)
}

private fun openBuyerSelect(navigator: Navigator) {
    navigator.navigate(Route.BuyerSelect)
}

private fun openCarrierSelect(navigator: Navigator) {
    navigator.navigate(Route.CarrierSelect)
}

private fun popBackFromShipment(navigator: Navigator) {
    navigator.pop()
}

private fun popBackFromPackageSelect(navigator: Navigator) {
    navigator.pop()
}
