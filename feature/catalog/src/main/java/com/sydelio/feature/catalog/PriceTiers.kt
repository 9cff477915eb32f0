/*
 * Helpers for the price tier and quick word editors. Typed weight text is first normalised by
 * toNumericTextOrNull, then parsed to a BigDecimal and wrapped in a Weight. validateField uses
 * that parse to choose an error label, and tierOrderProblems checks each tier's minimum weight
 * against all the tiers before it. The remaining members are thin accessors over Compose state and
 * a copy-and-move helper for quick word lists.
 */
package com.sydelio.feature.catalog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.QuickWord

/** A tier being edited: its minimum weight and formula as typed. */
data class EditingPriceTier(val minWeightText: String, val formula: String)

/** Turns typed weights into [Weight]s. */
object WeightTextMapper {
    /**
     * The text is trimmed before filtering. For example "１．５" becomes "1.5" and then Weight(1.5).
     * "1.2.3" passes the character filter, but toBigDecimalOrNull rejects it, so the result is
     * null.
     */
    fun toWeight(text: String): Weight? = FilterUtils.toNumericTextOrNull(text.trim())?.toString()?.toBigDecimalOrNull()?.let(::Weight)
}

object FilterUtils {
    fun setFormulaText(state: MutableState<String>, value: String) {
        state.value = value
    }

    /** Empty when [text] is a valid weight (or blank); else the text of [minLabel] or [maxLabel] that says why. */
    fun validateField(text: String, mapper: WeightTextMapper, validator: (Weight) -> Boolean, minLabel: String, maxLabel: String): String {
        if (text.isBlank()) return ""
        val weight = mapper.toWeight(text) ?: return maxLabel
        return if (validator(weight)) "" else minLabel
    }

    /** [text] with full-width digits made ASCII and ',' made '.', or null when it holds anything else. */
    fun toNumericTextOrNull(text: CharSequence): CharSequence? {
        val out = StringBuilder()
        for (c in text) {
            out.append(
                when (c) {
                    in '０'..'９' -> '0' + (c - '０')
                    ',', '．' -> '.'
                    in '0'..'9', '.' -> c
                    else -> return null
                },
            )
        }
        return out
    }
}

/**
 * The problem of each tier's minimum weight, in order: every tier after the first needs one, above
 * the one before. A weight that is not a number counts as missing.
 */
fun tierOrderProblems(minWeights: List<Weight?>): List<TierOrderProblem?> =
    minWeights.mapIndexed { i, weight ->
        when {
            i == 0 -> null
            weight == null -> TierOrderProblem.MissingMinimum
            // Every earlier non-null weight is compared, not only the one directly before. For
            // example [null, 5, 3] marks index 2 NotAbovePrevious because 5 >= 3. Earlier null
            // entries are skipped here, and the first tier is never flagged.
            minWeights.subList(0, i).any { it != null && it >= weight } -> TierOrderProblem.NotAbovePrevious
            else -> null
        }
    }

internal fun State<Boolean>.isEditing(): Boolean = value

internal val MutableState<List<QuickWord>>.word: List<QuickWord> get() = value

/**
 * The element is removed and then inserted at the target index. Both indices must be within the
 * list.
 */
internal fun List<QuickWord>.moveWord(from: Int, to: Int): List<QuickWord> = toMutableList().apply { add(to, removeAt(from)) }
