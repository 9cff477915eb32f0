/*
 * Shows the quick words of the selected location for reordering, editing, adding and deleting. A
 * local copy of the view model's list is reordered during drags, so rows move without a round
 * trip. Moves, whether up, down or at the end of a drag, send the moved word's id and the whole
 * local order to updateOrder, which decides which sort keys to save. One dialog serves both new
 * and existing words: putting a QuickWord into dialogToShow opens it. Every editing control
 * appears only while canEdit is true.
 */
package com.sydelio.feature.catalog

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.sydelio.core.model.QuickWord
import com.sydelio.ui.common.dialog.focus.TextFieldFocusEffect
import com.sydelio.ui.common.dialog.focus.clearFocusOnTap
import com.sydelio.ui.common.dialog.focus.rememberClearFocus
import com.sydelio.ui.common.components.ErrorText
import com.sydelio.ui.designsystem.components.ActionFooter
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DismissButton
import com.sydelio.ui.designsystem.components.IconComponent
import com.sydelio.ui.designsystem.components.LazyList
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.theme.isFlat

import org.jetbrains.compose.resources.stringResource

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.backgroundColor
import com.sydelio.feature.catalog.resources.textColor
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.add_quick_word
import com.sydelio.ui.designsystem.resources.delete
import com.sydelio.ui.designsystem.resources.drag_handle
import com.sydelio.ui.designsystem.resources.edit
import com.sydelio.ui.designsystem.resources.edit_quick_word
import com.sydelio.ui.designsystem.resources.move_down
import com.sydelio.ui.designsystem.resources.move_up
import com.sydelio.ui.designsystem.resources.quick_words

@Composable
fun QuickWordSettingsScreen(
    viewModel: QuickWordSettingsViewModel,
    navigateBack: () -> Unit
) {
    // The list starts empty until the view model's flow emits.
    val quickWords = viewModel.quickWords.collectAsState(listOf())
    // Collected as state, so the rows and the footer recompose when the edit permission changes.
    val canEdit = viewModel.canEdit.collectAsState()
    val scrollState = rememberLazyListState()
    // remember without a key takes quickWords.value only once; later lists reach words through the
    // LaunchedEffect below.
    val words = remember {
        mutableStateOf(quickWords.value)
    }

    // The local copy is reordered while dragging; it follows every new list from the view model.
    LaunchedEffect(quickWords.value) {
        words.value = quickWords.value
    }

    // Dragging only reorders the local copy, so the list moves without a view model round trip per
    // step. The new order is sent to the view model once, when the drag handle is released.
    val reorderableLazyListState = rememberReorderableLazyListState(scrollState) { from, to ->
        words.value =
            words.value.toMutableList().apply {
                // Positions are looked up by id rather than by the callback's indices, because the
                // item keys are the word ids.
                val fromIndex = indexOfFirst { it.id == from.key }
                val toIndex = indexOfFirst { it.id == to.key }

                // Removing first, then inserting at the target index, lands the item exactly
                // there. For example, moving a from 0 to 2 in [a, b, c] gives [b, c] and then [b,
                // c, a].
                add(toIndex, removeAt(fromIndex))
            }
    }

    // null means no dialog. Otherwise this holds either the word being edited or a fresh draft.
    val dialogToShow = remember {
        mutableStateOf<QuickWord?>(null)
    }

    ScreenScaffold(stringResource(DesignRes.string.quick_words), navigateBack) {
        LazyList(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            scrollState
        ) {
            // Rows are keyed by word id, so Compose and the reorderable state follow each word
            // across reorders. Lazy lists do not allow duplicate keys.
            itemsIndexed(words.value,
                key = { _, word -> word.id }
            ) { index, quickWord ->
                ReorderableItem(reorderableLazyListState, key = quickWord.id) { isDragging ->
                    val elevation by animateDpAsState(if (isDragging) 8.dp else 0.dp)
                    // With flat styling the shadow is dropped, while tonal elevation still
                    // animates during a drag.
                    val flatStyle = MaterialTheme.isFlat()
                    Surface(tonalElevation = elevation,
                        shadowElevation = if (flatStyle) 0.dp else elevation) {
                        // onMoveUp is null for the first row and onMoveDown is null for the last.
                        // QuickWordSetting leaves out the matching accessibility action in those
                        // cases. The visible row offers only the drag handle, edit and delete.
                        QuickWordSetting(word = quickWord.label,
                            editable = canEdit.value,
                            onDelete = { viewModel.deleteQuickWord(quickWord) },
                            onEdit = { dialogToShow.value = quickWord },
                            onMoveUp = if (index > 0) ({
                                // The move is built from the local list, so it includes any
                                // reordering already done by dragging. The local list then follows
                                // whatever the view model emits.
                                viewModel.updateOrder(quickWord.id, words.value.move(index, index - 1))
                            }) else null,
                            onMoveDown = if (index < words.value.lastIndex) ({
                                // For example, pressing down on b at index 1 in [a, b, c] sends
                                // [a, c, b] with b's id. updateOrder then sees b with c before it
                                // and nothing after it.
                                viewModel.updateOrder(quickWord.id, words.value.move(index, index + 1))
                            }) else null,
                            dragHandleModifier = Modifier.draggableHandle(
                                onDragStopped = { viewModel.updateOrder(quickWord.id, words.value) }
                            ))
                    }
                }
                // Dividers go only between rows, never after the last one.
                if (index < words.value.lastIndex) {
                    HorizontalDivider()
                }
            }
        }

        // The add footer is composed only while editing is allowed.
        if (canEdit.value) {
            // draftWord returns null when editing is not allowed or no location is selected. In
            // that case dialogToShow stays null and no dialog opens.
            ActionFooter({ Text(stringResource(DesignRes.string.add_quick_word)) }) {
                // A new word opens the same dialog as an edit, and saving goes through
                // addQuickWord in both cases.
                dialogToShow.value = viewModel.draftWord()
            }
        }
    }

    // The dialog stays up while a word is held here; both save and dismiss clear it.
    dialogToShow.value?.let { dialogQuickWord ->
        QuickWordEditDialog(dialogQuickWord, {
            // New and edited words are both saved as a single word through addQuickWord.
            viewModel.addQuickWord(it)
            // The dialog closes right away without waiting for the save. Failures are reported
            // through the view model's message channel.
            dialogToShow.value = null
        }, {
            dialogToShow.value = null
        })
    }
}

/**
 * A single quick word row. The caller supplies the drag modifier and the callbacks. The drag
 * handle, edit and delete controls, and the accessibility move actions, all appear only when
 * editable is true.
 */
@Composable
fun QuickWordSetting(
    modifier: Modifier = Modifier,
    word: String,
    editable: Boolean = true,
    dragHandleModifier: Modifier,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onMoveUp: (() -> Unit)?,
    onMoveDown: (() -> Unit)?
) {
    // The labels are resolved here because stringResource is composable and cannot be called
    // inside the semantics block.
    val moveUpLabel = stringResource(DesignRes.string.move_up)
    val moveDownLabel = stringResource(DesignRes.string.move_down)

    Row(
        modifier = modifier.semantics {
            // Move actions are offered to accessibility services only when editing is allowed.
            // listOfNotNull drops the missing move for the first or last row. Returning true
            // reports the action as handled.
            customActions = if (editable) {
                listOfNotNull(
                    onMoveUp?.let { action -> CustomAccessibilityAction(moveUpLabel) { action(); true } },
                    onMoveDown?.let { action -> CustomAccessibilityAction(moveDownLabel) { action(); true } }
                )
            } else {
                emptyList()
            }
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's draggableHandle modifier is applied only to this box, so a drag can start
        // only from the handle.
        if (editable) {
            // minimumInteractiveComponentSize keeps the drag handle at least the minimum
            // touch-target size even though the icon is smaller.
            Box(
                modifier = dragHandleModifier.minimumInteractiveComponentSize(),
                contentAlignment = Alignment.Center
            ) {
                IconComponent(DesignRes.drawable.drag_handle, null)
            }
        }
        Text(word, modifier = Modifier.weight(1f))
        if (editable) {
            // These icons are passed null content descriptions.
            IconButton({ onEdit() }) { IconComponent(DesignRes.drawable.edit, null) }
            IconButton({ onDelete() }) { IconComponent(DesignRes.drawable.delete, null) }
        }
    }
}

/**
 * Returns a new list and leaves the receiver unchanged. For example, [a, b, c].move(2, 1) gives
 * [a, c, b].
 */
private fun <T> List<T>.move(from: Int, to: Int): List<T> =
    toMutableList().apply { add(to, removeAt(from)) }

/**
 * Edits a word's label and its two colour texts. Confirm, a hardware Enter in the name field and
 * the keyboard action all call the same submitEdit. Nothing in this dialog validates the input
 * before onSave.
 */
@Composable
fun QuickWordEditDialog(
    word: QuickWord,
    onSave: (QuickWord) -> Unit,
    onDismiss: () -> Unit
) {
    // rememberTextFieldState uses word.label only as the initial text; later edits live in the
    // state.
    val nameState = rememberTextFieldState(word.label)
    // A missing colour shows as an empty field and is saved back as an empty string, not null.
    val textColorState = rememberTextFieldState(word.textColor ?: "")
    val backgroundColorState = rememberTextFieldState(word.backgroundColor ?: "")
    val clearFocus = rememberClearFocus()
    TextFieldFocusEffect(nameState, textColorState, backgroundColorState)

    // The id, group and position are kept from the original word; only the name and colours come
    // from the fields.
    val submitEdit = {
        onSave(QuickWord(word.id, word.locationId, word.sortKey, nameState.text.toString(),
            textColorState.text.toString(), backgroundColorState.text.toString()))
    }
    // onDismissRequest and the dismiss button both call onDismiss, so closing the dialog either
    // way saves nothing.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            ConfirmButton(submitEdit)
        },
        modifier = Modifier.clearFocusOnTap(clearFocus),
        dismissButton = {
            DismissButton(onDismiss)
        },
        title = {
            Text(stringResource(DesignRes.string.edit_quick_word))
        },
        text = {
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(key1 = Unit) {
                // The name field takes focus as soon as the dialog opens.
                focusRequester.requestFocus()
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SingleLine keeps the name on one line, so Enter reaches the key handler and the
                // keyboard action instead of starting a new line.
                TextField(
                    nameState, Modifier
                        .focusRequester(focusRequester)
                        .onPreviewKeyEvent { when {
                            // A hardware Enter submits only on key down, so the matching key up
                            // does not submit a second time. Returning true consumes the key so no
                            // line break reaches the field.
                            it.key == Key.Enter && it.type == KeyEventType.KeyDown -> {
                                submitEdit()
                                true
                            }
                            else -> false
                        }
                        },
                    lineLimits = TextFieldLineLimits.SingleLine,
                    onKeyboardAction = { submitEdit() })
                // The colour texts are saved exactly as typed, without trimming.
                ErrorText(stringResource(Res.string.textColor), textColorState)
                ErrorText(stringResource(Res.string.backgroundColor), backgroundColorState)
            }
        })
}
