/*
 * Edits a commodity's price tiers as a list of rows, each holding a minimum-weight text and a
 * formula. Every recomposition recomputes, from the rows, the parsed weights, the order problems
 * between them and each formula's evaluation against the price variables. These drive the error
 * marks, the messages under each field and whether save is enabled. Saving turns the rows into a
 * PriceDraft whose tiers run from each row's weight up to the next row's, and it carries the
 * item's default text, cost and note over as they are. PriceInputText explains a formula's result,
 * and InsertVariableButton appends a variable name.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.format
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.price.PriceDraft
import com.sydelio.core.model.price.PriceListId
import com.sydelio.core.model.price.PriceListItem
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.minimumWeightLabel
import com.sydelio.feature.catalog.resources.minimumWeightNotAscendingMessage
import com.sydelio.feature.catalog.resources.minimumWeightRequiredMessage
import com.sydelio.feature.catalog.resources.priceFormulaDivisionByZeroMessage
import com.sydelio.feature.catalog.resources.priceFormulaInvalidMessage
import com.sydelio.feature.catalog.resources.priceFormulaLabel
import com.sydelio.feature.catalog.resources.priceFormulaResultLabel
import com.sydelio.feature.catalog.resources.priceFormulaUnknownVariableMessage
import com.sydelio.feature.catalog.resources.priceNumberOnlyMessage
import com.sydelio.ui.common.util.LocalAccount
import com.sydelio.ui.designsystem.components.ConfirmButton
import com.sydelio.ui.designsystem.components.DismissButton
import org.jetbrains.compose.resources.stringResource

/** Edits [commodity]'s price tiers in price list [priceListId]: minimum weights ascending, each with a price or formula. */
@Composable
fun PriceEditDialog(
    priceListItem: PriceListItem?,
    commodity: Commodity,
    priceListId: PriceListId,
    variableValues: Map<String, PriceVariableValue>?,
    submitting: Boolean,
    onDismiss: () -> Unit,
    onSave: (PriceDraft) -> Unit,
) {
    // Remembered with no key, so the list is built once from the item's tiers, with a missing
    // minimum weight shown as empty text. A later priceListItem does not refill it, and an item
    // with no tiers still gets one blank row.
    val tiers = remember {
        mutableStateListOf<EditingPriceTier>().apply {
            priceListItem?.tiers?.forEach { add(EditingPriceTier(it.minWeight?.let(::format).orEmpty(), it.formula)) }
            if (isEmpty()) add(EditingPriceTier("", ""))
        }
    }
    // Null values count as no variables at all.
    val variables = variableValues.orEmpty()
    // One entry per row, in row order, null where the text gives no weight. Every list below is
    // indexed the same way as tiers.
    val weights = tiers.map { WeightTextMapper.toWeight(it.minWeightText) }
    val orderProblems = tierOrderProblems(weights)
    // evaluateFormula is told whether any variables exist, as well as being given them.
    val inputs = tiers.map { evaluateFormula(it.formula, variables.isNotEmpty(), variables) }
    // Save needs nothing being submitted and no order problem in any row. Every formula must
    // evaluate to a price, so a blank one fails because it is Blank, not Valid. Every weight text
    // must be blank or parse.
    val canSave = !submitting && orderProblems.all { it == null } && inputs.all { it is PriceInput.Valid } &&
        tiers.withIndex().all { (i, t) -> t.minWeightText.isBlank() || weights[i] != null }

    // The draft pairs each row's weight with the next row's as its upper bound: weights null, 100
    // and 500 give tiers null to 100, 100 to 500, and 500 to null.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Column { PriceEditDialogSingletons.titleLambda(); Text(commodity.name, style = MaterialTheme.typography.bodyMedium) } },
        confirmButton = {
            ConfirmButton(
                onClick = {
                    onSave(
                        PriceDraft(
                            active = priceListId,
                            commodity = commodity.id,
                            defaultText = priceListItem?.defaultText,
                            cost = priceListItem?.cost,
                            note = priceListItem?.note,
                            tiers = tiers.mapIndexed { i, t -> PriceDraft.Tier(weights[i], weights.getOrNull(i + 1), t.formula.trim()) },
                        ),
                    )
                },
                enabled = canSave,
            )
        },
        dismissButton = { DismissButton(onDismiss) },
        text = {
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row's callbacks write a copy into index i of the state list, which makes
                // the dialog recompose and recompute weights, problems and inputs.
                tiers.forEachIndexed { i, tier ->
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedTextField(
                            value = tier.minWeightText,
                            onValueChange = { tiers[i] = tier.copy(minWeightText = it) },
                            label = { Text(stringResource(Res.string.minimumWeightLabel)) },
                            isError = orderProblems[i] != null || (tier.minWeightText.isNotBlank() && weights[i] == null),
                            supportingText = {
                                when (orderProblems[i]) {
                                    TierOrderProblem.MissingMinimum -> Text(stringResource(Res.string.minimumWeightRequiredMessage))
                                    TierOrderProblem.NotAbovePrevious -> Text(stringResource(Res.string.minimumWeightNotAscendingMessage))
                                    null -> {}
                                }
                            },
                            singleLine = true,
                            modifier = Modifier.width(160.dp),
                        )
                        // Picking a variable appends its name to the end of the formula, not at
                        // the cursor, and the menu lists the names sorted.
                        OutlinedTextField(
                            value = tier.formula,
                            onValueChange = { tiers[i] = tier.copy(formula = it) },
                            label = { Text(stringResource(Res.string.priceFormulaLabel)) },
                            isError = inputs[i] is PriceInput.Invalid,
                            supportingText = { PriceInputText(inputs[i]) },
                            trailingIcon = {
                                InsertVariableButton(variables.keys.sorted()) { name -> tiers[i] = tier.copy(formula = tier.formula + name) }
                            },
                            singleLine = true,
                            modifier = Modifier.width(300.dp),
                        )
                        // The remove button shows only when there are two or more rows, so the
                        // list never empties.
                        if (tiers.size > 1) {
                            IconButton(onClick = { tiers.removeAt(i) }, content = PriceEditDialogSingletons.iconButtonLambda)
                        }
                    }
                }
                // A new row starts blank, and its blank formula keeps save disabled until it is
                // filled.
                TextButton(onClick = { tiers.add(EditingPriceTier("", "")) }, content = PriceEditDialogSingletons.rowLabelLambda)
            }
        },
    )
}

/** What the typed formula gives: its price, or why it gives none. */
@Composable
private fun PriceInputText(input: PriceInput) {
    // Blank shows nothing, and Syntax and OutOfRange share one message. UnknownVariables fills in
    // the names joined with ", ", so rate and fee read "rate, fee". The texts are trimmed, and a
    // price is formatted in the account's currency taken from LocalAccount.
    when (input) {
        PriceInput.Blank -> {}
        is PriceInput.Valid ->
            Text("${stringResource(Res.string.priceFormulaResultLabel).trim()}: ${format(input.price, LocalAccount.current.currency)}")
        is PriceInput.Invalid ->
            Text(
                when (val problem = input.problem) {
                    is PriceProblem.Syntax, PriceProblem.OutOfRange -> stringResource(Res.string.priceFormulaInvalidMessage)
                    is PriceProblem.UnknownVariables -> stringResource(Res.string.priceFormulaUnknownVariableMessage, problem.names.joinToString())
                    PriceProblem.DivisionByZero -> stringResource(Res.string.priceFormulaDivisionByZeroMessage)
                    PriceProblem.NotANumber -> stringResource(Res.string.priceNumberOnlyMessage)
                }.trim(),
            )
    }
}

/** A menu of the price variables; the one picked is added to the formula. */
@Composable
private fun InsertVariableButton(names: List<String>, onInsert: (String) -> Unit) {
    // Local to each button, so each row's menu opens on its own.
    var open by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open = true }, content = PriceEditDialogSingletons.leadingIconLambda)
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // With no variables, the menu shows one disabled row, so it never opens empty.
            if (names.isEmpty()) DropdownMenuItem(text = PriceEditDialogSingletons.supportingTextLambda, onClick = { open = false }, enabled = false)
            // Picking a name inserts it and then closes the menu.
            names.forEach { name -> DropdownMenuItem(text = { Text(name) }, onClick = { onInsert(name); open = false }) }
        }
    }
}
