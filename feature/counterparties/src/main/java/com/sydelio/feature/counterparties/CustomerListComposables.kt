/*
 * Provides a composable lambda that draws a Person vector image in a fixed 100 by 64 dp box,
 * tinted with the current theme's onSurfaceVariant color and given a localized description from
 * the card resource.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.card_content_description
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object CustomerListComposables {
    val imageLambda: @Composable () -> Unit = { renderImage() }

    @Composable
    private fun renderImage() {
        // The tint is read from MaterialTheme during composition, so the image recolors when the
        // theme changes. The box is wider than it is tall, so Image's default Fit scaling keeps
        // the vector within the 64 dp height.
        Image(
            painter = rememberVectorPainter(Icons.Default.Person),
            contentDescription = stringResource(Res.string.card_content_description),
            modifier = Modifier.size(width = 100.dp, height = 64.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
        )
    }
}
