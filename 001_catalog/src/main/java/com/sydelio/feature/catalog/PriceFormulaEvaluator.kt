package com.sydelio.feature.catalog

import com.sydelio.core.common.formula.FormulaErrorKind
import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.formula.FormulaParseResult
import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.common.value.PriceVariableValue

fun evaluateFormula(formula: String, hasVariables: Boolean, variables: Map<String, PriceVariableValue>): PriceInput =
    if (hasVariables) {
        evaluateFormulaWithVariables(formula, variables)
    } else {
        // A literal here is reported as not a number, while with variables it becomes a syntax
        // problem carrying the parser message.
        when (val parsedFormula = PriceFormula.parse(formula)) {
            FormulaParseResult.Empty -> PriceInput.BlankInput
            is FormulaParseResult.Literal -> PriceInput.InvalidInput(PriceProblem.NotANumberProblem)
            // Without variables only expressions that need none are accepted.
            is FormulaParseResult.Expression ->
                if (!parsedFormula.expression.isConstant) {
                    PriceInput.InvalidInput(PriceProblem.NotANumberProblem)
                } else {
                    // The expression is constant, so it needs no variable values and an empty map
                    // suffices.
                    evaluateFormulaWithVariables(formula, emptyMap())
                }
        }
    }

fun evaluateFormulaWithVariables(
    formula: String,
    variables: Map<String, PriceVariableValue>,
): PriceInput =
    when (val parsedFormula = PriceFormula.parse(formula)) {
        FormulaParseResult.Empty -> PriceInput.BlankInput
        is FormulaParseResult.Literal -> PriceInput.InvalidInput(PriceProblem.SyntaxProblem(parsedFormula.message))
        is FormulaParseResult.Expression -> {
            when (val evaluationResult = parsedFormula.expression.evaluate(variables)) {
                is FormulaEvalResult.Value -> {
                    // The flag records whether the price came from a constant expression or
                    // depended on variables.
                    PriceInput.ValidInput(
                        evaluationResult.value,
                        parsedFormula.expression.isConstant,
                    )
                }

                // An evaluation with no value is treated like empty text.
                FormulaEvalResult.NoValue -> {
                    PriceInput.BlankInput
                }

                is FormulaEvalResult.Error -> {
                    when (val issue = evaluationResult.kind) {
                        FormulaErrorKind.SYNTAX ->
                            PriceInput.InvalidInput(PriceProblem.SyntaxProblem(evaluationResult.message))

                        // Lists only names with no case-insensitive match among the keys, sorted.
                        // For example, keys {"Rate"} and names ["rate", "fee"] give ["fee"].
                        FormulaErrorKind.UNKNOWN_VARIABLE ->
                            PriceInput.InvalidInput(
                                PriceProblem.UnknownVariablesProblem(
                                    parsedFormula.expression.variableNames
                                        .filter { name -> variables.keys.none { candidate -> candidate.equals(name, ignoreCase = true) } }
                                        .sorted(),
                                ),
                            )

                        FormulaErrorKind.DIVISION_BY_ZERO ->
                            PriceInput.InvalidInput(PriceProblem.DivisionByZeroProblem)

                        // Overflow and out-of-range results both report one range problem.
                        FormulaErrorKind.OVERFLOW, FormulaErrorKind.OUT_OF_RANGE ->
                            PriceInput.InvalidInput(PriceProblem.OutOfRangeProblem)
                    }
                }
            }
        }
    }

/**
 * True for a non-constant expression, or for a literal with any letter in it, such as "abc"; empty
 * text never counts.
 */
fun hasVariableReference(formula: String): Boolean =
    when (val parsedFormula = PriceFormula.parse(formula)) {
        FormulaParseResult.Empty -> false
        is FormulaParseResult.Expression -> !parsedFormula.expression.isConstant
        is FormulaParseResult.Literal -> formula.any(Char::isLetter)
    }
