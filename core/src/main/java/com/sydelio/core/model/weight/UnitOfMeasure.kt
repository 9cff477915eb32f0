/*
 * Lists weight units; abbreviation is the short text shown beside weights and prices.
 */
package com.sydelio.core.model.weight

/** Units that weights and prices are given in. */
enum class UnitOfMeasure(val abbreviation: String) {
    Pound("lb"),
    Kilogram("kg"),
    Ton("t"),
}
