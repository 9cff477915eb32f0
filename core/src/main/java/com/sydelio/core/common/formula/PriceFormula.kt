/*
 * Parses price formulas into an expression tree and evaluates them against named price variables.
 * parse runs a recursive-descent parser over the text. It returns Empty for blank text, Literal
 * with a 1-based error position for text that is not a formula, or the Expr tree. evaluate then
 * checks that every variable is supplied, ignoring case, and computes the result in BigDecimal. A
 * missing variable or a zero divisor becomes an Error result rather than an exception.
 */
package com.sydelio.core.common.formula

import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.PriceVariableValue
import java.math.BigDecimal
import java.math.MathContext

enum class FormulaErrorKind {
    SYNTAX,
    UNKNOWN_VARIABLE,
    DIVISION_BY_ZERO,
    OVERFLOW,
    OUT_OF_RANGE,
}

sealed interface FormulaEvalResult {
    data class Value(val value: Price) : FormulaEvalResult

    data object NoValue : FormulaEvalResult

    data class Error(val kind: FormulaErrorKind, val message: String) : FormulaEvalResult
}

sealed interface FormulaParseResult {
    /** Blank text. */
    data object Empty : FormulaParseResult

    /** Text that is no formula; [message] says where it fails. */
    data class Literal(val message: String) : FormulaParseResult

    data class Expression(val expression: Expr) : FormulaParseResult
}

/** A parsed formula: numbers, variables, + - * /, unary minus and parentheses. */
sealed class Expr {
    /**
     * Names are kept as written in the formula. Binary and Negate rebuild the set from their
     * children on each read.
     */
    abstract val variableNames: Set<String>

    val isConstant: Boolean get() = variableNames.isEmpty()

    internal abstract fun value(variables: Map<String, BigDecimal>): BigDecimal

    /** The price this formula gives; variables are matched by name ignoring case. */
    fun evaluate(variables: Map<String, PriceVariableValue>): FormulaEvalResult {
        // Keys are upper-cased once here and Variable looks names up upper-cased, so {"Base": 10}
        // serves "base*2" with 20. Keys that differ only in case collapse to one, and the later
        // entry wins.
        val byName = variables.entries.associate { it.key.uppercase() to it.value.value }
        // This check runs before evaluation, so Variable's getValue never misses. The message
        // lists the missing names sorted, as in "Unknown variable: X, Y".
        val unknown = variableNames.filter { it.uppercase() !in byName }
        if (unknown.isNotEmpty()) {
            return FormulaEvalResult.Error(FormulaErrorKind.UNKNOWN_VARIABLE, "Unknown variable: ${unknown.sorted().joinToString()}")
        }
        return try {
            FormulaEvalResult.Value(Price(value(byName)))
        } catch (e: ArithmeticException) {
            FormulaEvalResult.Error(FormulaErrorKind.DIVISION_BY_ZERO, "Division by zero")
        }
    }

    internal class Number(private val number: BigDecimal) : Expr() {
        override val variableNames = emptySet<String>()

        override fun value(variables: Map<String, BigDecimal>) = number
    }

    internal class Variable(private val name: String) : Expr() {
        override val variableNames = setOf(name)

        override fun value(variables: Map<String, BigDecimal>) = variables.getValue(name.uppercase())
    }

    internal class Negate(private val operand: Expr) : Expr() {
        override val variableNames get() = operand.variableNames

        override fun value(variables: Map<String, BigDecimal>) = operand.value(variables).negate()
    }

    internal class Binary(private val op: Char, private val left: Expr, private val right: Expr) : Expr() {
        override val variableNames get() = left.variableNames + right.variableNames

        /**
         * + and - are exact, while * and / round to 16 significant digits (DECIMAL64), so 1/3
         * gives 0.3333333333333333.
         */
        override fun value(variables: Map<String, BigDecimal>): BigDecimal {
            val a = left.value(variables)
            val b = right.value(variables)
            // Any op other than +, - and * is taken as division. A zero divisor throws, and
            // evaluate turns that into DIVISION_BY_ZERO.
            return when (op) {
                '+' -> a + b
                '-' -> a - b
                '*' -> a.multiply(b, MathContext.DECIMAL64)
                else -> if (b.signum() == 0) throw ArithmeticException("Division by zero") else a.divide(b, MathContext.DECIMAL64)
            }
        }
    }
}

object PriceFormula {
    private val variableName = Regex("[A-Za-z_][A-Za-z0-9_]*")

    /**
     * Matches the whole name against the ASCII pattern. The parser itself accepts as a first
     * letter any character Char.isLetter allows.
     */
    fun isValidVariableName(name: String): Boolean = variableName.matches(name)

    fun parse(text: String): FormulaParseResult {
        if (text.isBlank()) return FormulaParseResult.Empty
        return try {
            FormulaParseResult.Expression(Parser(text).parseAll())
        } catch (e: ParseError) {
            FormulaParseResult.Literal(e.message.orEmpty())
        }
    }

    private class ParseError(message: String) : Exception(message)

    /**
     * pos only moves forward through text, so each Parser is used for one parseAll.
     */
    private class Parser(private val text: String) {
        private var pos = 0

        fun parseAll(): Expr {
            val expr = sum()
            skipSpaces()
            // Only spaces may follow a complete sum. "2 3" parses 2, stops at '3' and reports
            // "Unexpected '3' at 3".
            if (pos < text.length) throw ParseError("Unexpected '${text[pos]}' at ${pos + 1}")
            return expr
        }

        private fun skipSpaces() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        private fun peek(): Char? {
            skipSpaces()
            return text.getOrNull(pos)
        }

        /**
         * Looping rather than recursing on the right makes + and - left-associative, so "5-2-1"
         * builds (5-2)-1 and gives 2.
         */
        private fun sum(): Expr {
            var expr = product()
            while (true) {
                val op = peek()
                if (op != '+' && op != '-') return expr
                pos++
                expr = Expr.Binary(op, expr, product())
            }
        }

        /**
         * Each operand here is a unary, so * and / bind tighter than + and -, and "1+2*3" gives 7.
         */
        private fun product(): Expr {
            var expr = unary()
            while (true) {
                val op = peek()
                if (op != '*' && op != '/') return expr
                pos++
                expr = Expr.Binary(op, expr, unary())
            }
        }

        /**
         * Leading signs nest, so "--2" is Negate(Negate(2)), and a leading + is dropped.
         */
        private fun unary(): Expr =
            when (peek()) {
                '-' -> { pos++; Expr.Negate(unary()) }
                '+' -> { pos++; unary() }
                else -> primary()
            }

        private fun primary(): Expr {
            // "2 +" reaches this point with nothing left and gives "Unexpected end".
            val c = peek() ?: throw ParseError("Unexpected end")
            return when {
                c == '(' -> {
                    pos++
                    val inner = sum()
                    // "(1" ends at index 2, so the error reads "Missing ')' at 3".
                    if (peek() != ')') throw ParseError("Missing ')' at ${pos + 1}")
                    pos++
                    inner
                }
                // Digits and dots are taken greedily and then converted, so "1.2.3" fails as "Bad
                // number at 1".
                c.isDigit() || c == '.' -> {
                    val start = pos
                    while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
                    Expr.Number(text.substring(start, pos).toBigDecimalOrNull() ?: throw ParseError("Bad number at ${start + 1}"))
                }
                c.isLetter() || c == '_' -> {
                    val start = pos
                    while (pos < text.length && (text[pos].isLetterOrDigit() || text[pos] == '_')) pos++
                    Expr.Variable(text.substring(start, pos))
                }
                else -> throw ParseError("Unexpected '$c' at ${pos + 1}")
            }
        }
    }
}
