/*
 * Provides a composable lambda that draws the Material filled AddAPhoto icon, labelled for
 * accessibility with the localized turn-picture string.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.turn_picture_label
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object LicensePictureComposables {
    val licenseIconLambda: @Composable () -> Unit = { renderLicenseIcon() }

    @Composable
    private fun renderLicenseIcon() {
        // Because the description is not null, screen readers announce this icon, so the
        // turn-picture label needs meaningful text in every locale the resources cover.
        Icon(
            painter = rememberVectorPainter(Icons.Default.AddAPhoto),
            contentDescription = stringResource(resource = Res.string.turn_picture_label),
        )
    }
}
