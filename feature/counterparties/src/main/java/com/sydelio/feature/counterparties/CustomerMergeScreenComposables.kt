/*
 * Holds a RowScope composable lambda that shows the localized merge-customers text, for a button
 * or other row-based content slot.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.merge_customers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

internal object CustomerMergeScreenComposables {
    val textLambda: @Composable RowScope.() -> Unit = { renderText() }

    @Composable
    private fun RowScope.renderText() {
        // The string is resolved during composition, so it follows the current locale.
        Text(stringResource(resource = Res.string.merge_customers))
    }
}
