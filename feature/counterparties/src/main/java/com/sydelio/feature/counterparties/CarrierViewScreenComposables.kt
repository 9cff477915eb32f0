/*
 * Keeps one stored composable lambda that draws the Material filled Edit vector icon, ready to
 * hand to any parameterless composable slot.
 */
package com.sydelio.feature.counterparties

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

internal object CarrierViewScreenComposables {
    val iconLambda: @Composable () -> Unit = { renderIcon() }

    @Composable
    private fun renderIcon() {
        // With no content description, accessibility services treat this icon as decorative.
        Icon(
            painter = rememberVectorPainter(Icons.Default.Edit),
            contentDescription = null,
        )
    }
}
