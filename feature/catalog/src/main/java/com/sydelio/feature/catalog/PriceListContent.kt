/*
 * Shows a price list grouped by category, with one row per commodity that shows its price tiers,
 * and opens an edit dialog when an editable row is tapped. PriceList collects the view model's
 * flows into state and passes them to populateList. populateList emits a heading and rows for each
 * category that has commodities. Tapping a row stores a PriceEdit in local state. The dialog shows
 * while both that state and the price list id are non-null, and saving goes through the view
 * model.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import co.touchlab.kermit.Logger

import com.sydelio.core.common.formula.FormulaErrorKind
import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.Weight
import com.sydelio.core.common.value.formatPrice
import com.sydelio.core.common.value.formatWeight
import com.sydelio.core.model.Category
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.price.PriceListItem
import com.sydelio.domain.FormulaUtils
import com.sydelio.ui.common.util.LocalAccount
import com.sydelio.ui.common.util.backgroundColor
import com.sydelio.ui.common.util.contrastColor
import com.sydelio.ui.common.util.textColor
import com.sydelio.ui.designsystem.components.LazyList

import io.fluidsonic.currency.Currency

import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.priceFormulaErrorLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.noValue

@Composable
fun PriceList(
    modifier: Modifier,
    viewModel: PricesViewModel,
    contentPadding: PaddingValues,
) {
    val priceListId by viewModel.priceListId.collectAsState()
    val products by viewModel.products.collectAsState(initial = emptyList())
    val categories by viewModel.categories.collectAsState(initial = emptyList())
    val items by viewModel.filteredItems.collectAsState(initial = emptyList())
    // variables is passed on unchanged, and PriceRow reads null as "not loaded yet" rather than as
    // an empty map.
    val variables by viewModel.variablesMap.collectAsState()

    // The selection is held with remember, not rememberSaveable, so it resets whenever this
    // composable leaves composition or is recreated.
    var selectedEdit by remember { mutableStateOf<PriceEdit?>(null) }

    LazyList(modifier = modifier, contentPadding = contentPadding) {
        populateList(categories, products, viewModel, items, variables) { selectedEdit = it }
    }

    // Both a selected edit and a loaded price list id are needed. While the id is null, the
    // selection is kept but no dialog is shown.
    selectedEdit?.let { edit ->
        priceListId?.let { id ->
            val submitting by viewModel.submitting.collectAsState()
            PriceEditDialog(
                priceListItem = edit.price,
                commodity = edit.commodity,
                priceListId = id,
                variableValues = variables,
                submitting = submitting,
                onDismiss = { selectedEdit = null },
                onSave = { draft ->
                    Logger.d { "transfer: $draft" }
                    viewModel.savePrice(draft) {
                        // The identity check stops a slow save from closing a different edit the
                        // user opened in the meantime. If the dialog was dismissed first, the
                        // selection is left as it is.
                        if (selectedEdit === edit) selectedEdit = null
                    }
                },
            )
        }
    }
}

/**
 * Renders one commodity with its tiers laid out side by side. The row takes clicks only when
 * canEditPrices is true.
 */
@Composable
private fun PriceRow(
    commodityName: String,
    canEditPrices: Boolean,
    currency: io.fluidsonic.currency.Currency,
    priceListItem: PriceListItem?,
    variables: Map<String, PriceVariableValue>?,
    onClick: () -> Unit,
) {
    ListItem(
        headlineContent = { Text(commodityName) },
        modifier = Modifier.fillMaxWidth().clickable(enabled = canEditPrices, onClick = onClick),
        trailingContent = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Tiers are sorted by ascending minimum weight, and a missing minimum counts as
                // zero. Minimums of 5, none and 1 are shown in the order none, 1, 5.
                priceListItem
                    ?.tiers
                    ?.sortedBy { it.minWeight ?: Weight.ZERO }
                    ?.forEach { tier ->
                        val result = remember(tier.formula, variables) {
                            // This result is cached per formula and variables map, so it is
                            // computed again only when one of those keys changes. A null map is
                            // evaluated as empty.
                            FormulaUtils.evaluatePriceTier(tier, variables.orEmpty())
                        }
                        // Variables not loaded yet: an unknown variable is shown as a placeholder, not as an error.
                        val isMissingValue = variables == null && result is FormulaEvalResult.Error &&
                            result.kind == FormulaErrorKind.UNKNOWN_VARIABLE
                        // Both NoValue and a missing variable before loading show the shared
                        // noValue placeholder. Any other error shows the formula error label.
                        val priceText = when (result) {
                            is FormulaEvalResult.Value -> result.value.formatPrice(currency)
                            FormulaEvalResult.NoValue -> stringResource(DesignRes.string.noValue)
                            is FormulaEvalResult.Error -> {
                                if (isMissingValue) stringResource(DesignRes.string.noValue)
                                else stringResource(Res.string.priceFormulaErrorLabel)
                            }
                        }
                        // A tier with a minimum weight gets a prefix built from that weight, a
                        // plus sign and the unit of measure. The abbreviation always goes after
                        // the slash, so a tier with no minimum shows only price/abbreviation.
                        val minWeightPart = tier.minWeight?.let { "${it.formatWeight()}+ ${priceListItem.unit.unitOfMeasure}: " }.orEmpty()
                        val text = "$minWeightPart$priceText/${priceListItem.unit.abbreviation}"
                        // Only real formula errors use the theme's error color. Placeholders keep
                        // the default text color.
                        val color = if (result is FormulaEvalResult.Error && !isMissingValue) {
                            MaterialTheme.colorScheme.error
                        } else {
                            Color.Unspecified
                        }
                        Text(
                            text = text,
                            color = color,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
            }
        },
    )
}

@Composable
private fun PriceHeading(category: Category) {
    // Falls back to the theme's surfaceContainer color when the category sets no background.
    val backgroundColor = category.backgroundColor ?: MaterialTheme.colorScheme.surfaceContainer
    // The text color comes from the first source that is set: the category's own text color, then
    // a contrast color from its background, then onSurfaceVariant.
    val textColor = category.textColor ?: category.backgroundColor?.contrastColor() ?: MaterialTheme.colorScheme.onSurfaceVariant
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.background(backgroundColor).fillMaxSize(),
    ) {
        Text(
            text = category.name,
            color = textColor,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

/**
 * This is a plain LazyListScope extension, not a composable. Any composable reads must happen
 * inside the item lambdas it emits.
 */
private fun LazyListScope.populateList(
    categories: List<Category>,
    products: List<Commodity>,
    viewModel: PricesViewModel,
    items: List<PriceListItem>,
    variables: Map<String, PriceVariableValue>?,
    onSelectEdit: (PriceEdit?) -> Unit,
) {
    categories.forEach { category ->
        val categoryProducts = products.filter { it.categoryId == category.id }
        // A category with no commodities gets neither a heading nor rows.
        if (categoryProducts.isNotEmpty()) {
            item { PriceHeading(category) }
            // Keys must be unique across the whole lazy list, because Compose rejects duplicates.
            // Commodity keys therefore cannot repeat between categories.
            items(categoryProducts, key = { it.key }) { commodity ->
                val priceListItem = items.find { it.commodityId == commodity.id }
                PriceRow(
                    commodityName = commodity.name,
                    canEditPrices = viewModel.canEditPrices,
                    currency = LocalAccount.current.currency,
                    priceListItem = priceListItem,
                    variables = variables,
                    onClick = { onSelectEdit(PriceEdit(commodity, priceListItem)) },
                )
            }
        }
    }
}
