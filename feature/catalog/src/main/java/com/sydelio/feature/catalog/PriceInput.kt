package com.sydelio.feature.catalog

import com.sydelio.core.common.value.Price

// region price input

/**
 * The parsed form of a price entry: blank, valid or invalid.
 */
internal sealed interface PriceInput {
    /**
     * Blank is separate from Invalid, so an empty field carries no problem.
     */
    data object Blank : PriceInput
    data class Valid(val price: Price, val isPlainNumber: Boolean) : PriceInput
    data class Invalid(val problem: PriceProblem) : PriceInput
}

// endregion
