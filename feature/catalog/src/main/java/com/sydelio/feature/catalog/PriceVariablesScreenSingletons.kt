/*
 * Provides the fixed title, label and action-icon composables for a price variables screen. They
 * are created once in an object, so callers reuse the same instances. Strings resolve through
 * stringResource whenever each lambda composes, so they follow the active resource configuration.
 */
package com.sydelio.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.priceVariablesLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.leadingActionIcon
import com.sydelio.ui.designsystem.resources.leadingActionLabel
import com.sydelio.ui.designsystem.resources.removeIcon
import com.sydelio.ui.designsystem.resources.removeLabel
import com.sydelio.ui.designsystem.resources.titleText

internal object PriceVariablesScreenSingletons {
    /**
     * The title uses the generic design-system title string, while the label below uses the
     * catalog's own price variables string.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(DesignRes.string.titleText))
    }

    val labelLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.priceVariablesLabel))
    }

    val leadingIconLambda: @Composable () -> Unit = {
        IconComponent(
            icon = DesignRes.drawable.leadingActionIcon,
            contentDescription = stringResource(DesignRes.string.leadingActionLabel),
        )
    }

    /**
     * Uses the same remove drawable as the price dialog's tier button, but describes it with the
     * design system's generic remove label.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        IconComponent(
            icon = DesignRes.drawable.removeIcon,
            contentDescription = stringResource(DesignRes.string.removeLabel),
        )
    }
}
