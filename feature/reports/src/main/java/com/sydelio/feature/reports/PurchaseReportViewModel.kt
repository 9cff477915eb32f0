/*
 * Drives the purchase report screen from MutableStateFlow filters: location, payment method,
 * grouping, two separate date ranges with their presets, chart measure and chart filter.
 * Summaries, tallies and chart data each combine the filters they use into a PurchaseReports query
 * flow and switch to it with flatMapLatest, so a filter change cancels the running query. The
 * setters only write those flows, and applyPreset rewrites a range from dateRange, fixed to the
 * injected today. chartPoints does the monthly totals for the chart.
 */
package com.sydelio.feature.reports

import androidx.lifecycle.ViewModel
import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.Account
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.Location
import com.sydelio.core.model.LocationId
import com.sydelio.core.model.PaymentMethod
import com.sydelio.domain.reports.CommodityPurchase
import com.sydelio.domain.reports.PurchaseLine
import com.sydelio.domain.reports.PurchaseReports
import com.sydelio.domain.reports.ReportGrouping
import com.sydelio.domain.reports.ReportOption
import com.sydelio.domain.reports.ReportSummary
import kotlin.time.Clock
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/** The purchase report: summaries, tallies and charts of the account's tickets, by location. */
@OptIn(ExperimentalCoroutinesApi::class)
class PurchaseReportViewModel(
    private val account: Account,
    private val reports: PurchaseReports,
    private val today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
) : ViewModel() {
    /**
     * Captures the account's locations once, at construction; later changes to the account are not
     * followed.
     */
    val locations: Flow<List<Location>> = flowOf(account.locations)

    val selectedLocationId = MutableStateFlow<LocationId?>(null)
    val paymentMethod = MutableStateFlow<PaymentMethod?>(null)
    val grouping = MutableStateFlow(ReportGrouping.Day)
    val summariesPreset = MutableStateFlow<DateRangePreset>(DateRangePreset.Past7Days)
    /**
     * dateRange gives null only for Custom, so the !! holds here; with today 2026-12-15 the start
     * is 2026-12-09.
     */
    val summariesStartDate = MutableStateFlow(dateRange(DateRangePreset.Past7Days, today)!!.first)
    val summariesEndDate = MutableStateFlow(today)
    val talliesPreset = MutableStateFlow<DateRangePreset>(DateRangePreset.ThisMonth)
    /**
     * Tallies open on the whole current month, so the end can lie after today: on 2026-12-15 the
     * range is 2026-12-01 to 2026-12-31.
     */
    val talliesStartDate = MutableStateFlow(dateRange(DateRangePreset.ThisMonth, today)!!.first)
    val talliesEndDate = MutableStateFlow(dateRange(DateRangePreset.ThisMonth, today)!!.second)
    internal val dataType = MutableStateFlow(ChartDataType.QUANTITY)
    val chartFilter = MutableStateFlow<ChartFilter>(ChartFilter.All)

    /**
     * Any change of the five inputs builds a new query flow, and flatMapLatest cancels the old
     * one; the result is nullable, so callers such as the tests skip nulls.
     */
    val summaries: Flow<List<ReportSummary>?> =
        combine(selectedLocationId, summariesStartDate, summariesEndDate, paymentMethod, grouping) { location, start, end, method, grouping ->
            reports.summaries(account.id, location, start, end, method, grouping)
        }.flatMapLatest { it }

    /**
     * Tallies ignore payment method and grouping and keep their own date range.
     */
    val tallies: Flow<List<CommodityPurchase>> =
        combine(selectedLocationId, talliesStartDate, talliesEndDate) { location, start, end ->
            reports.tallies(account.id, location, start, end)
        }.flatMapLatest { it }

    /** The chosen measure per month, of the lines the chart filter lets through. */
    internal val chartData: Flow<List<ChartPoint>?> =
        combine(selectedLocationId.flatMapLatest { reports.allLines(account.id, it) }, chartFilter, dataType) { lines, filter, type ->
            chartPoints(lines, filter, type)
        }

    val commodities: Flow<List<ReportOption<CommodityId>>> = reports.commodities(account.id)
    val categories: Flow<List<ReportOption<CategoryId>>> = reports.categories(account.id)

    fun setLocation(id: LocationId?) {
        selectedLocationId.value = id
    }

    fun setPaymentMethod(method: PaymentMethod?) {
        paymentMethod.value = method
    }

    fun setGrouping(value: ReportGrouping) {
        grouping.value = value
    }

    fun setPreset(preset: DateRangePreset) = applyPreset(preset, summariesPreset, summariesStartDate, summariesEndDate)

    fun setSummariesStartDate(date: LocalDate) {
        summariesStartDate.value = date
    }

    fun setSummariesEndDate(date: LocalDate) {
        summariesEndDate.value = date
    }

    fun setTalliesPreset(preset: DateRangePreset) = applyPreset(preset, talliesPreset, talliesStartDate, talliesEndDate)

    /** Chooses [preset]; its dates replace the range, except Custom's, which the user sets. */
    private fun applyPreset(
        preset: DateRangePreset,
        chosen: MutableStateFlow<DateRangePreset>,
        start: MutableStateFlow<LocalDate>,
        end: MutableStateFlow<LocalDate>,
    ) {
        // The preset is stored even when dateRange gives null, so Custom keeps the current start
        // and end until the user edits them.
        chosen.value = preset
        dateRange(preset, today)?.let { (first, last) ->
            start.value = first
            end.value = last
        }
    }

    fun setTalliesStartDate(date: LocalDate) {
        talliesStartDate.value = date
    }

    fun setTalliesEndDate(date: LocalDate) {
        talliesEndDate.value = date
    }

    internal fun setDataType(type: ChartDataType) {
        dataType.value = type
    }

    fun setCommodityId(id: CommodityId?) {
        // Commodity and category filters share chartFilter, so setting one replaces the other, and
        // null from either resets to All.
        chartFilter.value = id?.let { ChartFilter.CommodityMaterial(it) } ?: ChartFilter.All
    }

    fun setCategoryId(id: CategoryId?) {
        chartFilter.value = id?.let { ChartFilter.CategoryMaterial(it) } ?: ChartFilter.All
    }
}

/** Adds up [lines] per month, as weights or amounts, keeping those that [filter] lets through. */
internal fun chartPoints(lines: List<PurchaseLine>, filter: ChartFilter, type: ChartDataType): List<ChartPoint> =
    lines
        .filter {
            when (filter) {
                ChartFilter.All -> true
                is ChartFilter.CommodityMaterial -> it.commodityId == filter.commodityId
                is ChartFilter.CategoryMaterial -> it.categoryId == filter.categoryId
            }
        }.groupBy { it.date.year to it.date.month.ordinal + 1 }
        .toSortedMap(compareBy({ it.first }, { it.second }))
        .map { (month, group) ->
            val value =
                when (type) {
                    ChartDataType.QUANTITY -> group.fold(Weight.ZERO) { acc, line -> acc + line.weight }.value
                    ChartDataType.COST -> group.fold(Money.ZERO) { acc, line -> acc + line.amount }.amount
                }
            // The key pairs the year with month.ordinal + 1, so December is 12, and toSortedMap
            // orders by year then month; with the test data and no filter, November 2026 gives 40
            // and December 120 + 80 + 50 = 250.
            ChartPoint(month.first, month.second, value.toDouble())
        }
