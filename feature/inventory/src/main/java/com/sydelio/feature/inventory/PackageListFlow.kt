/*
 * Streams the package list that matches a set of filters into a collector, taking the account,
 * logger and repository from the view model it wraps.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.PackageSummary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PackageListFlow(
    private val viewModel: InventoryViewModel,
) {
    suspend fun collectPackages(
        state: FlowCollector<List<PackageSummary>>,
        filters: PackageFilters,
    ) {
        viewModel.logger.d { "generating packages with filters: $filters" }
        // emitAll forwards every list the repository flow produces, so this call suspends until
        // that flow completes or the caller's coroutine is cancelled.
        state.emitAll(
            viewModel.draftRepository.observePackages(
                accountId = viewModel.accountId,
                // An empty status filter means every status.
                statuses = filters.status.ifEmpty { PackageStatus.entries.toSet() },
                category = filters.categoryId,
                commodity = filters.commodityId,
            ),
        )
    }
}
