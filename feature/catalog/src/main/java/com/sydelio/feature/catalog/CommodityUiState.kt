/*
 * Immutable state for the commodity screen, copied on each change. Besides the flags and the
 * loaded lists, it offers two derived flags and validateName, which checks a typed name against
 * the commodities list.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Category
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CommoditySave
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.commodityNameDuplicateMessage
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.requiredFieldMessage
import org.jetbrains.compose.resources.StringResource

/** What the commodity screen shows; [commoditySave] is the commodity opened, null for a new one. */
data class CommodityUiState(
    val accountUuid: AccountId,
    val canEdit: Boolean = false,
    val unitOfMeasure: UnitOfMeasure = UnitOfMeasure.Pound,
    val commoditySave: CommoditySave? = null,
    val isLoaded: Boolean = false,
    val categories: List<Category> = emptyList(),
    val commodities: List<Commodity> = emptyList(),
    val isBusy: Boolean = false,
    val isDone: Boolean = false,
) {
    /** The account was read, so the screen may show the commodity. */
    val hasAccess: Boolean get() = isLoaded

    /** A stored commodity is open and may be deleted. */
    val allowSelectedState: Boolean get() = commoditySave != null && canEdit

    /** Why [name] can't be saved for commodity [id]: blank, or another commodity's name. */
    fun validateName(name: String, id: CommodityId): StringResource? =
        when {
            // Uses isBlank, so a name of only spaces counts as missing too.
            name.isBlank() -> DesignRes.string.requiredFieldMessage
            // Skips the commodity being edited and compares trimmed names ignoring case: with
            // Copper stored under id A, " copper " is fine for A and a duplicate for any other id.
            commodities.any { it.id != id && it.name.trim().equals(name.trim(), ignoreCase = true) } -> Res.string.commodityNameDuplicateMessage
            else -> null
        }
}
