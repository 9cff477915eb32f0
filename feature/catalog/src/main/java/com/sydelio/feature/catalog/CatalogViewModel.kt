/*
 * Holds the screen state for viewing, saving and deleting one commodity in an account, exposed to
 * the UI as a read-only StateFlow. On creation it starts two coroutines: one keeps canEdit in step
 * with the edit-commodities permission, and the other loads the account, its categories and
 * commodities, and the selected commodity. saveCommodity and deleteSelected each set isBusy, run
 * one repository call, then report the outcome through isDone or a message on the MessageChannel.
 */
package com.sydelio.feature.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.CommoditySave
import com.sydelio.core.model.Permission
import com.sydelio.core.model.UserId
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.CategoryRepository
import com.sydelio.domain.CatalogRepository
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.permissionFlow
import com.sydelio.ui.common.util.Message
import com.sydelio.ui.common.util.MessageChannel
import com.sydelio.ui.common.util.fetchAccount

import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory

import kotlin.uuid.Uuid

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(kotlin.uuid.ExperimentalUuidApi::class)
class CatalogViewModel
    @AssistedInject
    constructor(
        private val repository: CatalogRepository,
        private val accountService: AccountRepository,
        categoryRepository: CategoryRepository,
        permissionStore: PermissionStore,
        private val messenger: MessageChannel,
        private val accountUuid: AccountId,
        userId: UserId,
        @Assisted private val selectedId: Uuid?,
    ) : ViewModel() {
        // Only accountUuid is set here; every other field keeps its default until the load
        // coroutine or the permission flow updates it.
        private val mutableState = MutableStateFlow(CommodityUiState(accountUuid = accountUuid))
        val state: StateFlow<CommodityUiState> = mutableState.asStateFlow()

        init {
            viewModelScope.launch {
                // This collection lasts as long as viewModelScope, so canEdit changes whenever the
                // permission flow emits, not just once.
                permissionStore.permissionFlow(userId, Permission.EDIT_COMMODITIES).collect {
                    mutableState.update { state ->
                        state.copy(canEdit = it)
                    }
                }
            }
            viewModelScope.launch {
                // When fetchAccount returns null the whole load is abandoned and isLoaded stays
                // false. The calls after it run one after another, not in parallel.
                val accountResult = accountService.fetchAccount(accountUuid, messenger) ?: return@launch
                val categoriesResult = categoryRepository.getCategories(accountUuid)
                val commoditiesResult = repository.getCommodities(accountUuid)
                val commodityResult = selectedId?.let { repository.getCommodity(it) }
                mutableState.update { state ->
                    state.copy(
                        unitOfMeasure = accountResult.defaultUnitOfMeasure,
                        commoditySave = commodityResult,
                        isLoaded = true,
                        categories = categoriesResult,
                        commodities = commoditiesResult,
                    )
                }
            }
        }

        fun saveCommodity(entry: CommoditySave) {
            // Ignored while a request is running or without edit permission.
            if (state.value.isBusy || !state.value.canEdit) {
                return
            }
            // isBusy is set before the coroutine launches, so a second call made straight after
            // this one is rejected by the check above.
            mutableState.update { state ->
                state.copy(isBusy = true)
            }
            viewModelScope.launch {
                when (val res = repository.saveCommodity(entry)) {
                    is ApiResult.Success<*> -> {
                        mutableState.update { state ->
                            state.copy(isDone = true)
                        }
                    }

                    is ApiResult.ServerError -> messenger.send(Message("Server error: ${res.message}"))
                    is ApiResult.NetworkError -> messenger.send(Message("Network error"))
                }
                // Runs after every branch of the when, so a failed save still frees the screen for
                // another attempt.
                mutableState.update { state ->
                    state.copy(isBusy = false)
                }
            }
        }

        fun deleteSelected() {
            if (state.value.isBusy || !state.value.canEdit) {
                return
            }
            mutableState.update { state ->
                state.copy(isBusy = true)
            }
            viewModelScope.launch {
                // If selectedId is null, let yields null and the else branch sets isDone without
                // any request, the same as a successful delete.
                when (val res = selectedId?.let { repository.deleteCommodity(it) }) {
                    is ApiResult.ServerError -> messenger.send(Message("Server error: ${res.message}"))
                    is ApiResult.NetworkError -> messenger.send(Message("Network error"))
                    else -> mutableState.update { state -> state.copy(isDone = true) }
                }
                mutableState.update { state ->
                    state.copy(isBusy = false)
                }
            }
        }

        // The caller passes selectedId here, and the injector supplies the other constructor
        // arguments.
        @AssistedFactory
        fun interface CatalogViewModelFactory : ManualViewModelAssistedFactory {
            fun create(selectedId: Uuid?): CatalogViewModel
        }
    }
