/*
 * Lets a dialog drop keyboard focus on a tap: rememberClearFocus wraps the current composition's
 * focus manager in a ClearFocus, and clearFocusOnTap runs it for every tap the modified element
 * receives.
 */
package com.sydelio.ui.common.dialog.focus

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager

/** Clears the focus of the dialog's fields. */
fun interface ClearFocus {
    fun clear()
}

/** Keeps the dialog's [states] alive while it is shown (nothing else is needed on desktop). */
@Composable
fun TextFieldFocusEffect(vararg states: TextFieldState) {
}

/**
 * Must be called inside the window whose fields it should clear, since it captures that
 * composition's LocalFocusManager.
 */
@Composable
fun rememberClearFocus(): ClearFocus {
    val focusManager = LocalFocusManager.current
    return ClearFocus { focusManager.clearFocus() }
}

/** A tap outside the fields clears their focus. */
fun Modifier.clearFocusOnTap(clear: ClearFocus): Modifier = pointerInput(clear) { detectTapGestures { clear.clear() } }
