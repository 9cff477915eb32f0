/*
 * Runs each changed range through FilterUtils.toNumericTextOrNull, rewriting shortened ranges or
 * reverting the whole edit on null, and reports refusal through onRefused.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal class NameInputFilter(
    private val onRefused: (Boolean) -> Unit
) : InputTransformation {

    override fun TextFieldBuffer.transformInput() {
        // Walk the changes from last to first so earlier ranges stay valid after a replacement.
        for (index in changes.changeCount - 1 downTo 0) {
            val range = changes.getRange(index)
            val inserted = asCharSequence().subSequence(range.start, range.end)
            val cleaned = FilterUtils.toNumericTextOrNull(inserted)
            // One null range discards every change in this edit and reports true.
            if (cleaned == null) {
                revertAllChanges()
                onRefused(true)
                return
            }
            // Same-length output is left as typed.
            if (cleaned.length != inserted.length) {
                replace(range.start, range.end, cleaned)
            }
        }
        // Reached only when every range passed, clearing an earlier refusal.
        onRefused(false)
    }
}
