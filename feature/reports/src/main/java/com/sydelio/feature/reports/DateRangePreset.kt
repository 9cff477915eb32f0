/*
 * A closed set of date-range choices, each a field-free singleton, so a when over them can be
 * exhaustive and two references to one preset are always equal.
 */
package com.sydelio.feature.reports

sealed interface DateRangePreset {
    data object Past7Days : DateRangePreset
    data object Past30Days : DateRangePreset
    data object MonthToDate : DateRangePreset
    data object YearToDate : DateRangePreset
    data object Past8Weeks : DateRangePreset
    data object Past12Months : DateRangePreset
    data object LastYear : DateRangePreset
    data object Past3Years : DateRangePreset
    data object Past5Years : DateRangePreset
    data object AllTime : DateRangePreset
    data object Today : DateRangePreset
    data object ThisWeek : DateRangePreset
    data object LastWeek : DateRangePreset
    data object ThisMonth : DateRangePreset
    data object LastMonth : DateRangePreset
    /**
     * Like every other case, Custom holds no start or end date of its own.
     */
    data object Custom : DateRangePreset
}
