/*
 * Renders a ReportSummary as list-entry texts: a headline naming its period by the start date, a
 * supporting line with the payment count and weight, and a trailing amount in the given currency.
 */
package com.sydelio.feature.reports

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.core.common.value.format
import com.sydelio.domain.reports.ReportGrouping
import com.sydelio.domain.reports.ReportSummary
import com.sydelio.feature.reports.resources.Res
import com.sydelio.feature.reports.resources.report_payments_count
import io.fluidsonic.currency.Currency
import org.jetbrains.compose.resources.stringResource

/** The period: its first day, week, month or year. */
@Composable
fun ReportSummary.EntryHeadline() {
    Text(
        when (grouping) {
            ReportGrouping.Day, ReportGrouping.Week -> "${stringResource(groupingLabel(grouping))} $start"
            // Months are numbered from ordinal + 1 and padded to two digits, so December 2026
            // shows as 2026-12.
            ReportGrouping.Month -> "${start.year}-${(start.month.ordinal + 1).toString().padStart(2, '0')}"
            ReportGrouping.Year -> start.year.toString()
        }
    )
}

/** How many tickets were paid, and the weight bought. */
@Composable
fun ReportSummary.EntrySupporting() {
    Text("${stringResource(Res.string.report_payments_count, payments)} · ${format(weight)}")
}

@Composable
fun ReportSummary.EntryTrailing(currency: Currency) {
    Text(format(amount, currency))
}
