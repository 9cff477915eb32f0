/*
 * Supplies button content as a RowScope composable lambda that lays out, left to right, a Save
 * icon, a fixed gap and the localized save-carrier label. Because the lambda has a RowScope
 * receiver, it can be passed only where a row scope exists, such as a Material 3 button content
 * slot.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.save_carrier_label
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object CarrierEditScreenComposables {
    /**
     * Held in an object val, so the same lambda instance is reused instead of being built on each
     * call.
     */
    val rowContentLambda: @Composable RowScope.() -> Unit = { renderRowContent() }

    @Composable
    private fun RowScope.renderRowContent() {
        // Sizing the icon and spacer with ButtonDefaults constants keeps them in line with
        // standard Material 3 button metrics.
        Icon(
            painter = rememberVectorPainter(Icons.Default.Save),
            contentDescription = null,
            modifier = Modifier.size(ButtonDefaults.IconSize),
        )
        Spacer(Modifier.width(ButtonDefaults.IconSpacing))
        Text(stringResource(resource = Res.string.save_carrier_label))
    }
}
