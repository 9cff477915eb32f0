/*
 * Supplies fixed composable lambdas for the prices screen. Each lambda is stored once as a
 * property of a singleton object, so every caller gets the same instance. Each one forwards to a
 * private composable that draws a single icon or a single line of text. Strings are resolved
 * through Compose resources during composition. The lambdas keep no state, and only one of them
 * takes an input, the caller's row scope.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.createDefaultPriceListLabel
import com.sydelio.feature.catalog.resources.createNewPriceListLabel
import com.sydelio.feature.catalog.resources.priceVariablesLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.priceTextDescription
import com.sydelio.ui.designsystem.resources.priceTextIcon
import com.sydelio.ui.designsystem.resources.variablesIcon

/** Hosts render-only composable lambdas for the prices screen. */
internal object PricesScreenLambdas {

    /**
     * Shows the design system's variables drawable, but its content description comes from this
     * feature's price variables label rather than from a design-system string.
     */
    val iconProviderLambda: @Composable () -> Unit = { renderIcon() }

    /**
     * Renders the price text icon.
     */
    val priceTextIconLambda: @Composable () -> Unit = { renderPriceTextIcon() }

    /**
     * Renders the create-new price list label as text.
     */
    val createNewPriceListLabelLambda: @Composable () -> Unit = { renderLabel() }

    /**
     * Takes the caller's RowScope and renders the create-default price list text, not the
     * create-new text that the lambda above uses.
     */
    val labelProviderLambda: @Composable (RowScope) -> Unit = { scope -> renderRowLabel(scope) }

    @Composable
    private fun renderIcon() {
        IconComponent(
            icon = DesignRes.drawable.variablesIcon,
            contentDescription = stringResource(Res.string.priceVariablesLabel),
        )
    }

    @Composable
    private fun renderPriceTextIcon() {
        IconComponent(
            icon = DesignRes.drawable.priceTextIcon,
            contentDescription = stringResource(DesignRes.string.priceTextDescription),
        )
    }

    @Composable
    private fun renderLabel() {
        Text(text = stringResource(Res.string.createNewPriceListLabel))
    }

    @Composable
    private fun renderRowLabel(scope: RowScope) {
        Text(text = stringResource(Res.string.createDefaultPriceListLabel))
    }
}
