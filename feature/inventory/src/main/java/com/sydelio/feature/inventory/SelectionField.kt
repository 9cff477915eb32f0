/*
 * Shows a labelled string, possibly null, in a text field with an edit icon button that calls
 * onEdit when clicked.
 */
package com.sydelio.feature.inventory

import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydelio.ui.designsystem.components.IconComponent
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.editActionLabel
import com.sydelio.ui.designsystem.resources.editSelect
import org.jetbrains.compose.resources.stringResource

// Read-only field; the value is changed only through the trailing edit button.
@Composable
internal fun SelectionField(
    label: String,
    value: String?,
    onEdit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onValueChange ignores input and the field is disabled, so typing never changes the value; a
    // null value shows as an empty string.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = {},
        modifier = modifier,
        enabled = false,
        readOnly = true,
        label = {
            Text(label)
        },
        trailingIcon = {
            IconButton(onClick = onEdit) {
                // The second argument is the editActionLabel string formatted with this field's
                // label, so each field's button gets its own text.
                IconComponent(
                    Res.drawable.editSelect,
                    stringResource(Res.string.editActionLabel, label)
                )
            }
        }
    )
}
