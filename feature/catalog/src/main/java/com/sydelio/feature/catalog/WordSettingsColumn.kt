/*
 * Renders one quick-word row in a reorderable settings list and routes its controls to the view
 * model. The constructor holds the item, its index, the reorder scope and the shared order, edit
 * and selection states. content() passes these into QuickWordSetting. Delete and order changes go
 * to actions, while edit only sets selectedState. Move callbacks are null at the list ends.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.QuickWord

/**
 * One row of the reorderable quick-word list. index is taken as the item's position in
 * orderState's list, and the move bounds and targets below rely on it.
 */
internal class WordSettingsColumn(
    private val item: QuickWord,
    private val reorderState: sh.calvin.reorderable.ReorderableCollectionItemScope,
    private val actions: QuickWordSettingsViewModel,
    private val index: Int,
    private val editableState: State<Boolean>,
    private val orderState: MutableState<List<QuickWord>>,
    private val selectedState: MutableState<QuickWord?>
) {
    /**
     * index is fixed when this instance is built, so the move bounds below use that index.
     */
    @Composable
    fun content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Delete sends the whole QuickWord, while order updates send only item.id.
            QuickWordSetting(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                word = item.label,
                editable = editableState.isEditing(),
                // Saves the current order once the item is dropped.
                dragHandleModifier = with(reorderState) {
                    // draggableHandle needs the item scope, hence with(reorderState). Unlike the
                    // move buttons, the drop sends orderState.word without a moveWord step.
                    Modifier.draggableHandle(
                        onDragStopped = {
                            actions.updateOrder(
                                item.id,
                                orderState.word
                            )
                        }
                    )
                },
                onDelete = { actions.deleteQuickWord(item) },
                onEdit = { selectedState.value = item },
                onMoveUp = if (index > 0) {
                    {
                        // Example: at index 2 this calls moveWord(2, 1). Index 0 gets null, so the
                        // first row offers no up move.
                        actions.updateOrder(
                            item.id,
                            orderState.word.moveWord(index, index - 1)
                        )
                    }
                } else null,
                onMoveDown = if (index < orderState.word.lastIndex) {
                    {
                        // With three words lastIndex is 2, so rows 0 and 1 call moveWord(i, i + 1)
                        // and row 2 gets null.
                        actions.updateOrder(
                            item.id,
                            orderState.word.moveWord(index, index + 1)
                        )
                    }
                } else null
            )
        }
    }
}
