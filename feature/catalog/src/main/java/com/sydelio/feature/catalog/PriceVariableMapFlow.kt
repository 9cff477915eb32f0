/*
 * Cold flow that, on each collection, collects the upstream variable list and hands every list to
 * a PriceMapCollector wrapping the downstream collector.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.model.price.PriceVariable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceVariableMapFlow(
    private val upstream: Flow<List<PriceVariable>>
) : Flow<Map<String, PriceVariableValue>> {
    override suspend fun collect(collector: FlowCollector<Map<String, PriceVariableValue>>) {
        upstream.collect(PriceMapCollector<Unit>(collector))
    }
}
