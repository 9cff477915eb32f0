/*
 * Registers the reports destination, so a Reports route shows the purchase report screen with the
 * caller's rail state and suite type.
 */
package com.sydelio.feature.reports

import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.navigation3.runtime.EntryProviderScope
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.metroViewModel

fun EntryProviderScope<Route>.reportsEntries(
    navigationState: WideNavigationRailState,
    suiteType: NavigationSuiteType,
) {
    // Built once and handed back, still empty, for every Reports entry.
    val metadata = emptyMap<String, Any>()
    addEntryProvider(
        Route.Reports::class,
        ReportsEntryKeyFunction,
        { _ -> metadata },
        { _ ->
            val model = metroViewModel<PurchaseReportViewModel>()
            PurchaseReportScreen(model, navigationState, suiteType)
        },
    )
}
