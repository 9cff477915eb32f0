/*
 * One chart value tied to a year and month, with no day.
 */
package com.sydelio.feature.reports

internal data class ChartPoint(
    val year: Int,
    val month: Int,
    val value: Double,
)
