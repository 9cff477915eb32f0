package com.sydelio.feature.reports

import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId

/**
 * Material filter: any material, one commodity, or one category.
 */
sealed interface ReportMaterial {
    data object AnyMaterial : ReportMaterial
    data class CommodityMaterial(val commodityId: CommodityId) : ReportMaterial
    data class CategoryMaterial(val categoryId: CategoryId) : ReportMaterial
}
