/*
 * Keeps one commodity's inventory view in a single StateFlow and creates draft packages of that
 * commodity. Construction starts collecting the commodity's packages in every status. Each
 * emission reloads the commodity detail and merges both into the state. createPackage sets busy,
 * creates the draft, queues a navigation event in the state and then clears busy. The UI must call
 * consumeEvent once it has acted on an event, or the event stays queued.
 */
package com.sydelio.feature.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.UserId
import com.sydelio.domain.DraftRepository
import com.sydelio.domain.inventory.PackageRepository
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** One commodity's inventory: its loose weight and its packages; makes packages of it. */
class CommodityInventoryViewModel(
    private val packageRepository: PackageRepository,
    private val draftRepository: DraftRepository,
    private val accountId: AccountId,
    private val userId: UserId,
    private val commodityId: CommodityId,
) : ViewModel() {
    /**
     * Starts unloaded, with zero loose weight and no packages, so the screen can draw before the
     * first emission.
     */
    private val state =
        MutableStateFlow(CommodityInventoryUiState(false, commodityId, "", Weight.ZERO, emptyList(), false))
    internal val uiState: StateFlow<CommodityInventoryUiState> = state.asStateFlow()

    init {
        // The detail is fetched again on every package emission, so the name and loose weight are
        // refreshed whenever the package list changes.
        draftRepository.observePackages(accountId, PackageStatus.entries.toSet(), null, commodityId)
            .onEach { packages ->
                val detail = packageRepository.getDetail(commodityId)
                // copy leaves busy and events as they are, so a reload that lands during
                // createPackage drops neither.
                state.update {
                    it.copy(
                        loaded = true,
                        name = detail.name,
                        looseInventory = detail.looseWeight,
                        packages = packages,
                        isVehicle = detail.isVehicle,
                        unitOfMeasure = detail.unitOfMeasure,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /** Makes a draft package of this commodity and asks to open it. */
    fun createPackage() {
        // A tap while a draft is being created returns without creating a second one.
        if (state.value.busy) return
        state.update { it.copy(busy = true) }
        viewModelScope.launch {
            try {
                // Takes the unit from the current state, which before the first load is the
                // initial state's unit.
                val id = draftRepository.createDraft(accountId, userId, null, state.value.unitOfMeasure, commodityId)
                state.update { it.copy(events = it.events + PackageNavigationTarget.NavigateToPackage(id)) }
            } finally {
                // In finally so that busy is cleared even when createDraft throws.
                state.update { it.copy(busy = false) }
            }
        }
    }

    fun consumeEvent(event: PackageNavigationTarget) {
        // Removes the first equal event; an event that is not queued leaves the list as it is.
        state.update { it.copy(events = it.events - event) }
    }

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(id: CommodityId): CommodityInventoryViewModel
    }
}
