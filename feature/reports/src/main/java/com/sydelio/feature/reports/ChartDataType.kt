/*
 * The two kinds of value a chart can plot: quantity or cost.
 */
package com.sydelio.feature.reports

internal enum class ChartDataType {
    QUANTITY,
    COST,
}
