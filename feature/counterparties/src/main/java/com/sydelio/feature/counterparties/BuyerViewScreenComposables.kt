/*
 * Keeps one stored composable lambda that draws the Material filled Edit vector icon, ready to
 * pass into any slot that takes parameterless composable content.
 */
package com.sydelio.feature.counterparties

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

internal object BuyerViewScreenComposables {
    val iconLambda: @Composable () -> Unit = { renderIcon() }

    @Composable
    private fun renderIcon() {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = rememberVectorPainter(Icons.Default.Edit),
            contentDescription = null,
        )
    }
}
