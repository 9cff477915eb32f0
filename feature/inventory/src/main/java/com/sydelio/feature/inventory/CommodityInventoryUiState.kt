/*
 * Describes one snapshot of the commodity inventory screen as an immutable value, with defaults
 * for the unit, busy flag and pending navigation events.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.weight.UnitOfMeasure

/**
 * Only constructor properties take part in equals, hashCode and copy, so counter never affects
 * state comparison.
 */
internal data class CommodityInventoryUiState(
    val loaded: Boolean,
    val commodityId: CommodityId,
    val name: String,
    val looseInventory: Weight,
    val packages: List<PackageSummary>,
    val isVehicle: Boolean,
    val unitOfMeasure: UnitOfMeasure? = null,
    val busy: Boolean = false,
    val events: List<PackageNavigationTarget> = emptyList(),
) {
    internal companion object {
        /**
         * JvmField exposes counter as a plain static field, one mutable value shared by every
         * instance.
         */
        @JvmField
        var counter = 0
    }
}
