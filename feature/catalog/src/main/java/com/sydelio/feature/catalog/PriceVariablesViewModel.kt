/*
 * Holds the account's price variables and the state of the edit and delete dialogs. The variables
 * list comes eagerly from the repository, and canEdit follows the SET_PRICE permission, which
 * gates adding, editing and delete requests. editForm is null while no form is open. save checks
 * the form against the current names and allows only one save at a time through isSaving. Deleting
 * takes two steps: requestDelete looks up the variable's uses and sets deleteState to Confirm or
 * InUse, and confirmDelete acts only on Confirm.
 */
package com.sydelio.feature.catalog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Permission
import com.sydelio.core.model.UserId
import com.sydelio.core.model.price.PriceVariable
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.PriceRepository
import com.sydelio.domain.permissionFlow
import com.sydelio.ui.common.util.Message
import com.sydelio.ui.common.util.MessageChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The account's price variables: added, changed and deleted by users who may set prices. */
class PriceVariablesViewModel(
    private val repository: PriceRepository,
    permissionStore: PermissionStore,
    private val messages: MessageChannel,
    private val accountId: AccountId,
    userId: UserId,
) : ViewModel() {
    /**
     * The list starts empty and is shared eagerly, so variables.value already holds the latest
     * names when save validates a form.
     */
    val variables: StateFlow<List<PriceVariable>> =
        repository.observe(accountId).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Snapshot state, so the screen's canAdd() calls follow the permission. */
    private val canEdit = mutableStateOf(false)

    init {
        // This collection lasts as long as the view model. Until the first permission value
        // arrives, canEdit stays false and every gated action returns early.
        viewModelScope.launch { permissionStore.permissionFlow(userId, Permission.SET_PRICE).collect { canEdit.value = it } }
    }

    private val _editForm = MutableStateFlow<PriceVariableForm?>(null)
    val editForm: StateFlow<PriceVariableForm?> = _editForm.asStateFlow()

    private val _isNew = MutableStateFlow(false)
    val isNew: StateFlow<Boolean> = _isNew.asStateFlow()

    /** True while a save is running. */
    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    private val _deleteState = MutableStateFlow<VariableState?>(null)
    internal val deleteState: StateFlow<VariableState?> = _deleteState.asStateFlow()

    fun canAdd(): Boolean = canEdit.value

    fun onAddPressed() {
        if (!canAdd()) return
        _isNew.value = true
        _editForm.value = PriceVariableForm.empty()
    }

    fun edit(variable: PriceVariable) {
        if (!canAdd()) return
        _isNew.value = false
        _editForm.value = PriceVariableForm.fromVariable(variable)
    }

    fun dismissEdit() {
        _editForm.value = null
    }

    fun save(form: PriceVariableForm) {
        val value = form.parsedValue() ?: return
        // The form is validated against the names currently in the list. compareAndSet flips false
        // to true atomically, so a second save pressed while one is running returns without
        // launching.
        if (!form.isValid(variables.value.map { it.name }) || !_isSaving.compareAndSet(expect = false, update = true)) return
        viewModelScope.launch {
            try {
                // The description is trimmed before saving; the name is passed exactly as typed.
                when (val result = repository.save(accountId, form.name, value, form.description.trim())) {
                    is ApiResult.Success -> _editForm.value = null
                    is ApiResult.ServerError -> messages.send(Message("Server error: ${result.message}"))
                    // On either error the form stays open, so the user can retry with the same
                    // input.
                    ApiResult.NetworkError -> messages.send(Message("Network error"))
                }
            } finally {
                // Runs in finally, so the flag is reset even when the repository call throws or
                // the coroutine is cancelled.
                _isSaving.value = false
            }
        }
    }

    /** Asks to confirm, or shows the prices that use [variable] and keeps it. */
    fun requestDelete(variable: PriceVariable) {
        if (!canAdd()) return
        viewModelScope.launch {
            // deleteState changes only after the lookup returns. An empty list leads to a confirm
            // prompt; any uses lead to InUse, which never deletes.
            val uses = repository.uses(accountId, variable.name)
            _deleteState.value = if (uses.isEmpty()) VariableState.Confirm(variable) else VariableState.InUse(variable, uses)
        }
    }

    fun confirmDelete() {
        // Anything other than Confirm, including InUse or null, returns. The state is cleared
        // before the call is launched, so the prompt closes at once and a repeated press finds
        // null.
        val state = _deleteState.value as? VariableState.Confirm ?: return
        _deleteState.value = null
        viewModelScope.launch {
            // Success sends no message; errors are reported through the shared message channel.
            when (val result = repository.delete(accountId, state.variable.name)) {
                is ApiResult.Success -> {}
                is ApiResult.ServerError -> messages.send(Message("Server error: ${result.message}"))
                ApiResult.NetworkError -> messages.send(Message("Network error"))
            }
        }
    }

    fun dismissDelete() {
        _deleteState.value = null
    }
}
