/*
 * Holds shared inventory-screen pieces, each stateless apart from the file-saver launcher, so
 * callers own every value and callback. PrimaryButton is a full-size Column frame with a top bar
 * and back arrow, and SydeLioScaffold only forwards to it. The rest are an export button that
 * opens a save-file dialog, a pass-through LazyColumn, a one-line search field and a short alias
 * for the design-system Icon.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.github.vinceglb.filekit.dialogs.compose.rememberFileSaverLauncher
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.DrawableResource

/** A screen with a title bar and a back button over its content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrimaryButton(
    title: String,
    onNavigateBack: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // The back arrow is always shown. onNavigateBack wins when both callbacks are set, and
        // with neither the arrow does nothing on click.
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = { (onNavigateBack ?: onBack)?.invoke() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        // content runs in the same ColumnScope under the bar, so callers can use Column-only
        // modifiers such as weight to fill the remaining height.
        content()
    }
}

/** The same screen frame as [PrimaryButton]. */
@Composable
fun SydeLioScaffold(title: String, onBackClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    PrimaryButton(title = title, onNavigateBack = onBackClick, content = content)

/** A button that asks for a file to save to, then hands on its path. */
@Composable
fun ExportButton(onExport: (Path) -> Unit) {
    // The saver passes null when the dialog is cancelled, and then onExport is not called. A
    // chosen file is handed on as a kotlinx.io Path built from its path string.
    val launcher = rememberFileSaverLauncher { file -> file?.let { onExport(Path(it.file.path)) } }
    // The save dialog is seeded with a suggested file name and the pdf extension.
    IconButton(onClick = { launcher.launch("bill-of-lading", "pdf") }) {
        Icon(Icons.Default.FileDownload, contentDescription = null)
    }
}

@Composable
fun LazyColumnWrapper(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit,
) {
    // Forwards to LazyColumn without a state of its own, so scroll position is whatever LazyColumn
    // remembers by default.
    LazyColumn(modifier = modifier, contentPadding = contentPadding, content = content)
}

/** A one-line search field. */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    leadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Search, contentDescription = null) },
    trailingIcon: @Composable () -> Unit = {},
) {
    // Every keystroke goes straight to onQueryChange, so the caller must feed the new text back as
    // query for it to appear. fillMaxWidth is applied after the caller's modifier.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        singleLine = true,
    )
}

@Composable
fun icon(drawable: DrawableResource, contentDescription: String?) {
    // The DrawableResource argument resolves this call to the design system's Icon rather than
    // Material's.
    Icon(drawable, contentDescription)
}
