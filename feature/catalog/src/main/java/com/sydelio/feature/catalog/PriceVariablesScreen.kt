/*
 * Shows a list of price variables from a view model, with editing and deleting done through
 * dialogs that appear only when view-model state says so. The screen collects four state flows. It
 * shows either the list or an empty message, and it adds a footer button when the view model's
 * canAdd check passes. A non-null edit form opens the edit dialog, and the delete state chooses
 * between a delete confirmation, a dialog listing where the variable is used, or no dialog. Row
 * and dialog actions only call view-model methods, so any change on screen comes from a new state
 * emission.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.util.formatDate
import com.sydelio.core.model.price.PriceVariable
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.ActionFooter
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DismissButton
import com.sydelio.ui.designsystem.components.LazyList
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.priceVariableDeleteMessage
import com.sydelio.feature.catalog.resources.priceVariableDeleteTitle
import com.sydelio.feature.catalog.resources.priceVariableEffectiveLabel
import com.sydelio.feature.catalog.resources.priceVariableInUseMessage
import com.sydelio.feature.catalog.resources.priceVariableInUseTitle
import com.sydelio.feature.catalog.resources.priceVariableUseLine
import com.sydelio.feature.catalog.resources.priceVariablesEmptyMessage
import com.sydelio.feature.catalog.resources.priceVariablesLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.add_price_variable
import com.sydelio.ui.designsystem.resources.emptyValueLabel

/**
 * The navigateBack callback is passed only to the title bar's back action.
 */
@Composable
fun PriceVariablesScreen(
    viewModel: PriceVariablesViewModel,
    navigateBack: () -> Unit
) {
    // Each collectAsState call recomposes the screen when its flow emits, and together these four
    // values decide what content and dialogs appear below.
    val variables by viewModel.variables.collectAsState()
    val form by viewModel.editForm.collectAsState()
    val isNew by viewModel.isNew.collectAsState()
    val dialog by viewModel.deleteState.collectAsState()

    ActionButton(
        title = stringResource(Res.string.priceVariablesLabel),
        onBack = navigateBack
    ) {
        // Both branches use weight(1f), so the message or the list fills the space left above the
        // optional footer.
        if (variables.isEmpty()) {
            Text(
                text = stringResource(Res.string.priceVariablesEmptyMessage),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(24.dp)
            )
        } else {
            LazyList(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Rows are keyed by name, and Compose lazy lists require unique keys, so two
                // variables with the same name would fail here.
                items(
                    variables,
                    key = { it.name }
                ) { variable ->
                    val canEdit = viewModel.canAdd()
                    PriceVariableRow(
                        variable = variable,
                        canEdit = canEdit,
                        onEdit = { viewModel.edit(variable) },
                        onDelete = { viewModel.requestDelete(variable) }
                    )
                    HorizontalDivider()
                }
            }
        }
        // The add footer appears only under the same canAdd condition that enables row editing.
        if (viewModel.canAdd()) {
            ActionFooter(
                content = { Text(text = stringResource(DesignRes.string.add_price_variable)) },
                onClick = { viewModel.onAddPressed() }
            )
        }
    }

    // A non-null form means an edit is open. isSaving is collected only while the dialog is
    // composed, and the current names are passed along with the form.
    form?.let { editing ->
        PriceVariableEditDialog(
            form = editing,
            existingNames = variables.map { it.name },
            isSaving = viewModel.isSaving.collectAsState().value,
            onSave = viewModel::save,
            onDismiss = viewModel::dismissEdit
        )
    }

    // The delegated state is copied into a local val so the smart cast to each VariableState
    // subtype compiles. The InUse dialog's only button dismisses, so deletion cannot proceed from
    // it.
    when (val shown = dialog) {
        is VariableState.Confirm -> AlertDialog(
            onDismissRequest = viewModel::dismissDelete,
            title = {
                Text(text = stringResource(Res.string.priceVariableDeleteTitle, shown.variable.name))
            },
            text = { Text(text = stringResource(Res.string.priceVariableDeleteMessage)) },
            confirmButton = {
                ConfirmButton(onClick = viewModel::confirmDelete)
            },
            dismissButton = {
                DismissButton(onClick = viewModel::dismissDelete)
            }
        )

        is VariableState.InUse -> AlertDialog(
            onDismissRequest = viewModel::dismissDelete,
            title = {
                Text(text = stringResource(Res.string.priceVariableInUseTitle, shown.variable.name))
            },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The message is followed by one line per recorded use of the variable.
                    Text(text = stringResource(Res.string.priceVariableInUseMessage))
                    val noneLabel = stringResource(DesignRes.string.emptyValueLabel)
                    // Each use line formats its name, unit and amount. A blank unit is replaced by
                    // the shared empty-value label, so the line never shows an empty unit field.
                    shown.uses.forEach { use ->
                        Text(
                            text = stringResource(
                                Res.string.priceVariableUseLine,
                                use.name,
                                use.unit.ifBlank { noneLabel },
                                use.amount
                            ),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            },
            confirmButton = { ConfirmButton(onClick = viewModel::dismissDelete) },
            dismissButton = null
        )

        // With no delete state, no dialog is shown.
        null -> Unit
    }
}

/**
 * When canEdit is false, the row click is disabled and both icon buttons are left out, so the row
 * only displays its data.
 */
@Composable
private fun PriceVariableRow(
    variable: PriceVariable,
    canEdit: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    ListItem(
        headlineContent = {
            Text(text = variable.name)
        },
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = canEdit, onClick = onEdit),
        supportingContent = {
            Column {
                // A blank description is skipped instead of leaving an empty line.
                if (variable.description.isNotBlank()) {
                    Text(text = variable.description)
                }
                // The date comes from updatedAt, formatted by formatDate, inside the
                // effective-date label.
                Text(
                    text = stringResource(
                        Res.string.priceVariableEffectiveLabel,
                        formatDate(variable.updatedAt)
                    ),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The value is shown through plain toString, without locale or currency
                // formatting.
                Text(
                    text = variable.value.toString(),
                    style = MaterialTheme.typography.titleMedium
                )
                if (canEdit) {
                    // The first icon button calls the same onEdit as the row click, and the second
                    // asks the view model to start a delete.
                    IconButton(onClick = onEdit) { PriceVariablesScreenSingletons.leadingIconLambda() }
                    IconButton(onClick = onDelete) { PriceVariablesScreenSingletons.trailingIconLambda() }
                }
            }
        }
    )
}
