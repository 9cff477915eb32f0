/*
 * Lays out a price list as text lines. It starts with the account name, then for each category a
 * blank line and the category name. Each item follows indented, with one line per weight tier
 * whose formula is evaluated against the given variables. The lines are then split into 50-line
 * pages.
 */
package com.sydelio.hardware.print

import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.formula.FormulaParseResult
import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.format
import com.sydelio.core.model.Account
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.DocumentType
import com.sydelio.core.model.price.PriceListItem

/** A price list laid out for printing: each item's tiers with their prices. */
class ReceiptPrintJob(
    val account: Account,
    val items: List<PriceListItem>,
    val variables: Map<String, PriceVariableValue>,
    val categoryNames: Map<CategoryId, String>,
    val type: DocumentType,
) {
    val documentName: String get() = "prices"

    fun pages(): List<PrintPage> {
        val lines = mutableListOf(account.name)
        // groupBy keeps categories in the order they first appear among the items.
        items.groupBy { it.categoryId }.forEach { (categoryId, categoryItems) ->
          lines += ""
          // An unknown category prints as an empty line.
          lines += categoryNames[categoryId].orEmpty()
          categoryItems.forEach { item ->
            lines += "  ${item.commodityName}"
            item.tiers.forEach { tier ->
                val price =
                    when (val parsed = PriceFormula.parse(tier.formula)) {
                        is FormulaParseResult.Expression ->
                            (parsed.expression.evaluate(variables) as? FormulaEvalResult.Value)?.let { format(it.value, account.currency) } ?: "?"
                        else -> "-"
                    }
                // Only tiers with a minimum weight get the "<weight>+ <unit>: " prefix before the
                // price.
                val from = tier.minWeight?.let { "${format(it)}+ ${item.unit.abbreviation}: " }.orEmpty()
                lines += "    $from$price/${item.unit.abbreviation}"
            }
          }
        }
        // 50 lines a page, whatever the document type.
        return lines.chunked(50).map { PrintPage(it) }
    }
}
