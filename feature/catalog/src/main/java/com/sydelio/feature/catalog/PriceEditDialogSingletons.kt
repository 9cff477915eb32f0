/*
 * Holds ready-made composable slot contents for a price editing dialog. Each one is either a Text
 * or an IconComponent, and its strings are looked up through stringResource each time the lambda
 * runs in composition. Because the properties sit in an object, they are initialized once, so
 * every caller receives the same lambda instances instead of a new lambda per call. Nothing here
 * holds mutable state, and the lambdas need no particular call order.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.addPriceTierLabel
import com.sydelio.feature.catalog.resources.editPriceTitle
import com.sydelio.feature.catalog.resources.minimumWeightLabel
import com.sydelio.feature.catalog.resources.priceFormulaInsertVariableLabel
import com.sydelio.feature.catalog.resources.priceVariablesNoneLabel
import com.sydelio.feature.catalog.resources.removePriceTierLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.insertVariableIcon
import com.sydelio.ui.designsystem.resources.removeIcon
import com.sydelio.ui.designsystem.resources.trailingActionIcon
import com.sydelio.ui.designsystem.resources.trailingActionLabel

internal object PriceEditDialogSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.editPriceTitle))
    }

    /**
     * The RowScope receiver lets this be passed where a slot lambda is declared on RowScope; the
     * body does not use any RowScope modifiers.
     */
    val rowLabelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.addPriceTierLabel))
    }

    /**
     * The drawable comes from the design system, but the content description is this feature's
     * remove-tier string, so the announced description names removing a price tier.
     */
    val iconButtonLambda: @Composable () -> Unit = {
        IconComponent(
            icon = DesignRes.drawable.removeIcon,
            contentDescription = stringResource(Res.string.removePriceTierLabel),
        )
    }

    /**
     * Declared on TextFieldLabelScope so it fits a text field label slot with that receiver type.
     */
    val fieldLabelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(Res.string.minimumWeightLabel))
    }

    /**
     * Both the drawable and the description come from design-system resources, unlike the other
     * icons here, which pair a design drawable with a catalog string.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        IconComponent(
            icon = DesignRes.drawable.trailingActionIcon,
            contentDescription = stringResource(DesignRes.string.trailingActionLabel),
        )
    }
    val leadingIconLambda: @Composable () -> Unit = {
        IconComponent(
            icon = DesignRes.drawable.insertVariableIcon,
            contentDescription = stringResource(Res.string.priceFormulaInsertVariableLabel),
        )
    }
    val supportingTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.priceVariablesNoneLabel))
    }
    /**
     * Emits no UI, so whatever slot receives it shows nothing.
     */
    val placeholderLambda: @Composable () -> Unit = {}
}
