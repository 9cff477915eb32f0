/*
 * Edits a date as plain text. The typed string lives in local state, so a half-typed or invalid
 * entry stays on screen. Only a cleared field (as null) or a parsed date inside the optional
 * bounds is passed upward, and anything else just turns the field red.
 */
package com.sydelio.ui.designsystem.components

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.width
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * A date typed as YYYY-MM-DD. A valid date within [minDate]..[maxDate] is reported; a cleared field
 * reports null; anything else is shown as an error and not reported.
 */
@Composable
fun DateField(
    value: LocalDate,
    onValueChange: (LocalDate?) -> Unit,
    label: StringResource,
    minDate: LocalDate? = null,
    maxDate: LocalDate? = null,
) {
    // Keyed on value, so when the caller passes a different date the text resets to its YYYY-MM-DD
    // form and anything half typed is discarded.
    var text by remember(value) { mutableStateOf(value.toString()) }
    var error by remember(value) { mutableStateOf(false) }
    // Both bounds are inclusive, since only dates strictly before minDate or after maxDate count
    // as errors. Input is trimmed before parsing, so surrounding spaces still pass.
    OutlinedTextField(
        value = text,
        onValueChange = { input ->
            text = input
            val date = runCatching { LocalDate.parse(input.trim()) }.getOrNull()
            error = input.isNotBlank() && (date == null || (minDate != null && date < minDate) || (maxDate != null && date > maxDate))
            if (input.isBlank()) onValueChange(null) else if (!error) onValueChange(date)
        },
        label = { Text(stringResource(label)) },
        isError = error,
        singleLine = true,
        modifier = Modifier.width(180.dp),
    )
}
