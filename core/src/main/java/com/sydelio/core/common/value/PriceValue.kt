/*
 * Wraps a price variable's number with parsing from text, and adds extension formatters that
 * forward to the format overloads for Price and Weight.
 */
package com.sydelio.core.common.value

import io.fluidsonic.currency.Currency
import java.math.BigDecimal

/** The value of a price variable. */
@JvmInline
value class PriceVariableValue(val value: BigDecimal) {
    /**
     * toPlainString never uses exponent notation, so a value of 1E+3 prints as 1000.
     */
    override fun toString(): String = value.toPlainString()

    /**
     * parse trims first; empty or non-numeric text gives null rather than throwing.
     */
    companion object {
        /** The value written in [text], or null when it is not a number. */
        fun parse(text: String): PriceVariableValue? = text.trim().toBigDecimalOrNull()?.let(::PriceVariableValue)
    }
}

fun Price.formatPrice(currency: Currency): String = format(this, currency)

fun Weight.formatWeight(): String = format(this)
