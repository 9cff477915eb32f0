/*
 * Holds the raw text of a price variable being created or edited and decides whether it can be
 * saved. Validity combines the name check, which applies only to new entries, with parsing the
 * value text through PriceVariableValue. The companion builds either a blank new form or one
 * prefilled from an existing PriceVariable, and equality covers all four fields.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.model.price.PriceVariable

data class PriceVariableForm(
    val name: String,
    val value: String,
    val description: String,
    val isNew: Boolean,
) {
    override fun toString(): String = "PriceVariableForm(name=$name, value=$value, description=$description, isNew=$isNew)"

    /**
     * Existing variables skip the name checks entirely. A new name clashes with an existing one
     * regardless of case, so "Tax" is Taken when "tax" exists.
     */
    fun nameProblem(existingNames: Collection<String>): NameProblem? =
        when {
            !isNew -> null
            !PriceFormula.isValidVariableName(name) -> NameProblem.Invalid
            existingNames.any { existingName -> existingName.equals(name, ignoreCase = true) } -> NameProblem.Taken
            else -> null
        }

    fun parsedValue(): PriceVariableValue? =
        PriceVariableValue.parse(value)

    fun isValid(existingNames: Collection<String>): Boolean =
        nameProblem(existingNames) == null && parsedValue() != null

    companion object {
        fun empty(): PriceVariableForm =
            PriceVariableForm(name = "", value = "", description = "", isNew = true)

        /**
         * The value goes back to text through toString, and isNew set to false disables the name
         * checks.
         */
        fun fromVariable(variable: PriceVariable): PriceVariableForm =
            PriceVariableForm(
                name = variable.name,
                value = variable.value.toString(),
                description = variable.description,
                isNew = false,
            )
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + isNew.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceVariableForm) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (description != other.description) return false
        if (isNew != other.isNew) return false
        return true
    }
}
