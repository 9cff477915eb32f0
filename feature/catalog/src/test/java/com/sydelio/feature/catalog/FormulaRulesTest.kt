/*
 * Checks the formula evaluator, the price input check and the tier order rule against two
 * variables, BASE = 2.5 and FEE = 0.1. Numeric results are compared as plain strings with trailing
 * zeros stripped, so BigDecimal scale does not affect the comparison.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.formula.FormulaErrorKind
import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.price.PriceTier
import com.sydelio.domain.FormulaUtils
import java.math.BigDecimal
import kotlin.test.assertEquals
import org.junit.Test

class FormulaRulesTest {
    private val vars = mapOf("BASE" to PriceVariableValue(BigDecimal("2.5")), "FEE" to PriceVariableValue(BigDecimal("0.1")))

    private fun eval(formula: String) = FormulaUtils.evaluatePriceTier(PriceTier(null, formula), vars)

    private fun value(formula: String) = (eval(formula) as FormulaEvalResult.Value).value.value.stripTrailingZeros().toPlainString()

    @Test
    fun precedenceParenthesesAndVariables() {
        assertEquals("14", value("2 + 3 * 4"))
        assertEquals("20", value("(2 + 3) * 4"))
        // Division and subtraction group from the left: (8 / 4) / 2 = 1 and (5 - 1) - 1 = 3.
        assertEquals("1", value("8 / 4 / 2"))
        assertEquals("3", value("5 - 1 - 1"))
        assertEquals("-1", value("-(3 - 2)"))
        // Variable names match regardless of case: 2.5 * 2 + 0.1 = 5.1.
        assertEquals("5.1", value("base * 2 + Fee"))
    }

    @Test
    fun eachErrorKind() {
        assertEquals(FormulaErrorKind.UNKNOWN_VARIABLE, (eval("BASE + RATE") as FormulaEvalResult.Error).kind)
        // FEE - 0.1 is zero, so division by zero is found when the expression is evaluated, not
        // from a literal 0.
        assertEquals(FormulaErrorKind.DIVISION_BY_ZERO, (eval("BASE / (FEE - 0.1)") as FormulaEvalResult.Error).kind)
        assertEquals(FormulaErrorKind.SYNTAX, (eval("2 +* 3") as FormulaEvalResult.Error).kind)
        assertEquals(FormulaErrorKind.SYNTAX, (eval("(2 + 3") as FormulaEvalResult.Error).kind)
        // Blank text gives NoValue rather than an error.
        assertEquals(FormulaEvalResult.NoValue, eval("  "))
    }

    @Test
    fun priceInputProblems() {
        assertEquals(PriceInput.Invalid(PriceProblem.UnknownVariables(listOf("RATE"))), evaluateFormula("BASE + RATE", true, vars))
        // With false and no variables, a bare name is reported as NotANumber rather than as an
        // unknown variable.
        assertEquals(PriceInput.Invalid(PriceProblem.NotANumber), evaluateFormula("BASE", false, emptyMap()))
        assertEquals(PriceInput.Invalid(PriceProblem.DivisionByZero), evaluateFormula("1 / 0", false, emptyMap()))
        assertEquals(PriceInput.Blank, evaluateFormula("", true, vars))
    }

    @Test
    fun tierMinimumWeightsMustAscend() {
        fun w(v: String?) = v?.let { Weight(BigDecimal(it)) }
        // The first tier may have no minimum, but each later tier needs one strictly above the
        // previous. An equal 100 and a drop from 50 to 20 are both flagged on the later tier.
        assertEquals(listOf(null, null, null), tierOrderProblems(listOf(null, w("100"), w("500"))))
        assertEquals(listOf(null, TierOrderProblem.MissingMinimum), tierOrderProblems(listOf(w("10"), null)))
        assertEquals(listOf(null, null, TierOrderProblem.NotAbovePrevious), tierOrderProblems(listOf(null, w("100"), w("100"))))
        assertEquals(listOf(null, TierOrderProblem.NotAbovePrevious), tierOrderProblems(listOf(w("50"), w("20"))))
    }
}
