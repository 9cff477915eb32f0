/*
 * Holds two composable slot lambdas for the vehicle edit screen: one draws the action label as
 * text inside a row, the other draws an add-a-photo icon image. Each lambda only forwards to a
 * private composable that resolves its design-system string resource.
 */
package com.sydelio.feature.counterparties

import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.actionLabel
import com.sydelio.ui.designsystem.resources.vehicle_picture
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Constant slot lambdas of the vehicle edit screen, created once and shared between recompositions.
 */
object VehicleEditComposables {

    /**
     * Has a RowScope receiver, so it can only be invoked inside a row-like scope.
     */
    val rowTextLambda: @Composable RowScope.() -> Unit = {
        RowTextContent()
    }

    val iconLambda: @Composable () -> Unit = {
        IconContent()
    }

    @Composable
    private fun RowScope.RowTextContent() {
        // Resolved from the design system's Res, imported as DesignRes, not this module's.
        val text = stringResource(DesignRes.string.actionLabel)
        Text(text = text)
    }

    @Composable
    private fun IconContent() {
        // rememberVectorPainter keeps the painter across recompositions instead of building a new
        // one each time.
        val painter = rememberVectorPainter(Icons.Default.AddAPhoto)

        // Serves as the image's accessibility description.
        val contentDescription = stringResource(DesignRes.string.vehicle_picture)

        // ContentScale.Fit scales the icon to fit within the space left after the 16dp padding,
        // keeping its aspect ratio.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.padding(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
