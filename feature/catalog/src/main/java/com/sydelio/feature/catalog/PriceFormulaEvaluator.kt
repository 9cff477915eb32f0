/*
 * Turns a price formula string into a PriceInput by parsing it with PriceFormula and mapping each
 * parse or evaluation outcome onto Blank, Valid or Invalid with a specific PriceProblem.
 * evaluateFormula is the entry point and first decides whether variables are allowed.
 * evaluateFormulaWithVariables does the actual evaluation. hasVariableReference lets callers pick
 * the mode beforehand. Each function parses the text itself, so no parsed state is shared between
 * calls.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.formula.FormulaErrorKind
import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.formula.FormulaParseResult
import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.common.value.PriceVariableValue

/**
 * When variables are off, a Literal parse result is reported as NotANumber rather than with its
 * syntax message, and a constant expression is parsed again and evaluated against an empty map.
 */
internal fun evaluateFormula(formula: String, hasVariables: Boolean, variables: Map<String, PriceVariableValue>): PriceInput =
    if (hasVariables) {
        evaluateFormulaWithVariables(formula, variables)
    } else {
        when (val parsedFormula = PriceFormula.parse(formula)) {
            FormulaParseResult.Empty -> PriceInput.Blank
            is FormulaParseResult.Literal -> PriceInput.Invalid(PriceProblem.NotANumber)
            // Without variables only expressions that need none are accepted.
            is FormulaParseResult.Expression ->
                if (!parsedFormula.expression.isConstant) {
                    PriceInput.Invalid(PriceProblem.NotANumber)
                } else {
                    evaluateFormulaWithVariables(formula, emptyMap())
                }
        }
    }

internal fun evaluateFormulaWithVariables(
    formula: String,
    variables: Map<String, PriceVariableValue>,
): PriceInput =
    when (val parsedFormula = PriceFormula.parse(formula)) {
        FormulaParseResult.Empty -> PriceInput.Blank
        is FormulaParseResult.Literal -> PriceInput.Invalid(PriceProblem.Syntax(parsedFormula.message))
        is FormulaParseResult.Expression -> {
            when (val evaluationResult = parsedFormula.expression.evaluate(variables)) {
                is FormulaEvalResult.Value -> {
                    PriceInput.Valid(
                        evaluationResult.value,
                        parsedFormula.expression.isConstant,
                    )
                }

                FormulaEvalResult.NoValue -> {
                    PriceInput.Blank
                }

                is FormulaEvalResult.Error -> {
                    when (val issue = evaluationResult.kind) {
                        FormulaErrorKind.SYNTAX ->
                            PriceInput.Invalid(PriceProblem.Syntax(evaluationResult.message))

                        // Lists only the names the formula references that have no
                        // case-insensitive match among the supplied keys, sorted for a stable
                        // order; for example, names [b, A] with keys {a} give [b].
                        FormulaErrorKind.UNKNOWN_VARIABLE ->
                            PriceInput.Invalid(
                                PriceProblem.UnknownVariables(
                                    parsedFormula.expression.variableNames
                                        .filter { name -> variables.keys.none { candidate -> candidate.equals(name, ignoreCase = true) } }
                                        .sorted(),
                                ),
                            )

                        FormulaErrorKind.DIVISION_BY_ZERO ->
                            PriceInput.Invalid(PriceProblem.DivisionByZero)

                        // Both numeric limit kinds collapse into a single OutOfRange problem.
                        FormulaErrorKind.OVERFLOW, FormulaErrorKind.OUT_OF_RANGE ->
                            PriceInput.Invalid(PriceProblem.OutOfRange)
                    }
                }
            }
        }
    }

/**
 * A Literal that contains any letter counts as referring to a variable, while blank input never
 * does.
 */
fun hasVariableReference(formula: String): Boolean =
    when (val parsedFormula = PriceFormula.parse(formula)) {
        FormulaParseResult.Empty -> false
        is FormulaParseResult.Expression -> !parsedFormula.expression.isConstant
        is FormulaParseResult.Literal -> formula.any(Char::isLetter)
    }
