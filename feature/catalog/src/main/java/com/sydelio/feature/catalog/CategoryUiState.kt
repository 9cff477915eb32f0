/*
 * Immutable state snapshot; the defaults mean not busy, no category loaded, no name error, and
 * editing disabled.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.model.Category
import org.jetbrains.compose.resources.StringResource

internal data class CategoryUiState(
    val busy: Boolean = false,
    val category: Category? = null,
    val navigateBack: Boolean = false,
    val nameError: StringResource? = null,
    val canEdit: Boolean = false,
)
