/*
 * Two states for a price variable: Confirm holds only the variable, while InUse also carries a
 * list of price history entries.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.model.price.PriceHistoryEntry
import com.sydelio.core.model.price.PriceVariable

internal sealed interface VariableState {
    data class Confirm(val variable: PriceVariable) : VariableState
    data class InUse(val variable: PriceVariable, val uses: List<PriceHistoryEntry>) : VariableState
}
