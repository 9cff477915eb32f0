/*
 * Shows a search field for customers and passes every edit, including a clear to empty text, to
 * the caller through setSearchText.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.components.SearchTextField
import com.sydelio.ui.designsystem.theme.horizontalPadding

/**
 * The typed text lives here, not with the caller, so the caller learns of changes only through
 * setSearchText and cannot set the text shown.
 */
@Composable
fun CustomerSearchBar(setSearchText: (String) -> Unit, modifier: Modifier = Modifier) {
    // rememberSaveable keeps the text across recomposition and across recreation such as rotation,
    // and it starts as an empty string.
    var searchText by rememberSaveable { mutableStateOf("") }
    // Typing and the clear button both update the local text and call setSearchText, so the two
    // stay equal; the keyboard shows no action key and its handler does nothing.
    SearchTextField(
        text = searchText,
        onSearchTextChanged = { text ->
            searchText = text
            setSearchText(text)
        },
        modifier = modifier
            .padding(horizontal = horizontalPadding, vertical = 8.dp)
            .fillMaxWidth(),
        textLabel = { Text("Search") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        trailingIcon = {
            IconButton(
                onClick = {
                    setSearchText("")
                    searchText = ""
                },
                content = { Icon(Icons.Default.Clear, contentDescription = null) },
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
        onKeyboardAction = {},
    )
}
