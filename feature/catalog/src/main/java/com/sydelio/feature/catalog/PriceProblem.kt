package com.sydelio.feature.catalog

/** Reason a price field entry cannot be used. */
internal sealed interface PriceProblem {
    /**
     * Only Syntax and UnknownVariables carry details; the other problems carry no data.
     */
    data class Syntax(val detail: String) : PriceProblem
    data class UnknownVariables(val names: List<String>) : PriceProblem
    data object DivisionByZero : PriceProblem
    data object OutOfRange : PriceProblem
    data object NotANumber : PriceProblem
}
