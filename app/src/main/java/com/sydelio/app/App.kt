/*
 * Lays out the window as a collapsible wide navigation rail beside a NavDisplay that renders the
 * navigator's back stack, with snackbar hosts drawn over the bottom. The graph supplies the view
 * model factory and the signed-in account through composition locals, so every entry below gets
 * its view models and its account from the same AppGraph. Rail clicks and back gestures both go to
 * the Navigator. The rail's selection and the display both read that navigator's back stack, and
 * each feature's entries function registers the screens for its routes.
 */
package com.sydelio.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.ShortText
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRail
import androidx.compose.material3.WideNavigationRailItem
import androidx.compose.material3.WideNavigationRailValue
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.material3.rememberWideNavigationRailState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import com.sydelio.feature.catalog.catalogEntries
import com.sydelio.feature.counterparties.counterpartiesEntries
import com.sydelio.feature.inventory.inventoryEntries
import com.sydelio.feature.reports.reportsEntries
import com.sydelio.feature.signature.signatureEntries
import com.sydelio.ui.common.util.LocalAccount
import com.sydelio.ui.common.util.SnackbarArea
import com.sydelio.ui.designsystem.theme.AppTheme
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.LocalMetroViewModelFactory
import kotlinx.coroutines.launch

/** A top-level route: one that no screen opens, reached from the rail. */
class RailItem(val route: Route, val label: String, val icon: ImageVector)

/**
 * The list order is the rail's order, and the first item, Prices, is App's default root route.
 * Each route is drawn by the entry registered for it in App's entryProvider.
 */
val railItems: List<RailItem> =
    listOf(
        RailItem(Route.Prices, "Prices", Icons.Filled.AttachMoney),
        RailItem(Route.CategoryList, "Categories", Icons.Filled.Category),
        RailItem(Route.CommodityList, "Commodities", Icons.Filled.Inventory2),
        RailItem(Route.QuickWordSettings, "Quick words", Icons.Filled.ShortText),
        RailItem(Route.CustomerSearch, "Customers", Icons.Filled.People),
        RailItem(Route.Inventory, "Inventory", Icons.Filled.Inventory),
        RailItem(Route.Reports, "Reports", Icons.Filled.Assessment),
    )

/** The window's content: the rail of top-level routes beside the current entry, and the messages. */
@Composable
fun App(graph: AppGraph, navigator: Navigator = remember { Navigator(railItems.first().route) }) {
    // Holds whether the rail is expanded or collapsed. The header button toggles it, and every
    // item reads its target value.
    val railState = rememberWideNavigationRailState()
    // toggle() suspends while the rail animates, so the click handler launches it in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    // Forwards each catalog message to the snackbar for as long as App stays composed. The effect
    // is keyed on graph, so a different graph cancels the old collection and starts a new one.
    // showSnackbar suspends until the shown message is dismissed, so messages show one at a time
    // in order.
    LaunchedEffect(graph) { graph.catalog.messages.messages.collect { snackbar.showSnackbar(it.resolve()) } }
    AppTheme {
        // Screens resolve their view models through LocalMetroViewModelFactory, so this provider
        // has to wrap the NavDisplay. The account provided is the one fixed at sign-in.
        CompositionLocalProvider(
            LocalMetroViewModelFactory provides graph.viewModelFactory,
            LocalAccount provides graph.session.account,
        ) {
            Surface {
                Box(Modifier.fillMaxSize()) {
                    Row(Modifier.fillMaxSize()) {
                        WideNavigationRail(
                            state = railState,
                            header = {
                                IconButton(onClick = { scope.launch { railState.toggle() } }) {
                                    Icon(Icons.Filled.Menu, contentDescription = null)
                                }
                            },
                        ) {
                            // The rail highlights the back stack's root, not its top, so an item
                            // stays selected while screens opened from it are stacked above it.
                            // For example, with [Inventory, PackageSelect] the Inventory item is
                            // selected.
                            val top = navigator.navigationState.backStack.first()
                            // railExpanded follows targetValue rather than the settled value, so
                            // the labels switch as soon as a toggle starts.
                            railItems.forEach { item ->
                                WideNavigationRailItem(
                                    selected = top == item.route,
                                    onClick = { navigator.openTopLevel(item.route) },
                                    icon = { Icon(item.icon, contentDescription = null) },
                                    label = { Text(item.label) },
                                    railExpanded = railState.targetValue == WideNavigationRailValue.Expanded,
                                )
                            }
                        }
                        // The two decorators give each back-stack entry its own saveable state and
                        // its own view model store, so a screen's view models are scoped to its
                        // entry rather than to the window.
                        NavDisplay(
                            backStack = navigator.navigationState.backStack,
                            onBack = { navigator.goBack() },
                            entryDecorators =
                                listOf(rememberSaveableStateHolderNavEntryDecorator(), rememberViewModelStoreNavEntryDecorator()),
                            entryProvider =
                                entryProvider {
                                    // Each call registers the entries for one group of routes. The
                                    // camera and ticket entries are defined in this module.
                                    catalogEntries(navigator, railState, "")
                                    counterpartiesEntries(navigator, railState, "")
                                    cameraEntries(navigator)
                                    inventoryEntries(navigator, railState, "Sydelio")
                                    reportsEntries(railState, NavigationSuiteType.WideNavigationRailCollapsed)
                                    ticketEntries(navigator, graph.signature.tickets)
                                    signatureEntries(navigator)
                                },
                        )
                    }
                    // All three hosts are aligned to the bottom center, over both the rail and the
                    // content. The first shows catalog messages, the second counterparty messages,
                    // and the third is driven by inventory's accountLookup.
                    SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
                    SnackbarHost(graph.counterparties.snackbarHost.hostState, Modifier.align(Alignment.BottomCenter))
                    SnackbarArea(graph.inventory.accountLookup)
                }
            }
        }
    }
}
