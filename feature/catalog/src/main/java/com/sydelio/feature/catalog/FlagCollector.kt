/*
 * Collects Boolean values into the owner's stateFlow by setting only canEdit on the current state.
 */
package com.sydelio.feature.catalog

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val owner: CategoryViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateFlag(value)
    }

    private suspend fun updateFlag(value: Boolean) {
        val flow = owner.stateFlow
        // Retries until compareAndSet succeeds, so a concurrent update between the read and the
        // write isn't overwritten.
        while (true) {
            val prev = flow.value
            val next = prev.copy(canEdit = value)
            if (flow.compareAndSet(prev, next)) return
        }
    }
}
