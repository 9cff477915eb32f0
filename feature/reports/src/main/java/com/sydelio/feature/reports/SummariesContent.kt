/*
 * Builds a stateless purchase-report screen in Compose: every value shown comes from parameters,
 * and every user choice goes back through a setter callback, so the caller owns all state and must
 * recompose with new values for a change to show. PurchaseSummaries stacks five things in order: a
 * grouping selector, date-preset chips that depend on the chosen grouping, date pickers shown only
 * for the Custom preset, payment-method chips, and then either a loading message or the report
 * rows. The helpers are extensions on Compose scopes, so each can only be called inside its
 * matching segmented row, flow row, visibility block or lazy list.
 */
package com.sydelio.feature.reports

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydelio.core.model.PaymentMethod
import com.sydelio.domain.reports.ReportGrouping
import com.sydelio.domain.reports.ReportSummary
import com.sydelio.feature.reports.resources.Res
import com.sydelio.feature.reports.resources.report_loading_message
import com.sydelio.ui.designsystem.components.DateField
import com.sydelio.ui.designsystem.components.ReportFilterBar
import com.sydelio.ui.designsystem.components.ScrollableEntryList
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.all
import com.sydelio.ui.designsystem.resources.end_date
import com.sydelio.ui.designsystem.resources.payment_method
import com.sydelio.ui.designsystem.resources.start_date

import io.fluidsonic.currency.Currency

import kotlinx.datetime.LocalDate

import org.jetbrains.compose.resources.stringResource

@Composable
fun PurchaseSummaries(
    report: List<ReportSummary>?,
    currency: Currency,
    startDate: LocalDate,
    endDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    setEndDate: (LocalDate) -> Unit,
    paymentMethod: PaymentMethod?,
    setPaymentMethod: (PaymentMethod?) -> Unit,
    grouping: ReportGrouping,
    setGrouping: (ReportGrouping) -> Unit,
    preset: DateRangePreset,
    setPreset: (DateRangePreset) -> Unit,
) {
    Column {
        SingleChoiceSegmentedButtonRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            content = { GroupingSegmentedButtons(grouping, setGrouping) },
        )
        FlowRow(modifier = Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            EntryFilterChips(grouping, preset, setPreset)
        }
        // The date fields are shown only while the preset is Custom. For any other preset, the
        // start and end dates are still passed in and held by the caller but are not shown.
        AnimatedVisibility(visible = preset == DateRangePreset.Custom) {
            DateRangeAnimated(
                startDate,
                setStartDate,
                endDate,
                setEndDate,
            )
        }
        FlowRow(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PaymentMethodChips(paymentMethod, setPaymentMethod)
        }
        Spacer(modifier = Modifier.height(16.dp))

        // A null report means the data is not ready yet. An empty list still takes the list path
        // and simply shows no rows.
        if (report == null) {
            Text(stringResource(Res.string.report_loading_message))
        } else {
            ScrollableEntryList {
                EntryLazyList(report, currency = currency)
            }
        }
    }
}

@Composable
private fun SingleChoiceSegmentedButtonRowScope.GroupingSegmentedButtons(
    grouping: ReportGrouping,
    onSelected: (ReportGrouping) -> Unit,
) {
    // The order of the entries sets both the button order and each button's shape index. With
    // three groupings, for example, index 0 gets the start-rounded shape, index 2 the end-rounded
    // shape and index 1 a square middle.
    ReportGrouping.entries.forEachIndexed { index, item ->
        SegmentedButton(
            selected = grouping == item,
            onClick = { onSelected(item) },
            shape = SegmentedButtonDefaults.itemShape(index = index, count = ReportGrouping.entries.size),
            label = { Text(stringResource(groupingLabel(item))) },
        )
    }
}

@Composable
private fun FlowRowScope.EntryFilterChips(
    grouping: ReportGrouping,
    preset: DateRangePreset,
    onSelected: (DateRangePreset) -> Unit,
) {
    // The chips offered depend on the grouping. Selection is a plain equality test, so if the
    // current preset is not among them, no chip appears selected until the caller changes it.
    presetsFor(grouping).forEach { entry ->
        FilterChip(
            selected = preset == entry,
            onClick = { onSelected(entry) },
            label = { Text(stringResource(presetLabel(entry))) },
        )
    }
}

@Composable
private fun FlowRowScope.DateRangePickers(
    startDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    endDate: LocalDate,
    setEndDate: (LocalDate) -> Unit,
) {
    // DateField can report null. Null is dropped here, so clearing a field leaves the caller's
    // previous date in place.
    DateField(startDate, { if (it != null) setStartDate(it) }, DesignRes.string.start_date)
    DateField(endDate, { if (it != null) setEndDate(it) }, DesignRes.string.end_date)
}

@Composable
private fun AnimatedVisibilityScope.DateRangeAnimated(
    startDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    endDate: LocalDate,
    setEndDate: (LocalDate) -> Unit,
) {
    FlowRow(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        DateRangePickers(startDate, setStartDate, endDate, setEndDate)
    }
}

/**
 * Capitalises only the first character of the enum's toString, so a toString of "cash" would
 * become "Cash". Null maps to the localised "all" string.
 */
@Composable
private fun PaymentMethodLabel(method: PaymentMethod?) =
    method?.toString()?.replaceFirstChar(Char::uppercase) ?: stringResource(DesignRes.string.all)

@Composable
private fun FlowRowScope.PaymentMethodChips(
    method: PaymentMethod?,
    onSelected: (PaymentMethod?) -> Unit,
) {
    // null stands for all payment methods
    val options = listOf(null) + listOf(PaymentMethod.Cash, PaymentMethod.Check)
    // ReportFilterBar receives the current method and the option list. Whatever option it reports
    // is passed straight to the caller, including null for "all".
    ReportFilterBar(
        method,
        options,
        stringResource(DesignRes.string.payment_method),
        { onSelected(it) },
        itemLabel = { it -> PaymentMethodLabel(it) },
    )
}

private fun LazyListScope.EntryLazyList(list: List<ReportSummary>, currency: Currency) {
    // Keying rows by id keeps each row's composition tied to its summary when the list changes.
    // Ids must be unique within one report, because a lazy list rejects duplicate keys at runtime.
    items(list, key = { it.id }) { entry ->
        ListItem(
            headlineContent = { entry.EntryHeadline() },
            supportingContent = { entry.EntrySupporting() },
            trailingContent = { entry.EntryTrailing(currency = currency) },
        )
    }
}
