/*
 * Asks for a new price list's name, starting from a localized default. A LaunchedEffect watches
 * the text and hands each value to NameValidationCollector, together with the two error messages,
 * existingNames and the saveable error flag and message states. The confirm button reads the flag,
 * and submitTrimmedName passes the trimmed text to onCreate. The small helpers at the end read,
 * write and create those states.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.sydelio.ui.common.dialog.focus.TextFieldFocusEffect
import com.sydelio.ui.common.dialog.focus.clearFocusOnTap
import com.sydelio.ui.common.dialog.focus.rememberClearFocus
import com.sydelio.ui.designsystem.components.DismissButton

import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.newPriceListDefaultName
import com.sydelio.feature.catalog.resources.priceListNameExistsMessage
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.requiredFieldMessage

/**
 * Dialog for naming a new price list. onCreate receives the trimmed text, and confirm is disabled
 * while the last checked name is empty or already taken.
 */
@Composable
fun NewPriceListDialog(
    existingNames: List<String>,
    onDismiss: () -> Unit,
    onCreate: (String) -> Unit
) {
    // Starts from a localized default name, so the field opens non-empty.
    val nameState: TextFieldState = rememberTextFieldState(
        stringResource(Res.string.newPriceListDefaultName)
    )
    // Saveable, so the error flag and message are kept across recreation along with the field.
    val isError = rememberSaveable { newBooleanState() }
    val errorMessage = rememberSaveable { newStringState() }
    val focusCallback = rememberClearFocus()
    TextFieldFocusEffect(nameState)
    val modifier = Modifier.clearFocusOnTap(focusCallback)
    // isError starts false, so confirm is enabled from the start. The check runs as soon as the
    // effect starts, because snapshotFlow first emits the current text.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { submitTrimmedName(onCreate, nameState) },
                enabled = !readFlag(isError),
                content = NewPriceListDialogSingletons.labelLambda
            )
        },
        modifier = modifier,
        dismissButton = { DismissButton(onDismiss) },
        title = NewPriceListDialogSingletons.titleLambda,
        text = {
            val emptyNameMessage = stringResource(
                DesignRes.string.requiredFieldMessage
            )
            val duplicateMessage = stringResource(
                Res.string.priceListNameExistsMessage
            )
            // Re-validate the typed name on every text change.
            LaunchedEffect(existingNames) {
                // Keyed on existingNames, so a new list restarts the check. collectLatest drops an
                // unfinished check once newer text arrives.
                snapshotFlow { nameState.text }.collectLatest { text ->
                    NameValidationCollector(emptyNameMessage, existingNames, duplicateMessage, errorMessage, isError)
                        .invokeWithText(text)
                }
            }
            OutlinedTextField(
                state = nameState,
                label = NewPriceListDialogSingletons.fieldLabelLambda,
                supportingText = {
                    if (readFlag(isError)) {
                        // Shown only while isError is set, so a message left over from an earlier
                        // failure never appears.
                        Text(readText(errorMessage), color = MaterialTheme.colorScheme.error)
                    }
                },
                isError = readFlag(isError),
                lineLimits = TextFieldLineLimits.SingleLine
            )
        }
    )
}

/**
 * Reading value during composition subscribes the caller, so the button and the field recompose
 * when the flag changes.
 */
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Internal, while the readers are private, so code in other files of this module can set the flag.
 */
internal fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Read during composition like readFlag, so the supporting text follows changes to the message.
 */
private fun readText(state: MutableState<String>): String = state.value

internal fun writeText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Starts false, so no error shows before the first check.
 */
private fun newBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun newStringState(): MutableState<String> = mutableStateOf("")

/**
 * Trimmed the same way the validator trims, so "  Steel " is created as "Steel".
 */
private fun submitTrimmedName(onCreate: (String) -> Unit, nameState: TextFieldState) {
    val trimmed = nameState.text.trim().toString()
    onCreate(trimmed)
}
