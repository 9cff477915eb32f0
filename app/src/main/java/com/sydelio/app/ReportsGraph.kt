/*
 * Wires purchase reports: one query object over the store, and a provider that makes
 * PurchaseReportViewModel with the session's account as read at each creation.
 */
package com.sydelio.app

import androidx.lifecycle.ViewModel
import com.sydelio.domain.reports.PurchaseReports
import com.sydelio.feature.reports.PurchaseReportViewModel
import kotlin.reflect.KClass

/** The reports' queries and view model. */
class ReportsGraph(graph: AppGraph) {
    private val reports = PurchaseReports(graph.store)

    val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> =
        mapOf(PurchaseReportViewModel::class to { PurchaseReportViewModel(graph.session.account, reports) })
}
