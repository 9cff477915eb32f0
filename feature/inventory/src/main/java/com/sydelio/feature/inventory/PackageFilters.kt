/*
 * Groups a status set with an optional category and commodity id; an empty status set matches
 * every status.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.PackageStatus

data class PackageFilters(
    val status: Set<PackageStatus>,
    val categoryId: CategoryId?,
    val commodityId: CommodityId?,
)
