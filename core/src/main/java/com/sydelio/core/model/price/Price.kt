/*
 * Models price lists and a commodity's tiered prices, both as read and as edited. A read tier has
 * only a minimum weight, while a draft tier also holds a maximum, and either bound may be null.
 * Saving splits into one item record for the default text, cost and note, and one record per tier.
 * PriceVariable holds a named number that formulas use, and PriceHistoryEntry lists the prices
 * that use it.
 */
package com.sydelio.core.model.price

import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.weight.UnitOfMeasure
import kotlin.time.Instant
import kotlin.uuid.Uuid

/**
 * The no-argument form makes a new random id.
 */
@JvmInline
value class PriceListId(val value: Uuid = Uuid.random())

/** A named price list; the account's [active] one is opened first. */
data class PriceList(val id: PriceListId, val name: String, val active: Boolean)

/** From [minWeight] on (none: from the start), the price is [formula]. */
data class PriceTier(val minWeight: Weight?, val formula: String)

/** The unit a commodity is priced in. */
data class PriceUnit(val unitOfMeasure: UnitOfMeasure) {
    /**
     * Taken from the unit, so Kilogram gives "kg".
     */
    val abbreviation: String get() = unitOfMeasure.abbreviation
}

/** A commodity's price in one price list: its tiers by minimum weight. */
data class PriceListItem(
    val priceListId: PriceListId,
    val commodityId: CommodityId,
    val commodityName: String,
    val categoryId: CategoryId,
    val unit: PriceUnit,
    val defaultText: String?,
    val cost: String?,
    val note: String?,
    val tiers: List<PriceTier>,
)

/** A commodity's price as edited, before it is saved; [active] is the price list it goes in. */
data class PriceDraft(
    val active: PriceListId,
    val commodity: CommodityId,
    val defaultText: String?,
    val cost: String?,
    val note: String?,
    val tiers: List<Tier>,
) {
    /**
     * A null minWeight or maxWeight leaves that side of the range open.
     */
    data class Tier(val minWeight: Weight?, val maxWeight: Weight?, val formula: String)
}

/**
 * Holds the item's own fields without tiers; each tier is written as a separate PriceTierSave.
 */
data class PriceListItemSave(
    val active: PriceListId,
    val accountId: AccountId,
    val commodity: CommodityId,
    val defaultText: String?,
    val cost: String?,
    val note: String?,
)

/**
 * One tier as saved, with its weight bounds and formula, tied to the account.
 */
data class PriceTierSave(
    val priceListItemId: PriceListId,
    val accountId: AccountId,
    val minWeight: Weight?,
    val maxWeight: Weight?,
    val formula: String,
)

/** A named value that price formulas use. */
data class PriceVariable(val name: String, val value: PriceVariableValue, val description: String, val updatedAt: Instant)

/** A price that uses a variable: the commodity [name], its [unit] and the tier's formula [amount]. */
data class PriceHistoryEntry(val name: String, val unit: String, val amount: String)
