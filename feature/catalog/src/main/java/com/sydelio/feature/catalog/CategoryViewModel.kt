/*
 * Drives the category screen: state sits in stateFlow, the typed name in nameState and the other
 * categories in others. Init starts two coroutines. One collects the EDIT_COMMODITIES permission
 * flow into FlagCollector. The other loads the list and the category, fills the field, clears busy
 * and then feeds each text change to QueryCollector. refresh sets nameError from the text and
 * others, and save sends the trimmed name to the repository and sets navigateBack on success.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Category
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.Permission
import com.sydelio.core.model.UserId
import com.sydelio.domain.CategoryRepository
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.permissionFlow
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.categoryNameDuplicateMessage
import com.sydelio.ui.common.util.Message
import com.sydelio.ui.common.util.MessageChannel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.requiredFieldMessage
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Opens category [id] (null: a new one), checks its name as it is typed, and saves it. */
class CategoryViewModel(
    private val repository: CategoryRepository,
    permissionStore: PermissionStore,
    private val messages: MessageChannel,
    private val accountId: AccountId,
    userId: UserId,
    private val id: CategoryId?,
) : ViewModel() {
    /**
     * Starts busy, so save does nothing and the screen's button stays off until loading ends.
     */
    internal val stateFlow = MutableStateFlow(CategoryUiState(busy = true))

    /** The name being edited. */
    val nameState = TextFieldState()

    /**
     * Every category of the account except this one, so a category can keep its own name without a
     * duplicate error.
     */
    private var others: List<Category> = emptyList()

    init {
        viewModelScope.launch { permissionStore.permissionFlow(userId, Permission.EDIT_COMMODITIES).collect(FlagCollector(this@CategoryViewModel)) }
        viewModelScope.launch {
            others = repository.getCategories(accountId).filter { it.id != id }
            val category = id?.let { repository.getCategory(it) }
            category?.let { nameState.edit { replace(0, length, it.name) } }
            stateFlow.update { it.copy(busy = false, category = category) }
            // Started only after others and the name are set, so every text it sees is checked
            // against the full list. snapshotFlow emits the current text first, then each change.
            snapshotFlow { nameState.text }.collect(QueryCollector(this@CategoryViewModel))
        }
    }

    /** Checks the typed name again: it may be neither blank nor another category's name. */
    fun refresh() {
        val name = nameState.text.toString().trim()
        val error =
            when {
                name.isEmpty() -> DesignRes.string.requiredFieldMessage
                // Compared trimmed and ignoring case: with "Steel" stored, " steel " is a
                // duplicate.
                others.any { it.name.trim().equals(name, ignoreCase = true) } -> Res.string.categoryNameDuplicateMessage
                else -> null
            }
        stateFlow.update { it.copy(nameError = error) }
    }

    fun save() {
        val state = stateFlow.value
        if (state.busy || !state.canEdit || state.nameError != null) return
        // Set before the launch, so a second tap before the result arrives returns at the guard.
        stateFlow.update { it.copy(busy = true) }
        viewModelScope.launch {
            // A new category gets a fresh CategoryId here, and an opened one keeps id.
            val category = Category(id ?: CategoryId(), nameState.text.toString().trim())
            when (val result = repository.saveCategory(accountId, category)) {
                is ApiResult.Success -> stateFlow.update { it.copy(busy = false, navigateBack = true) }
                is ApiResult.ServerError -> {
                    messages.send(Message("Server error: ${result.message}"))
                    stateFlow.update { it.copy(busy = false) }
                }
                ApiResult.NetworkError -> {
                    messages.send(Message("Network error"))
                    stateFlow.update { it.copy(busy = false) }
                }
            }
        }
    }

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(id: CategoryId?): CategoryViewModel
    }
}
