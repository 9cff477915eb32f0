/*
 * Value types for weights, money and unit prices over BigDecimal, with currency-aware text
 * formatting. The data-class equals compares scale as well, so Weight(1.0) and Weight(1.00) are
 * unequal, while compareTo and isZero go by numeric value alone. Money.divToPrice divides with
 * HALF_UP rounding: 10 over a weight of 3 at 2 digits gives 3.33, and 5 over 2 at 0 digits gives
 * 3. All formatters build a new NumberFormat in the default locale on each call.
 */
package com.sydelio.core.common.value

import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

/** A weight in the account's unit of measure. */
data class Weight(val value: BigDecimal) : Comparable<Weight> {
    operator fun plus(other: Weight): Weight = Weight(value + other.value)

    operator fun minus(other: Weight): Weight = Weight(value - other.value)

    /**
     * signum makes 0, 0.0 and 0.000 all count as zero whatever their scale.
     */
    fun isZero(): Boolean = value.signum() == 0

    override fun compareTo(other: Weight): Int = value.compareTo(other.value)

    companion object {
        val ZERO = Weight(BigDecimal.ZERO)
    }
}

/** An amount of money in the account's currency. */
data class Money(val amount: BigDecimal) : Comparable<Money> {
    operator fun plus(other: Money): Money = Money(amount + other.amount)

    operator fun minus(other: Money): Money = Money(amount - other.amount)

    operator fun unaryMinus(): Money = Money(amount.negate())

    fun isNegative(): Boolean = amount.signum() < 0

    /** The price per unit of [weight], rounded to [fractionDigits]; zero for a zero weight. */
    fun divToPrice(weight: Weight, fractionDigits: Int): Price =
        if (weight.isZero()) Price.ZERO
        else Price(amount.divide(weight.value, fractionDigits, RoundingMode.HALF_UP))

    override fun compareTo(other: Money): Int = amount.compareTo(other.amount)

    companion object {
        val ZERO = Money(BigDecimal.ZERO)
    }
}

/** A price per unit of weight. */
data class Price(val value: BigDecimal) : Comparable<Price> {
    override fun compareTo(other: Price): Int = value.compareTo(other.value)

    companion object {
        val ZERO = Price(BigDecimal.ZERO)
    }
}

/**
 * Falls back to 2 fraction digits when the currency reports none.
 */
fun fractionDigits(currency: Currency): Int = currency.defaultFractionDigits ?: 2

/**
 * java.util.Currency.getInstance throws IllegalArgumentException for a code it does not know.
 */
private fun currencyFormat(currency: Currency, digits: Int): NumberFormat =
    NumberFormat.getCurrencyInstance().apply {
        this.currency = java.util.Currency.getInstance(currency.code)
        // Equal minimum and maximum force exactly digits places, so 5 shows with two zero decimals
        // at 2 digits.
        minimumFractionDigits = digits
        maximumFractionDigits = digits
    }

/**
 * Up to three fraction digits with NumberFormat's default HALF_EVEN rounding, so 1.23456 shows as
 * 1.235 and 2.0 as 2.
 */
fun format(weight: Weight): String =
    NumberFormat.getNumberInstance().apply { maximumFractionDigits = 3 }.format(weight.value)

/**
 * A price from divToPrice with more digits than the currency uses is rounded for display only; the
 * stored value is unchanged.
 */
fun format(price: Price, currency: Currency): String =
    currencyFormat(currency, fractionDigits(currency)).format(price.value)

fun format(money: Money, currency: Currency): String =
    currencyFormat(currency, fractionDigits(currency)).format(money.amount)

/**
 * Forwards to format(Money, Currency).
 */
fun formatMoney(amount: Money, currency: Currency): String = format(amount, currency)
