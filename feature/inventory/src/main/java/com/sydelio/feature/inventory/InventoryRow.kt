package com.sydelio.feature.inventory

import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.CommodityId

/** Per-commodity row for the inventory screen. */
data class InventoryRow(
    val commodityId: CommodityId,
    val commodityName: String,
    /** Weight held in packages. */
    val packagedWeight: Weight,
    /** Loose (unpackaged) weight. */
    val looseWeight: Weight,
)
