/*
 * Collector that, for each emitted tier, validates the tier's minimum weight text with
 * isValidWeight through FilterUtils, stores the result in weightState, and only then forwards the
 * tier to onTierUpdated. The min and max labels are passed through to FilterUtils.validateField.
 */
package com.sydelio.feature.catalog

import androidx.compose.runtime.MutableState
import com.sydelio.core.model.weight.isValidWeight
import kotlinx.coroutines.flow.FlowCollector

private class TierWeightCollector(
    private val minLabel: String,
    private val maxLabel: String,
    private val onTierUpdated: (EditingPriceTier) -> Unit,
    private val weightState: MutableState<String>
) : FlowCollector<EditingPriceTier> {
    override suspend fun emit(value: EditingPriceTier) {
        onTierChanged(value)
    }

    suspend fun onTierChanged(tier: EditingPriceTier) {
        FilterUtils.setFormulaText(
            weightState,
            FilterUtils.validateField(
                tier.minWeightText,
                WeightTextMapper,
                ::isValidWeight,
                minLabel,
                maxLabel
            )
        )
        onTierUpdated(tier)
    }
}
