/*
 * Registers the inventory feature's navigation entries and binds each route to a screen, its view
 * model and the Navigator calls behind its callbacks. inventoryEntries maps six route types to
 * private wrapper composables, and the wrappers for detail routes seed assisted view models with
 * an id taken from the route key. Shipment editing runs through the navigator's result bus:
 * ShipmentScreen pushes a picker route, the picker sends a BuyerId, CarrierId or PackageId, and a
 * ResultEffect in ShipmentScreen hands the value to the view model. Four detail routes slide
 * forward on push and slide back on pop and predictive back, Inventory passes empty metadata, and
 * PackageEdit passes none.
 */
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
 * The navigator is captured by every entry, while the rail state and header text reach only the
 * top-level Inventory screen.
 */
internal fun EntryProviderScope<Route>.inventoryEntries(
    navigator: Navigator,
    wideNavigationRailState: WideNavigationRailState,
    appHeaderText: String,
) {
    // Each entry's content key is the route's string form, so keys that print the same share one
    // entry's state. Empty metadata leaves this top-level screen without the slides the detail
    // routes use.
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

    entry<Route.CommodityInventory>(
        clazzContentKey = { it.toString() },
        metadata = NavDisplay.transitionSpec {
            // The three specs are merged with + into one metadata map: transitionSpec runs on
            // push, popTransitionSpec on pop, and predictivePopTransitionSpec during a back
            // gesture, whose extra argument is passed to BackSlideTransitionIndexed.
            ForwardSlideTransition(this)
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition(this)
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed(this, it)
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
            ForwardSlideTransition(this)
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition(this)
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed(this, it)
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
            ForwardSlideTransition(this)
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition(this)
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed(this, it)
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
            ForwardSlideTransition(this)
        } + NavDisplay.popTransitionSpec {
            BackSlideTransition(this)
        } + NavDisplay.predictivePopTransitionSpec {
            BackSlideTransitionIndexed(this, it)
        },
    ) {
        PackageSelectScreen(
            navigator = navigator,
            key = it,
        )
    }

    // No part holds an entry for a package's own screen: this plain one shows the package.
    entry<Route.PackageEdit>(clazzContentKey = { it.toString() }) { key ->
        val viewModel = assistedMetroViewModel<PackageViewModel, PackageViewModel.Factory> { create(key.packageId) }
        PackageScreen(viewModel = viewModel, navigateBack = { popBack(navigator = navigator) })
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
    // Commodity, package and shipment clicks each push a detail route carrying the clicked id.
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
            // The commodity id from the route seeds the view model; openReconcile later passes the
            // same id on to Reconcile.
            create(key.id)
        }
    CommodityInventoryScreen(
        viewModel = viewModel,
        navigateToPackage = { navigator.navigate(Route.PackageEdit(packageId = it)) },
        navigateToReconcile = { openReconcile(navigator = navigator, key = key) },
        navigateBack = { popBack(navigator = navigator) },
    )
}

@Composable
private fun ReconcileScreen(
    navigator: Navigator,
    key: Route.Reconcile,
) {
    // Reconcile is backed by LoadViewModel, created with the commodity id that CommodityInventory
    // put into the route.
    val viewModel: LoadViewModel = assistedMetroViewModel<LoadViewModel, LoadViewModel.Factory> {
        create(key.commodityId)
    }
    ReconcileScreen(
        viewModel = viewModel,
        navigateBack = { popBackFromReconcile(navigator = navigator) },
    )
}

@Composable
private fun ShipmentScreen(
    navigator: Navigator,
    key: Route.Shipment,
) {
    val viewModel: ShipmentViewModel = assistedMetroViewModel<ShipmentViewModel, ShipmentViewModel.Factory> {
        create(key.bolId)
    }

    // Each effect is typed by its result, so a BuyerId from the buyer picker, a CarrierId from the
    // carrier picker and a PackageId from the package picker each go to their own handler and
    // update this shipment.
    ResultEffect<BuyerId>(
        resultEventBus = navigator.resultEventBus,
    ) { buyerId ->
        viewModel.assignBuyer(buyerId = buyerId)
    }

    ResultEffect<CarrierId>(
        resultEventBus = navigator.resultEventBus,
    ) { carrierId ->
        viewModel.assignCarrier(carrierId = carrierId)
    }

    ResultEffect<PackageId>(
        resultEventBus = navigator.resultEventBus,
    ) { packageId ->
        viewModel.assignPackage(packageId = packageId)
    }

    ShipmentScreen(
        viewModel = viewModel,
        navigateToPackage = { navigator.navigate(Route.PackageEdit(packageId = it)) },
        selectPackage = { openPackageSelect(navigator = navigator) },
        selectBuyer = { openBuyerSelect(navigator = navigator) },
        selectCarrier = { openCarrierSelect(navigator = navigator) },
        navigateBack = { popBackFromShipment(navigator = navigator) },
    )
}

@Composable
private fun PackageSelectScreen(
    navigator: Navigator,
    key: Route.PackageSelect,
) {
    val viewModel: PackageListViewModel = metroViewModel()
    // Choosing and editing both send the PackageId before leaving. Editing then calls replace with
    // the package edit route instead of popping.
    PackageSelectScreen(
        viewModel = viewModel,
        // The chosen package goes back to the screen that opened the picker.
        onPackageClick = {
            navigator.resultEventBus.sendResult<PackageId>(it)
            popBack(navigator = navigator)
        },
        editPackage = {
            navigator.resultEventBus.sendResult<PackageId>(it)
            navigator.replace(Route.PackageEdit(packageId = it))
        },
        navigateBack = { popBackFromPackageSelect(navigator = navigator) },
    )
}

/**
 * Every back callback in this file, including the package screen's, ends in navigator.pop.
 */
private fun popBack(navigator: Navigator) {
    navigator.pop()
}

private fun openReconcile(
    navigator: Navigator,
    key: Route.CommodityInventory,
) {
    // The new route takes the id of the commodity being viewed, so reconciling works on that same
    // commodity.
    navigator.navigate(Route.Reconcile(commodityId = key.id))
}

private fun popBackFromReconcile(navigator: Navigator) {
    navigator.pop()
}

private fun openPackageSelect(navigator: Navigator) {
    // PackageSelect is an object route, so every opening gets the same content key. Its result
    // comes back through the PackageId effect in ShipmentScreen.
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
