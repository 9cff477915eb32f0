package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydelio.ui.designsystem.resources.cancel
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

// Borrowed from catalog (001), which owns these design-system pieces.

/** A screen with a title bar (back button, title, actions) over [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) } },
            actions = actions,
        )
        content()
    }
}

/** A plain button with a text. */
@Composable
fun ActionButton(text: StringResource, onClick: () -> Unit) {
    Button(onClick = onClick) { Text(stringResource(text)) }
}

@Composable
fun ConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("OK") }
}

@Composable
fun DismissButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(com.sydelio.ui.designsystem.resources.Res.string.cancel)) }
}
