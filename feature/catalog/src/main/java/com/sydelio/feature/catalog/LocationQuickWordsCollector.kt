/*
 * Supplies quick words as a flow transform: given the chosen location id, it forwards that
 * location's quick words from the view model's repository for its account.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.model.LocationId
import com.sydelio.core.model.QuickWord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Emits the quick words of the selected location, or an empty list when no location is selected.
internal class LocationQuickWordsCollector(
    private val viewModel: QuickWordSettingsViewModel,
) : suspend (FlowCollector<List<QuickWord>>, LocationId?) -> Unit {
    /**
     * emitAll suspends until the chosen flow completes, forwarding each list it emits; with no
     * location it sends one empty list and returns.
     */
    override suspend fun invoke(collector: FlowCollector<List<QuickWord>>, value: LocationId?) {
        // The id's wrapped value. A null id skips the repository.
        val locationId = value?.value
        val items =
            if (locationId == null) {
                flowOf(emptyList<QuickWord>())
            } else {
                viewModel.repository.observeQuickWords(viewModel.accountId, locationId)
            }
        collector.emitAll(items)
    }
}
