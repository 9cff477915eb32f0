/*
 * Registers the catalog feature's screens as Navigation 3 entries, each keyed by a Route subtype.
 * Every entry gets its view model from Metro, renders one screen, and turns that screen's
 * callbacks into navigator.navigate or navigator.pop calls. The caller owns the navigator,
 * drawerState and catalogQuery, and every entry here reads the same navigator. Every entry except
 * Prices attaches horizontal slide transitions for forward navigation, pop and predictive back.
 */
package com.sydelio.feature.catalog

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.ui.NavDisplay
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.assistedMetroViewModel
import dev.zacsweers.metrox.viewmodel.metroViewModel

/**
 * Must be called inside a Route entry provider builder, because it only adds entries to that
 * scope. drawerState and catalogQuery reach the Prices screen alone, while navigator is captured
 * by every entry's callbacks.
 */
fun EntryProviderScope<Route>.catalogEntries(
    navigator: Navigator,
    drawerState: WideNavigationRailState,
    catalogQuery: String,
) {
    // Prices sets no metadata, so NavDisplay's default transitions apply to it, unlike every other
    // entry here.
    entry<Route.Prices> {
        val viewModel = metroViewModel<PricesViewModel>()
        // Each callback is wrapped in remember(navigator), so the screen gets the same lambda
        // instance across recompositions until the navigator itself changes.
        PricesScreenContent(
            viewModel = viewModel,
            drawerState = drawerState,
            catalogQuery = catalogQuery,
            onOpenVariables = remember(navigator) {
                {
                    navigator.navigate(Route.PriceVariables)
                    // The explicit Unit makes the lambda's type () -> Unit whatever navigate
                    // returns.
                    Unit
                }
            },
        )
    }
    // The three specs are merged with + into one metadata map. Forward navigation slides both
    // screens toward the start edge, and pop and predictive back slide toward the end, so going
    // back reverses the motion. Every entry below repeats this block.
    entry<Route.Category>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) { route ->
        // The assisted factory receives the id carried by the route.
        val viewModel = assistedMetroViewModel<CategoryViewModel, CategoryViewModel.Factory> { create(route.id) }
        // Back from this screen only pops the top of the stack. It never navigates to a named
        // route, so it returns to whichever entry pushed this one.
        ForwardCategoryScreenBody(
            viewModel = viewModel,
            onBack = remember(navigator) { { navigator.pop(); Unit } },
        )
    }
    // The list view model takes no route arguments, so it uses the plain metroViewModel rather
    // than an assisted factory.
    entry<Route.CategoryList>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) {
        val viewModel = metroViewModel<CategoryListViewModel>()
        // navigateToCategory accepts a nullable id, so selecting with null and navigateToCreate
        // both push the same Route.Category(null). The factory then receives create(null).
        CategoryListScreen(
            viewModel = viewModel,
            navigateToCategory = remember(navigator) {
                { categoryId: CategoryId? -> navigator.navigate(Route.Category(categoryId)); Unit }
            },
            navigateBack = remember(navigator) { { navigator.pop(); Unit } },
            navigateToCreate = remember(navigator) { { navigator.navigate(Route.Category(null)); Unit } },
        )
    }
    // Unlike the category entry, this one unwraps the id before calling the factory.
    // route.id?.value passes the raw value inside CommodityId, and it passes null when the route
    // carries no id.
    entry<Route.Commodity>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) { route ->
        // The assisted factory receives the id carried by the route.
        val viewModel = assistedMetroViewModel<CatalogViewModel, CatalogViewModel.CatalogViewModelFactory> { create(route.id?.value) }
        CommodityScreen(
            viewModel = viewModel,
            navigateBack = remember(navigator) { { navigator.pop(); Unit } },
        )
    }
    entry<Route.CommodityList>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) {
        val viewModel = metroViewModel<CommodityListViewModel>()
        // This follows the category list pattern. Both commoditySelected(null) and
        // navigateToCreate push Route.Commodity(null), and the Commodity entry then passes null to
        // its factory.
        CommodityListScreen(
            viewModel = viewModel,
            commoditySelected = remember(navigator) {
                { commodityId: CommodityId? -> navigator.navigate(Route.Commodity(commodityId)); Unit }
            },
            navigateBack = remember(navigator) { { navigator.pop(); Unit } },
            navigateToCreate = remember(navigator) { { navigator.navigate(Route.Commodity(null)); Unit } },
        )
    }
    // Inside this function, the Prices entry's onOpenVariables callback is what pushes this route.
    // Its back callback pops to the entry below.
    entry<Route.PriceVariables>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) {
        val viewModel = metroViewModel<PriceVariablesViewModel>()
        PriceVariablesScreen(
            viewModel = viewModel,
            navigateBack = remember(navigator) { { navigator.pop(); Unit } },
        )
    }
    // This entry has the same slide metadata and pop-only back callback as the other
    // settings-style entries. Its view model also needs no route arguments.
    entry<Route.QuickWordSettings>(
        metadata = NavDisplay.transitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        } + NavDisplay.popTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        } + NavDisplay.predictivePopTransitionSpec {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        },
    ) {
        val viewModel = metroViewModel<QuickWordSettingsViewModel>()
        QuickWordSettingsScreen(
            viewModel = viewModel,
            navigateBack = remember(navigator) { { navigator.pop(); Unit } },
        )
    }
}
