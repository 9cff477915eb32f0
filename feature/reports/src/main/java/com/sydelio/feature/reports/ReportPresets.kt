/*
 * Lists the date-range presets each report tab offers, maps presets and groupings to string
 * resources, and turns a preset into a concrete first and last day. dateRange works from the
 * Monday of today's week, the first of its month and the first of its year, and returns inclusive
 * ranges; only Custom yields null, leaving the dates to the caller.
 */
package com.sydelio.feature.reports

import com.sydelio.domain.reports.ReportGrouping
import com.sydelio.feature.reports.resources.Res
import com.sydelio.feature.reports.resources.report_grouping_day
import com.sydelio.feature.reports.resources.report_grouping_month
import com.sydelio.feature.reports.resources.report_grouping_week
import com.sydelio.feature.reports.resources.report_grouping_year
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.presetLabel
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import org.jetbrains.compose.resources.StringResource

/** The presets offered on the tallies tab. */
val dateRangePresets: List<DateRangePreset> =
    listOf(
        DateRangePreset.Today,
        DateRangePreset.ThisWeek,
        DateRangePreset.LastWeek,
        DateRangePreset.ThisMonth,
        DateRangePreset.LastMonth,
        DateRangePreset.YearToDate,
        DateRangePreset.LastYear,
        DateRangePreset.AllTime,
        DateRangePreset.Custom,
    )

/** The presets that fit summaries grouped by [grouping]. */
fun presetsFor(grouping: ReportGrouping): List<DateRangePreset> =
    when (grouping) {
        // Each grouping gets presets whose span fits its period, and the + after the when appends
        // Custom to every list.
        ReportGrouping.Day ->
            listOf(DateRangePreset.Today, DateRangePreset.Past7Days, DateRangePreset.Past30Days, DateRangePreset.ThisWeek, DateRangePreset.LastWeek)
        ReportGrouping.Week -> listOf(DateRangePreset.ThisWeek, DateRangePreset.LastWeek, DateRangePreset.Past8Weeks)
        ReportGrouping.Month ->
            listOf(DateRangePreset.ThisMonth, DateRangePreset.LastMonth, DateRangePreset.MonthToDate, DateRangePreset.Past12Months)
        ReportGrouping.Year ->
            listOf(DateRangePreset.YearToDate, DateRangePreset.LastYear, DateRangePreset.Past3Years, DateRangePreset.Past5Years, DateRangePreset.AllTime)
    } + DateRangePreset.Custom

/**
 * The lookup key is the preset's class simple name, so renaming a preset changes which label is
 * found.
 */
fun presetLabel(preset: DateRangePreset): StringResource = DesignRes.string.presetLabel(preset::class.simpleName!!)

val DateRangePreset.label: StringResource get() = presetLabel(this)

fun groupingLabel(grouping: ReportGrouping): StringResource =
    when (grouping) {
        ReportGrouping.Day -> Res.string.report_grouping_day
        ReportGrouping.Week -> Res.string.report_grouping_week
        ReportGrouping.Month -> Res.string.report_grouping_month
        ReportGrouping.Year -> Res.string.report_grouping_year
    }

/** The first and last day of [preset] seen on [today]; null for Custom, whose dates the user sets. */
fun dateRange(preset: DateRangePreset, today: LocalDate): Pair<LocalDate, LocalDate>? {
    // DayOfWeek ordinals start at Monday, so the difference counts days since Monday: Tuesday
    // 2026-12-15 has ordinal 1, giving 2026-12-14.
    val monday = today.minus(DatePeriod(days = today.dayOfWeek.ordinal - DayOfWeek.MONDAY.ordinal))
    val firstOfMonth = LocalDate(today.year, today.month, 1)
    val firstOfYear = LocalDate(today.year, 1, 1)
    return when (preset) {
        DateRangePreset.Today -> today to today
        DateRangePreset.Past7Days -> today.minus(DatePeriod(days = 6)) to today
        DateRangePreset.Past30Days -> today.minus(DatePeriod(days = 29)) to today
        DateRangePreset.ThisWeek -> monday to monday.plus(DatePeriod(days = 6))
        DateRangePreset.LastWeek -> monday.minus(DatePeriod(days = 7)) to monday.minus(DatePeriod(days = 1))
        // Seven weeks before this Monday plus the current week make eight: 49 days back from
        // 2026-12-14 is 2026-10-26.
        DateRangePreset.Past8Weeks -> monday.minus(DatePeriod(days = 7 * 7)) to today
        DateRangePreset.MonthToDate -> firstOfMonth to today
        // The first of next month minus one day gives the month's last day for any length, such as
        // 2028-02-29.
        DateRangePreset.ThisMonth -> firstOfMonth to firstOfMonth.plus(DatePeriod(months = 1)).minus(DatePeriod(days = 1))
        DateRangePreset.LastMonth -> firstOfMonth.minus(DatePeriod(months = 1)) to firstOfMonth.minus(DatePeriod(days = 1))
        // Eleven earlier months plus this one make twelve: on 2026-12-15 the range starts at
        // 2026-01-01.
        DateRangePreset.Past12Months -> firstOfMonth.minus(DatePeriod(months = 11)) to today
        DateRangePreset.YearToDate -> firstOfYear to today
        DateRangePreset.LastYear -> LocalDate(today.year - 1, 1, 1) to LocalDate(today.year - 1, 12, 31)
        DateRangePreset.Past3Years -> LocalDate(today.year - 2, 1, 1) to today
        DateRangePreset.Past5Years -> LocalDate(today.year - 4, 1, 1) to today
        // All time starts on 1 January of year 1 and ends today.
        DateRangePreset.AllTime -> LocalDate(1, 1, 1) to today
        DateRangePreset.Custom -> null
    }
}
