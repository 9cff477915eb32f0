/*
 * Renders a search text field whose query is held in a MutableState kept by rememberSaveable and
 * pushed to the caller through setFilterText on every edit. Typing and the clear button both
 * update the local state first and then notify the caller, so the displayed text and the filter
 * stay in step.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

private fun createQueryState(): MutableState<String> =
    mutableStateOf("")

private fun getQuery(state: MutableState<String>): String =
    state.value

private fun setQuery(state: MutableState<String>, s: String) {
    state.value = s
}

/**
 * Updating state before the callback means the field already shows the new text when the caller
 * reacts.
 */
private fun onQueryChanged(onQueryChanged: (String) -> Unit, state: MutableState<String>, query: String) {
    setQuery(state, query)
    onQueryChanged(query)
}

/**
 * Clearing sends an empty string, the same value that deleting the whole query produces.
 */
private fun onClearQuery(onQueryChanged: (String) -> Unit, state: MutableState<String>) {
    setQuery(state, "")
    onQueryChanged("")
}

@Composable
fun PriceSearchBar(
    setFilterText: (String) -> Unit,
) {
    val state = rememberSaveable { createQueryState() }
    OutlinedTextField(
        value = getQuery(state),
        onValueChange = { query -> onQueryChanged(setFilterText, state, query) },
        modifier = Modifier.padding(vertical = 8.dp),
        placeholder = PriceSearchBarContent.placeholder,
        leadingIcon = PriceSearchBarContent.leadingIcon,
        trailingIcon = {
            IconButton(
                onClick = { onClearQuery(setFilterText, state) },
                content = PriceSearchBarContent.clearIcon
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.None)
    )
}
