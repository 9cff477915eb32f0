/*
 * Provides four fixed composable lambdas for the quick word settings screen. Each is kept as one
 * property of a singleton object and forwards to a private composable. Two of them draw
 * design-system icons with content descriptions, and two draw plain text. None of them holds
 * state, so they can be invoked in any order or repeatedly.
 */
package com.sydelio.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.quickWordLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.editActionDescription
import com.sydelio.ui.designsystem.resources.editActionIcon
import com.sydelio.ui.designsystem.resources.quickWordIcon
import com.sydelio.ui.designsystem.resources.quickWordIconDescription
import com.sydelio.ui.designsystem.resources.wordLabel

/** Hosts render-only composable lambdas for the quick word settings screen. */
internal object QuickWordSettingsScreenLambdas {

    /**
     * Uses the design system's generic word label, while the description text below comes from
     * this feature's own resources.
     */
    val wordText: @Composable () -> Unit = { renderWordText() }

    val icon: @Composable () -> Unit = { renderIcon() }

    val editIcon: @Composable () -> Unit = { renderEditIcon() }

    val descriptionText: @Composable () -> Unit = { renderDescription() }

    @Composable
    private fun renderWordText() {
        Text(text = stringResource(DesignRes.string.wordLabel))
    }

    @Composable
    private fun renderIcon() {
        // Both icon renderers pass a resolved content description, so each icon carries a readable
        // label.
        IconComponent(
            icon = DesignRes.drawable.quickWordIcon,
            contentDescription = stringResource(DesignRes.string.quickWordIconDescription),
        )
    }

    @Composable
    private fun renderEditIcon() {
        IconComponent(
            icon = DesignRes.drawable.editActionIcon,
            contentDescription = stringResource(DesignRes.string.editActionDescription),
        )
    }

    @Composable
    private fun renderDescription() {
        Text(text = stringResource(Res.string.quickWordLabel))
    }
}
