// Stand-in for io.fluidsonic.currency (not served by Maven Central): only the members this program
// calls, handing on to java.util.Currency.
package io.fluidsonic.currency

class Currency private constructor(private val currency: java.util.Currency) {
    val code: String get() = currency.currencyCode
    val defaultFractionDigits: Int? get() = currency.defaultFractionDigits.takeIf { it >= 0 }

    override fun equals(other: Any?): Boolean = other is Currency && other.currency == currency

    override fun hashCode(): Int = currency.hashCode()

    override fun toString(): String = code

    companion object {
        fun forCode(code: String): Currency = Currency(java.util.Currency.getInstance(code))
    }
}
