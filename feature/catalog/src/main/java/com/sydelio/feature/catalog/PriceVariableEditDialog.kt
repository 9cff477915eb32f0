/*
 * Shows a Compose dialog with name, value and description fields whose current text is rebuilt
 * into a PriceVariableForm on each recomposition, so name problems, value parsing and overall
 * validity always follow what is typed. Saving goes through a single onDone lambda shared by the
 * confirm button and the description field's Done key action, and it does nothing unless canSave
 * holds, which also requires isSaving to be false. One FocusRequester is attached to the name
 * field when creating or to the value field when editing, and a one-time effect requests focus on
 * it after the fields are composed. A private input transformation uppercases ASCII letters typed
 * into the name field.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sydelio.ui.common.dialog.focus.TextFieldFocusEffect
import com.sydelio.ui.common.dialog.focus.clearFocusOnTap
import com.sydelio.ui.common.dialog.focus.rememberClearFocus
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DismissButton

import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.priceVariableLabel
import com.sydelio.feature.catalog.resources.priceVariableNameInvalidMessage
import com.sydelio.feature.catalog.resources.priceVariableNameTakenMessage
import com.sydelio.feature.catalog.resources.priceVariableValueInvalidMessage
import com.sydelio.feature.catalog.resources.priceVariableValueLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.fieldLabel
import com.sydelio.ui.designsystem.resources.secondaryFieldLabel

/**
 * Dialog for creating a new price variable or editing an existing one. The name field is
 * editable only when [PriceVariableForm.isNew] is true. Value and description are always
 * editable.
 *
 * - uppercases typed ASCII letters in the name field on the fly;
 * - shows a specific message for the name problems (invalid, taken) via the supporting
 *   text once the name field isn't empty;
 * - offers an explicit confirm button; the keyboard's "Done" action on the description
 *   field does the same.
 */
@Suppress("LongParameterList")
@Composable
fun PriceVariableEditDialog(
    form: PriceVariableForm,
    existingNames: List<String>,
    isSaving: Boolean,
    onSave: (PriceVariableForm) -> Unit,
    onDismiss: () -> Unit,
) {
    // These states take their initial text from form only on first composition, so a different
    // form passed in while the dialog stays open does not reset the fields.
    val nameState = rememberTextFieldState(form.name)
    val valueState = rememberTextFieldState(form.value)
    val descriptionState = rememberTextFieldState(form.description)
    TextFieldFocusEffect(nameState, valueState, descriptionState)

    val clearFocus = rememberClearFocus()

    // Reading each state's text here subscribes this composition to it, so every keystroke
    // rebuilds this snapshot; isNew comes from the incoming form because the dialog never changes
    // it.
    val currentForm = PriceVariableForm(
        name = nameState.text.toString(),
        value = valueState.text.toString(),
        description = descriptionState.text.toString(),
        isNew = form.isNew,
    )
    val nameProblem = currentForm.nameProblem(existingNames)
    // Reported once the user has started typing but the value doesn't parse.
    val valueInvalid = !valueState.text.isBlank() && currentForm.parsedValue() == null
    // Folding isSaving in here disables the confirm button and makes Done a no-op while a save is
    // in flight, which stops a second onSave with the same form.
    val canSave = currentForm.isValid(existingNames) && !isSaving

    // Empty name is treated as "not typed yet" rather than as an error, so opening a
    // blank "create" dialog doesn't immediately show an error.
    val nameError = if (nameState.text.isNotEmpty()) nameProblem else null

    // Keyed on canSave, onSave and currentForm so the lambda is rebuilt with the latest snapshot
    // rather than saving stale text; when canSave is false it returns without calling onSave,
    // leaving the dialog open.
    val onDone = remember(canSave, onSave, currentForm) {
        { if (canSave) onSave(currentForm) }
    }

    val dialogModifier = Modifier.clearFocusOnTap(clearFocus)

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.priceVariableLabel)) },
        confirmButton = {
            ConfirmButton(
                onClick = onDone,
                enabled = canSave,
            )
        },
        dismissButton = {
            DismissButton(
                onClick = onDismiss,
            )
        },
        text = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Focus the first editable field on open: the name (create) field, or — when
                // editing — the value field, since name is locked.
                val focusRequester = remember { FocusRequester() }
                // The name field is disabled when editing, so a disabled field can't hold focus;
                // that is why the focus requester moves to the value field in that case.
                OutlinedTextField(
                    state = nameState,
                    label = { Text(stringResource(DesignRes.string.fieldLabel)) },
                    enabled = form.isNew,
                    inputTransformation = UppercaseInputTransformation,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (form.isNew) Modifier.focusRequester(focusRequester) else Modifier,
                        ),
                    supportingText = {
                        when (nameError) {
                            // Null covers both an empty name and a name with no problem, so no
                            // supporting text appears in either case.
                            null -> {}
                            // Invalid and Taken are matched separately so the user sees which rule
                            // the name breaks; the when lists every case with no else branch.
                            NameProblem.Invalid -> Text(stringResource(Res.string.priceVariableNameInvalidMessage))
                            NameProblem.Taken -> Text(stringResource(Res.string.priceVariableNameTakenMessage))
                        }
                    },
                    isError = nameError != null,
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
                // The Number keyboard is only a hint and can still let through text that does not
                // parse; valueInvalid, computed from parsedValue, is what flags it. The focus
                // requester attaches here exactly when the name field does not take it, so only
                // one field ever holds it.
                OutlinedTextField(
                    state = valueState,
                    label = { Text(stringResource(Res.string.priceVariableValueLabel)) },
                    enabled = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (form.isNew) Modifier else Modifier.focusRequester(focusRequester),
                        ),
                    supportingText = {
                        if (valueInvalid) {
                            Text(stringResource(Res.string.priceVariableValueInvalidMessage))
                        }
                    },
                    isError = valueInvalid,
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
                // Description has no validation of its own and does not affect canSave directly
                // beyond being part of the saved snapshot.
                OutlinedTextField(
                    state = descriptionState,
                    label = { Text(stringResource(DesignRes.string.secondaryFieldLabel)) },
                    enabled = true,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                    onKeyboardAction = remember(onDone) {
                        // Pressing Done calls the same guarded onDone as the confirm button, so an
                        // invalid form is not saved from the keyboard either.
                        KeyboardActionHandler { onDone() }
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
                // Keyed on Unit, this runs once when the dialog content enters composition;
                // effects run after the composition is applied, so the requester is already
                // attached to the chosen field by then.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        },
        modifier = dialogModifier,
    )
}

/**
 * Uppercases ASCII lowercase letters as they're typed; other characters are left unchanged.
 */
private val UppercaseInputTransformation = InputTransformation {
    // The buffer is read as it stands before the loop. Each replacement swaps one character for
    // one uppercase character, so the length and every index stay the same and looping over the
    // original length stays in range.
    val text = asCharSequence()
    for (i in 0 until length) {
        val c = text[i]
        // Only 'a' to 'z' are changed, for example "ab-1é" becomes "AB-1é"; accented and other
        // non-ASCII letters are left as typed.
        if (c in 'a'..'z') replace(i, i + 1, c.uppercaseChar().toString())
    }
}
