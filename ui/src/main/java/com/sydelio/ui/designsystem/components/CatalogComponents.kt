/*
 * Screen-level building blocks: ScreenScaffold stacks a top app bar with a back arrow over a
 * column that takes the remaining height, and every ActionButton overload that takes a title only
 * maps its own parameter names onto it. The label-taking ActionButton overloads and all
 * ActionFooter forms end in one full-width padded button. Beside these are OK and Cancel dialog
 * buttons, a read-only exposed dropdown, a length-limited form field, icon helpers, a lazy-column
 * wrapper and a static composition local carrying whether editing is allowed. The overloads differ
 * mostly in parameter names and order, so named arguments decide which one a call reaches.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.cancel
import com.sydelio.ui.designsystem.resources.ok
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** A screen: a top bar with [title], a back arrow and [actions], above [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // Material 3's TopAppBar is experimental, hence the opt-in on ScreenScaffold.
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            },
            actions = actions,
        )
        // weight(1f) gives the content all the height under the bar, so a lazy list inside is
        // measured with a bounded height rather than an unbounded one.
        Column(Modifier.fillMaxWidth().weight(1f), content = content)
    }
}

/** A screen with a back action; [backButton] stands beside the title. */
@Composable
fun ActionButton(
    title: String,
    onBack: () -> Unit,
    backButton: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) = ScreenScaffold(title, onBack, { backButton(); actions() }, content)

/**
 * ScreenScaffold with renamed parameters: onClick is the back-arrow action, and customActionBar
 * fills the bar's action row.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    customActionBar: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) = ScreenScaffold(text, onClick, customActionBar, content)

/**
 * ScreenScaffold with an empty action row.
 */
@Composable
fun ActionButton(title: String, navigateBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    ScreenScaffold(title, navigateBack, content = content)

/** The content also receives the column's scope as its argument. */
@Composable
fun ActionButton(
    navTitle: String,
    navigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(ColumnScope) -> Unit,
) = ScreenScaffold(navTitle, navigateBack) { content(this) }

/**
 * actions comes after content and modifier is last, so no trailing lambda fits: both lambdas must
 * be written inside the parentheses.
 */
@Composable
fun ActionButton(
    title: String,
    onNavigateBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    actions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
) = ScreenScaffold(title, onNavigateBack, actions, content)

/**
 * actionButton goes into the top bar's action row as its only action.
 */
@Composable
fun ActionButton(
    title: String,
    onBackPressed: () -> Unit,
    actionButton: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) = ScreenScaffold(title, onBackPressed, { actionButton() }, content)

/** A full-width button: its label is [text]. */
@Composable
fun ActionButton(text: StringResource, onClick: () -> Unit) = ActionFooter({ Text(stringResource(text)) }, onClick)

/** A full-width button showing [onAction] as its label. */
@Composable
fun ActionButton(onAction: @Composable () -> Unit, onClick: () -> Unit) = ActionFooter(onAction, onClick)

/**
 * onClick is last, so a trailing lambda after the label is the click handler.
 */
@Composable
fun ActionButton(label: @Composable () -> Unit, modifier: Modifier = Modifier, onClick: () -> Unit) = ActionFooter(label, onClick)

/** The action at the foot of a list screen, e.g. "create". */
@Composable
fun ActionFooter(text: @Composable () -> Unit, action: () -> Unit) {
    // fillMaxWidth before padding leaves a 16 dp margin on every side of the button.
    Button(onClick = action, modifier = Modifier.fillMaxWidth().padding(16.dp)) { text() }
}

/**
 * A plain string becomes the button's Text label.
 */
@Composable
fun ActionFooter(labelText: String, onClick: () -> Unit) = ActionFooter({ Text(labelText) }, onClick)

/**
 * The unit parameter only sets this overload apart from ActionFooter(text, action), whose
 * parameter types are otherwise the same. A call with two positional lambdas goes to that one,
 * because Kotlin prefers the candidate that needs no default argument.
 */
@Composable
fun ActionFooter(content: @Composable () -> Unit, onClick: () -> Unit, unit: Unit = Unit) = ActionFooter(text = content, action = onClick)

@Composable
fun ConfirmButton(onClick: () -> Unit, enabled: Boolean = true) {
    // Labelled from the design system's ok string resource; with enabled false it is greyed out
    // and ignores clicks.
    TextButton(onClick = onClick, enabled = enabled) { Text(stringResource(Res.string.ok)) }
}

@Composable
fun DismissButton(onClick: () -> Unit) {
    // Labelled from the design system's cancel string resource.
    TextButton(onClick = onClick) { Text(stringResource(Res.string.cancel)) }
}

/** A read-only field that opens a menu of [options]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> DropdownField(
    selected: T,
    options: List<T>,
    label: String,
    onOption: (T) -> Unit,
    optionLabel: @Composable (T) -> String = { it.toString() },
) {
    // The open state is local and starts closed; it is lost when the field leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // Clicking the anchor makes the box call onExpandedChange, which toggles the menu.
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // Read-only with an empty onValueChange, the field only shows the caller's selected value
        // through optionLabel.
        OutlinedTextField(
            value = optionLabel(selected),
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(text = { Text(optionLabel(option)) }, onClick = { onOption(option); expanded = false })
            }
        }
    }
}

/** A text field with [label], holding at most [maxLength] characters, showing [error] under it. */
@Composable
fun FormTextField(state: TextFieldState, label: StringResource, maxLength: Int, error: StringResource? = null) {
    OutlinedTextField(
        state = state,
        label = { Text(stringResource(label)) },
        inputTransformation = androidx.compose.foundation.text.input.InputTransformation.maxLength(maxLength),
        isError = error != null,
        supportingText = error?.let { { Text(stringResource(it)) } },
        lineLimits = TextFieldLineLimits.SingleLine,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** A design-system icon. */
@Composable
fun IconComponent(icon: DrawableResource, contentDescription: String?) {
    Icon(icon, contentDescription)
}

/**
 * The same icon with a modifier; a positional call with two arguments resolves to the overload
 * above, which needs no default.
 */
@Composable
fun IconComponent(resourceKey: DrawableResource, contentDescription: String?, modifier: Modifier = Modifier) {
    Icon(resourceKey, contentDescription, modifier)
}

/** The same icon, called as IconComponent.show(…). */
object IconComponent {
    /**
     * An object and a function may share the name IconComponent; show only calls the two-argument
     * function.
     */
    @Composable
    fun show(drawable: DrawableResource, contentDescription: String?) = IconComponent(icon = drawable, contentDescription = contentDescription)
}

/** The lazy column the screens list their rows in. */
@Composable
fun LazyList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: LazyListScope.() -> Unit,
) {
    // A straight pass-through; the default state from rememberLazyListState keeps the scroll
    // position across recompositions.
    LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, verticalArrangement = verticalArrangement, content = content)
}

/** Whether the screen below may edit. */
val LocalSettingsProvider = staticCompositionLocalOf { false }

/**
 * LocalSettingsProvider is static, so a change of canEdit recomposes the whole content, not only
 * the composables that read it.
 */
@Composable
fun ProvideSettings(canEdit: Boolean, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalSettingsProvider provides canEdit, content = content)
}

/** A labelled switch; not shown unless [visible]. */
@Composable
fun SwitchField(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // Returning before any layout means a hidden switch takes no space at all.
    if (!visible) return
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The label's weight pushes the switch to the end of the row.
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
