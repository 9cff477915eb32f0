/*
 * Exposes a composable lambda that draws the Material filled Menu vector icon with no content
 * description, for any parameterless icon slot.
 */
package com.sydelio.feature.counterparties

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource

internal object CustomerSearchScreenComposables {
    val searchIconLambda: @Composable () -> Unit = { renderSearchIcon() }

    @Composable
    private fun renderSearchIcon() {
        // A null description leaves the icon out of accessibility announcements.
        Icon(
            painter = rememberVectorPainter(Icons.Default.Menu),
            contentDescription = null,
        )
    }
}
