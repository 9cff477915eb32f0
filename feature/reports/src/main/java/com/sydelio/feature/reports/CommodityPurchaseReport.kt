/*
 * Shows purchases per commodity over a date range as a scrollable table grouped by category, with
 * a subtotal row opening each group and a footer of totals. Preset chips pick the range, and the
 * start and end fields appear only for the custom preset. Every change goes out through the setter
 * callbacks, so the caller holds the dates and preset and recomposes this view with the new
 * report. Average prices are always amount divided by weight at the currency's fraction digits,
 * and zero weight shows as a zero price.
 */
package com.sydelio.feature.reports

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.common.value.format
import com.sydelio.core.common.value.fractionDigits
import com.sydelio.domain.reports.CommodityPurchase
import com.sydelio.ui.designsystem.components.DateField
import com.sydelio.ui.designsystem.components.rememberScrollbarAdapter
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.end_date
import com.sydelio.ui.designsystem.resources.start_date
import com.sydelio.ui.designsystem.theme.scrollbarStyle
import com.seanproctor.datatable.DataColumn
import com.seanproctor.datatable.material3.DataTable
import com.seanproctor.datatable.rememberDataTableState
import io.github.oikvpqya.compose.fastscroller.HorizontalScrollbar
import io.github.oikvpqya.compose.fastscroller.VerticalScrollbar
import io.fluidsonic.currency.Currency
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource

@Composable
fun CommodityPurchaseReport(
    commodityReports: List<CommodityPurchase>,
    currency: Currency,
    startDate: LocalDate,
    endDate: LocalDate,
    setStartDate: (LocalDate) -> Unit,
    setEndDate: (LocalDate) -> Unit,
    preset: DateRangePreset,
    setPreset: (DateRangePreset) -> Unit,
) {
    // Currency precision passed to every divToPrice call below, so all three price columns use the
    // same digits.
    val digits = fractionDigits(currency)
    // Stacks the preset chips, the optional date fields and the table, in that order.
    Column {
        FlowRow(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip for each entry of dateRangePresets. A chip is selected when it equals
            // preset, and clicking it only calls setPreset.
            dateRangePresets.forEach { option ->
                FilterChip(
                    selected = preset == option,
                    onClick = { setPreset(option) },
                    label = { Text(stringResource(option.label)) },
                )
            }
        }
        // The date fields apply only to the Custom preset. Other presets set the range through
        // setPreset.
        AnimatedVisibility(visible = preset == DateRangePreset.Custom) {
            // Start field, spacer, end field. Each field writes back only through its setter, so
            // it shows the new date once the caller passes it in.
            Row(modifier = Modifier.padding(16.dp)) {
                // A null date from the field is ignored, keeping the previous start date.
                DateField(startDate, { date -> if (date != null) setStartDate(date) }, Res.string.start_date)
                Spacer(modifier = Modifier.width(16.dp))
                // A null date is ignored here too. Nothing in this block orders the start date
                // before the end date.
                DateField(endDate, { date -> if (date != null) setEndDate(date) }, Res.string.end_date)
            }
        }
        // The Box lets the scrollbars overlay the table's edges instead of taking space beside it.
        Box {
            val background = MaterialTheme.colorScheme.surfaceContainer
            // Shared by the table and both scrollbars below, which build their adapters from it.
            val tableState = rememberDataTableState()
            // The four column headers are fixed text. Every row below fills its cells in the same
            // order: name, weight, average price, total.
            DataTable(
                listOf(
                    DataColumn { Text("Commodity") },
                    DataColumn(Alignment.CenterEnd) { Text("Weight") },
                    DataColumn(Alignment.CenterEnd) { Text("Avg. price") },
                    DataColumn(Alignment.CenterEnd) { Text("Total") },
                ),
                Modifier.fillMaxSize().padding(horizontal = 8.dp),
                tableState,
            ) {
                // Starts as null so the first report always opens a group. Reports of one category
                // must be adjacent: if a category reappears later, its header repeats with the
                // same full-group subtotals.
                var category: String? = null
                // Each change of category filters the whole list again to build that group's
                // subtotals, so the work grows with the number of groups times the list length.
                commodityReports.forEach { report ->
                    // A category row with the category's subtotals precedes its first item.
                    if (report.category != category) {
                        category = report.category
                        // Filters the whole list rather than the rows seen so far, so subtotals
                        // count every report of this category wherever it sits.
                        val group = commodityReports.filter { it.category == category }
                        // Group weight and amount are summed by folding from zero. The group is
                        // never empty, because it holds at least the current report.
                        val groupWeight = group.map { it.weight }.fold(Weight.ZERO) { acc, weight -> acc + weight }
                        val groupAmount = group.map { it.amount }.fold(Money.ZERO) { acc, money -> acc + money }
                        // The header row reuses the four columns for the category name, group
                        // weight, group average price and group total. It is drawn in
                        // onSurfaceVariant on the surfaceContainer background to set it apart from
                        // item rows.
                        row {
                            backgroundColor = background
                            cell {
                                Text(report.category, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            cell {
                                Text(format(groupWeight), color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            // Average price per unit of weight; zero when nothing was weighed.
                            val averagePrice = if (groupWeight.isZero()) {
                                Price.ZERO
                            } else {
                                // For example, an amount of 300 over a weight of 150 gives a price
                                // of 2, at the currency's digits.
                                groupAmount.divToPrice(groupWeight, digits)
                            }
                            cell {
                                Text(format(averagePrice, currency), color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            cell {
                                Text(format(groupAmount, currency), color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                        }
                    }
                    // Each commodity row follows its category's header and applies the same
                    // zero-weight guard to its own average.
                    row {
                        cell { Text(report.name) }
                        cell { Text(format(report.weight)) }
                        cell {
                            Text(
                                format(
                                    if (report.weight.isZero()) {
                                        Price.ZERO
                                    } else {
                                        // A commodity with amount 90 and weight 45 shows a price
                                        // of 2. One with zero weight shows zero whatever its
                                        // amount.
                                        report.amount.divToPrice(report.weight, digits)
                                    },
                                    currency,
                                )
                            )
                        }
                        cell { Text(format(report.amount, currency)) }
                    }
                }
                // Totals over all reports.
                row {
                    isFooter = true
                    // An empty report list folds to Weight.ZERO and Money.ZERO, so the totals
                    // still show, with a zero price.
                    val totalWeight = commodityReports.map { it.weight }.fold(Weight.ZERO) { acc, weight -> acc + weight }
                    val totalAmount = commodityReports.map { it.amount }.fold(Money.ZERO) { acc, money -> acc + money }
                    cell { Text("Total") }
                    // The totals add every report exactly once, independent of the category rows
                    // above.
                    cell { Text(format(totalWeight)) }
                    cell {
                        Text(
                            format(
                                if (totalWeight.isZero()) {
                                    Price.ZERO
                                } else {
                                    // The footer average weighs each commodity by its weight. Rows
                                    // of 300 over 150 and 300 over 50 give 600 over 200, a price
                                    // of 3, not the mean 4 of the row prices.
                                    totalAmount.divToPrice(totalWeight, digits)
                                },
                                currency,
                            )
                        )
                    }
                    cell { Text(format(totalAmount, currency)) }
                }
            }
            // Drawn in the same Box after the table, aligned to its end edge for vertical
            // scrolling.
            VerticalScrollbar(
                rememberScrollbarAdapter(tableState.verticalScrollState),
                scrollbarStyle(),
                Modifier.fillMaxHeight().align(Alignment.CenterEnd),
            )
            // Aligned to the bottom edge for horizontal scrolling.
            HorizontalScrollbar(
                rememberScrollbarAdapter(tableState.horizontalScrollState),
                scrollbarStyle(),
                Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            )
        }
    }
}
