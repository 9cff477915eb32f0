/*
 * Lets a map collector receive price variable lists, turning each emitted list into one
 * name-to-value map.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.model.price.PriceVariable
import kotlinx.coroutines.flow.FlowCollector

class PriceMapCollector<T>(private val delegate: FlowCollector<Map<String, PriceVariableValue>>) :
    FlowCollector<List<PriceVariable>> {
    override suspend fun emit(value: List<PriceVariable>) {
        // Duplicate names keep the last entry's value.
        delegate.emit(value.associate { it.name to it.value })
    }
}
