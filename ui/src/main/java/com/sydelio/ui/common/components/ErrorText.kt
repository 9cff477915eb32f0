/*
 * A full-width, single-line outlined field bound to the caller's TextFieldState, with text as its
 * floating label; nothing in it marks an error, whatever the name suggests.
 */
package com.sydelio.ui.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A one-line text field labelled [text]. */
@Composable
fun ErrorText(text: String, state: TextFieldState) {
    OutlinedTextField(state = state, label = { Text(text) }, lineLimits = TextFieldLineLimits.SingleLine, modifier = Modifier.fillMaxWidth())
}
