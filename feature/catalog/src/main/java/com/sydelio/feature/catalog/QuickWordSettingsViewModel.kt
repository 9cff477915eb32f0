/*
 * Holds the quick words of the location chosen in the preferences. The observed location drives
 * which repository flow is shown, and canEdit follows the EDIT_QUICK_WORDS permission. draftWord
 * places a new word after the last valid sort key. updateOrder either saves one repaired key for
 * the moved word or rebuilds the keys of the whole list. Every write goes through saveQuickWords
 * or deleteQuickWord, and both check canEdit when called. Failures are sent to the message
 * channel.
 */
package com.sydelio.feature.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.common.util.TextUtils
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Permission
import com.sydelio.core.model.QuickWord
import com.sydelio.core.model.QuickWordId
import com.sydelio.core.model.UserId
import com.sydelio.core.preference.LocationPreferences
import com.sydelio.domain.PermissionChecks
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.QuickWordRepository
import com.sydelio.domain.mapper.QuickWordMapper
import com.sydelio.ui.common.util.Message
import com.sydelio.ui.common.util.MessageChannel
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@Inject
class QuickWordSettingsViewModel(
    internal val repository: QuickWordRepository,
    permissions: PermissionStore,
    private val messenger: MessageChannel,
    preferences: LocationPreferences,
    internal val accountId: AccountId,
    private val userId: UserId,
) : ViewModel() {

    /**
     * Eagerly started so draftWord can read the current location synchronously.
     */
    private val selectedLocation = preferences.observeLocation()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The initial value is false, so every edit is refused until the first permission value
     * arrives.
     */
    val canEdit: StateFlow<Boolean> = PermissionChecks.observe(permissions, userId, Permission.EDIT_QUICK_WORDS)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * transformLatest cancels the previous location's repository flow when the location changes; a
     * null location shows an empty list.
     */
    val quickWords: StateFlow<List<QuickWord>> = selectedLocation.transformLatest { location ->
        if (location != null) {
            // emitAll keeps forwarding this location's list until transformLatest cancels it for a
            // new location.
            emitAll(repository.observeForLocation(location))
        } else {
            emit(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Returns null when editing is not allowed or no location has arrived yet; the screen then
     * opens no dialog.
     */
    fun draftWord(): QuickWord? {
        if (!canEdit.value) return null
        val location = selectedLocation.value ?: return null
        // 末尾の有効な sortKey の後ろに配置する
        val last = quickWords.value.lastOrNull()?.sortKey?.takeIf { TextUtils.isValid(it) }
        // If the last key fails TextUtils.isValid, last is null and midKey(null, null) is used,
        // the same as for an empty list. Each draft gets a fresh QuickWordId.
        return QuickWord(
            id = QuickWordId(),
            locationId = location,
            sortKey = TextUtils.midKey(last, null),
            label = "",
            null,
            null,
        )
    }

    fun addQuickWord(word: QuickWord) {
        saveQuickWords(listOf(word))
    }

    fun updateOrder(id: QuickWordId, all: List<QuickWord>) {
        val index = all.indexOfFirst { it.id == id }
        // An id not in the list is ignored.
        if (index < 0) return
        val item = all[index]
        // getOrNull returns null for the first item's previous neighbour and the last item's next
        // one, so edge items are compared on one side only.
        val prevKey = all.getOrNull(index - 1)?.sortKey
        val nextKey = all.getOrNull(index + 1)?.sortKey

        // Invalid-aware corrective anchoring
        val isNeighborInvalid = (prevKey != null && prevKey >= item.sortKey) || (nextKey != null && item.sortKey >= nextKey)
        
        // Nothing is saved when the item already sorts between its neighbours; the save call
        // itself drops the change if editing is not allowed.
        if (isNeighborInvalid) {
            // Worked example with keys a="1", b="2", c="3": moving c up gives [a, c, b]. c then
            // sits between "1" and "2", and "3" >= "2", so the order is out. The neighbours are in
            // order, so only c is saved, with the key midKey("1", "2").
            val neighbors = listOfNotNull(prevKey, nextKey)
            // Only the neighbours are checked with isValid; the moved item's own key is not.
            val areNeighborsValid = neighbors.all { TextUtils.isValid(it) }
            
            // A local fix needs both present neighbours to pass TextUtils.isValid and be in strict
            // order; otherwise every item gets a fresh key.
            if (areNeighborsValid && (prevKey == null || nextKey == null || prevKey < nextKey)) {
                // ローカルな適正化
                val newKey = TextUtils.midKey(prevKey, nextKey)
                // Only the moved word is written; its neighbours keep their keys.
                saveQuickWords(listOf(item.copy(sortKey = newKey)))
            } else {
                // 全件再均等化（異常検知または不正な順序）
                var currentPrev: String? = null
                // Keys are rebuilt in list order, each from midKey of the previous new key, so the
                // first item starts from midKey(null, null) and every item is saved.
                val redistributed = all.map { qw ->
                    val next = TextUtils.midKey(currentPrev, null)
                    // currentPrev carries each new key forward, so every key is made after the one
                    // before it, in list order.
                    currentPrev = next
                    qw.copy(sortKey = next)
                }
                // The whole list is saved in one call, including items that were already in order.
                saveQuickWords(redistributed)
            }
        }
    }

    /**
     * deleteQuickWord checks the permission when it is called, and the repository receives the
     * acting user's id.
     */
    fun deleteQuickWord(word: QuickWord) {
        if (!canEdit.value) return
        viewModelScope.launch {
            val result = repository.delete(word.id, userId)
            handleResult(result)
        }
    }

    /**
     * ドメインモデルに変換して永続化します。
     */
    private fun saveQuickWords(wordsToSave: List<QuickWord>) {
        // Permission is read when the call is made, not when the launched save runs.
        if (!canEdit.value) return
        viewModelScope.launch {
            // The domain mapping is done inside the coroutine, and the whole batch is saved in one
            // repository call.
            val domainWords = wordsToSave.map { QuickWordMapper.map(it, accountId) }
            val result = repository.save(domainWords, userId)
            handleResult(result)
        }
    }

    /**
     * Success shows nothing. The displayed list changes only when the repository flow behind
     * quickWords emits.
     */
    private fun handleResult(result: ApiResult<Unit>) {
        when (result) {
            is ApiResult.Success -> {}
            is ApiResult.NetworkError -> messenger.send(Message("Network error"))
            is ApiResult.ServerError -> messenger.send(Message("Server error: ${result.message}"))
        }
    }
}
