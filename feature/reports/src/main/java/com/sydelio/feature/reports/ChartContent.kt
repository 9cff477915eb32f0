/*
 * Draws a bar chart of monthly points on a Canvas and labels each bar below with its year-month
 * and value. The segmented row and the two filter bars only report choices through callbacks. The
 * caller owns the data type and the filter and passes them back in. Bars and labels share
 * equal-width slots, one per point, so each label sits under its bar.
 */
package com.sydelio.feature.reports

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Weight
import com.sydelio.core.common.value.format
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.domain.reports.ReportOption
import com.sydelio.feature.reports.resources.Res
import com.sydelio.feature.reports.resources.x_axis_label
import com.sydelio.ui.designsystem.components.ReportFilterBar
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.all
import com.sydelio.ui.designsystem.resources.categoryLabel
import com.sydelio.ui.designsystem.resources.commodityLabel
import com.sydelio.ui.designsystem.resources.costLabel
import com.sydelio.ui.designsystem.resources.quantityLabel
import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import org.jetbrains.compose.resources.stringResource

/** A bar per month of the chosen measure, with the measure and the commodity or category filter above it. */
@Composable
internal fun ChartContent(
    chartData: List<ChartPoint>,
    currencyCode: Currency,
    dataType: ChartDataType,
    onDataTypeChanged: (ChartDataType) -> Unit,
    filter: ChartFilter,
    commodities: List<ReportOption<CommodityId>>,
    onCommoditySelected: (CommodityId?) -> Unit,
    categories: List<ReportOption<CategoryId>>,
    onCategorySelected: (CategoryId?) -> Unit,
) {
    Column(Modifier.padding(8.dp)) {
        SingleChoiceSegmentedButtonRow {
            // Every type other than QUANTITY gets the cost label.
            ChartDataType.entries.forEachIndexed { index, type ->
                SegmentedButton(
                    selected = type == dataType,
                    onClick = { onDataTypeChanged(type) },
                    shape = SegmentedButtonDefaults.itemShape(index, ChartDataType.entries.size),
                    label = { Text(stringResource(if (type == ChartDataType.QUANTITY) DesignRes.string.quantityLabel else DesignRes.string.costLabel)) },
                )
            }
        }
        FlowRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A selection is found only while filter is a CommodityMaterial. Otherwise it is null
            // and the bar shows the all entry, so at most one of the two bars shows a choice.
            ReportFilterBar(
                selectedItem = commodities.firstOrNull { it.id == (filter as? ChartFilter.CommodityMaterial)?.commodityId },
                items = listOf(null) + commodities,
                placeholder = stringResource(DesignRes.string.commodityLabel),
                onItemSelected = { onCommoditySelected(it?.id) },
                itemLabel = { it?.name ?: stringResource(DesignRes.string.all) },
            )
            ReportFilterBar(
                selectedItem = categories.firstOrNull { it.id == (filter as? ChartFilter.CategoryMaterial)?.categoryId },
                items = listOf(null) + categories,
                placeholder = stringResource(DesignRes.string.categoryLabel),
                onItemSelected = { onCategorySelected(it?.id) },
                itemLabel = { it?.name ?: stringResource(DesignRes.string.all) },
            )
        }
        // Bars scale to the largest value. With no points or no positive value this is 1.0, which
        // keeps the division below defined. With values 50 and 200, the bars fill 25% and 100% of
        // the height.
        val largest = chartData.maxOfOrNull { it.value }?.takeIf { it > 0 } ?: 1.0
        val barColor = MaterialTheme.colorScheme.primary
        Canvas(Modifier.fillMaxWidth().height(240.dp)) {
            // coerceAtLeast keeps an empty list from dividing by zero.
            val slot = size.width / chartData.size.coerceAtLeast(1)
            chartData.forEachIndexed { index, point ->
                val height = (point.value / largest * size.height).toFloat()
                // Each bar takes the middle 70% of its slot and leaves 15% on either side. On a
                // 600-wide canvas with four points, slots are 150 wide and bars 105, the first
                // starting at 22.5. Bars grow up from the bottom edge.
                drawRect(barColor, Offset(index * slot + slot * 0.15f, size.height - height), Size(slot * 0.7f, height))
            }
        }
        // Each label has weight 1f, which gives it an equal share of the width and lines it up
        // with the bar slots above.
        Row(Modifier.fillMaxWidth()) {
            chartData.forEach { point ->
                val value = BigDecimal.valueOf(point.value)
                // The month is padded to two digits, so 3 shows as 03. The value is formatted as
                // weight or as money to match the data type.
                Text(
                    "${point.year}-${point.month.toString().padStart(2, '0')}\n" +
                        if (dataType == ChartDataType.QUANTITY) format(Weight(value)) else format(Money(value), currencyCode),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Text(stringResource(Res.string.x_axis_label), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
    }
}
