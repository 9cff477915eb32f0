/*
 * Form and screen parts used across the program: scrolling and lazy form containers, bottom-bar
 * and floating buttons, a bounded text field, a loading spinner, a file-backed image, a drop-down,
 * a typed date field, an AWT save dialog, a search field and a box that hands its header height to
 * its content. Most take their state from the caller and report changes through callbacks.
 * SettingsDropdown and DatePickerField also keep a local copy remembered on the caller's value, so
 * a new value from the caller overwrites what the user last did there.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** A column of form content on a card-coloured surface. */
@Composable
fun FormCard(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // verticalScroll comes before padding, so the padding scrolls with the content; the column is
    // measured with unbounded height, which a lazy-list child cannot take.
    Column(modifier.verticalScroll(rememberScrollState()).padding(contentPadding), verticalArrangement = verticalArrangement, content = content)
}

/** A lazy list of form rows. */
@Composable
fun FormList(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(0.dp), content: LazyListScope.() -> Unit) {
    // A LazyColumn with only the padding and content passed through.
    LazyColumn(modifier, contentPadding = contentPadding, content = content)
}

/** A screen's bottom bar with one button. */
@Composable
fun AppScaffold(bottomButton: @Composable () -> Unit, onBottomButton: () -> Unit) {
    // The one button sits at the end of a full-width row with 8 dp around it; bottomButton is its
    // label and onBottomButton its action.
    Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.CenterEnd) {
        Button(onClick = onBottomButton) { bottomButton() }
    }
}

/** An outlined text field over [state] with at most [maxLength] characters. */
@Composable
fun TextInputField(
    state: TextFieldState,
    label: StringResource,
    maxLength: Int,
    focusDirection: FocusDirection? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The same length rule as FormTextField applies: an edit that would pass maxLength is reverted
    // whole. keyboardType only sets the keyboard hint and does not filter characters.
    androidx.compose.material3.OutlinedTextField(
        state = state,
        label = { Text(stringResource(label)) },
        inputTransformation = InputTransformation.maxLength(maxLength),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        lineLimits = androidx.compose.foundation.text.input.TextFieldLineLimits.SingleLine,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** What a screen shows while it has nothing to show. */
@Composable
fun EmptyState() {
    // A spinner centred in all the space it is given, used as the loading or empty placeholder.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { androidx.compose.material3.CircularProgressIndicator() }
}

/** An image read from a file; nothing when the file can't be read. */
@Composable
fun ImageFromPath(uPath: Path, contentDescription: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    // The file is read and decoded during composition, once per path; a changed file under the
    // same path is not read again.
    val bitmap = remember(uPath) {
        // runCatching turns a missing, unreadable or undecodable file into null.
        runCatching { org.jetbrains.skia.Image.makeFromEncoded(java.io.File(uPath.toString()).readBytes()).toComposeImageBitmap() }.getOrNull()
    }
    if (bitmap != null) Image(BitmapPainter(bitmap), contentDescription, modifier, contentScale = contentScale)
    else Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant))
}

/** A drop-down of [options] under [title]. */
@Composable
fun <T> SettingsDropdown(title: String, options: List<T>, initialOption: T, onSelection: (T) -> Unit, nameOf: @Composable (T) -> String) {
    // The menu's open state is local and lost when the dropdown leaves composition.
    var open by remember { mutableStateOf(false) }
    // Keyed on initialOption: a new initial value from the caller replaces the user's last choice;
    // otherwise the choice stays even if the caller ignores onSelection.
    var selected by remember(initialOption) { mutableStateOf(initialOption) }
    Column {
        Text(title, style = MaterialTheme.typography.labelMedium)
        TextButton(onClick = { open = true }) { Text(nameOf(selected)) }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            options.forEach { option ->
                DropdownMenuItem(text = { Text(nameOf(option)) }, onClick = { selected = option; open = false; onSelection(option) })
            }
        }
    }
}

/** A date typed as YYYY-MM-DD, with its label; a text that is no date gives null. */
@Composable
fun DatePickerField(date: LocalDate?, onDateChange: (LocalDate?) -> Unit, label: StringResource) {
    // The typed text is rebuilt from date whenever the caller passes a different date, including
    // null.
    var text by remember(date) { mutableStateOf(date?.toString().orEmpty()) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onDateChange(runCatching { LocalDate.parse(it.trim()) }.getOrNull())
        },
        label = { Text(stringResource(label)) },
        placeholder = { Text("YYYY-MM-DD") },
        trailingIcon = { Icon(Icons.Default.DateRange, null) },
        isError = text.isNotBlank() && runCatching { LocalDate.parse(text.trim()) }.isFailure,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Asks where to save a file and hands its path on. */
@Composable
fun SaveFileButton(onSave: (Path) -> Unit, enabled: Boolean) {
    IconButton(
        onClick = {
            val dialog = java.awt.FileDialog(null as java.awt.Frame?, "Save", java.awt.FileDialog.SAVE)
            dialog.file = "report.pdf"
            dialog.isVisible = true
            if (dialog.file != null) onSave(Path(java.io.File(dialog.directory, dialog.file).path))
        },
        enabled = enabled,
    ) { Icon(Icons.Default.Save, null) }
}

/** A search field. */
@Composable
fun SearchTextField(
    text: String,
    onSearchTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    textLabel: @Composable () -> Unit = {},
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: () -> Unit = {},
) {
    OutlinedTextField(
        value = text,
        onValueChange = onSearchTextChanged,
        modifier = modifier.fillMaxWidth(),
        label = textLabel,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = androidx.compose.foundation.text.KeyboardActions { onKeyboardAction() },
        singleLine = true,
    )
}

/** Where a box's header sits: at the top. */
class ContainerBoxScope(val headerHeight: Dp) {
    /**
     * The offset is always zero, whatever the density.
     */
    fun offset(density: Density): IntOffset = IntOffset.Zero
}

/** A box with a header of [headerHeight] laid over its content. */
@Composable
fun ContainerBox(headerHeight: Dp, content: @Composable (scope: ContainerBoxScope) -> Unit) {
    // The scope is rebuilt only when headerHeight changes, so content gets the same object across
    // recompositions.
    Box(Modifier.fillMaxSize()) { content(remember(headerHeight) { ContainerBoxScope(headerHeight) }) }
}

/** A screen with a title bar over [content]. */
@Composable
fun TopBarScreen(title: String, navigateBack: () -> Unit, actions: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, content: @Composable () -> Unit) {
    // content runs inside the scaffold's column but is not given its ColumnScope.
    ScreenScaffold(title, navigateBack, actions) { content() }
}

/** An icon with a label beside it, for menus. */
@Composable
fun ActionItem(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String) {
    // The icon has no content description; the label, placed 8 dp after it, carries the meaning.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null)
        Text(label, Modifier.padding(start = 8.dp))
    }
}

/** A floating button with [icon] at the bottom end of a screen. */
@Composable
fun AppScaffold(icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit) {
    // Chosen over the other AppScaffold by the type of its first argument, an ImageVector rather
    // than a composable label; the button sits at the end of a full-width row with 16 dp around
    // it.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.CenterEnd) {
        androidx.compose.material3.FloatingActionButton(onClick = onClick) { Icon(icon, null) }
    }
}
