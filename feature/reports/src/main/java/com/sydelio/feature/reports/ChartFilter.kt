/*
 * ChartContent checks a filter's subclass to decide which commodity or category its filter bars
 * show as selected.
 */
package com.sydelio.feature.reports

import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId

/**
 * Material filter: any material, one commodity, or one category.
 */
sealed interface ChartFilter {
    data object All : ChartFilter
    data class CommodityMaterial(val commodityId: CommodityId) : ChartFilter
    data class CategoryMaterial(val categoryId: CategoryId) : ChartFilter
}
