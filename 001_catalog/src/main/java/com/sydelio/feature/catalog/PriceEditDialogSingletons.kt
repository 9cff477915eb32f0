package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import com.sydelio.feature.catalog.holder.CatalogHolder
import com.sydelio.feature.catalog.holder.CatalogStrings
import com.sydelio.ui.designsystem.resources.ColorKeys
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignStrings
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource

/**
 * Each lambda is created once and kept here, so callers pass the same instance on every
 * recomposition and Compose can treat the slot argument as unchanged.
 */
internal object PriceEditDialogSingletons {
    /**
     * Strings are looked up when the lambda runs, not when the object is built, so they follow the
     * current resources.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getEditPriceTitle(CatalogHolder.strings)))
    }

    /**
     * The RowScope receiver lets this lambda fill row-scoped slots such as button content.
     */
    val rowLabelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(CatalogStrings.getAddPriceTierLabel(CatalogHolder.strings)))
    }

    val iconButtonLambda: @Composable () -> Unit = {
        IconComponent.iconComponent(
            icon = DesignIcons.getRemoveIcon(ColorKeys.IconKeys),
            contentDescription = stringResource(CatalogStrings.getRemovePriceTierLabel(CatalogHolder.strings)),
        )
    }

    /**
     * The TextFieldLabelScope receiver matches the label slot of Material3 text fields.
     */
    val fieldLabelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(CatalogStrings.getMinimumWeightLabel(CatalogHolder.strings)))
    }

    val trailingIconLambda: @Composable () -> Unit = {
        IconComponent.iconComponent(
            icon = DesignIcons.getTrailingActionIcon(ColorKeys.IconKeys),
            contentDescription = stringResource(DesignStrings.getTrailingActionLabel(ColorKeys.StringKeys)),
        )
    }
    val leadingIconLambda: @Composable () -> Unit = {
        IconComponent.iconComponent(
            icon = DesignIcons.getInsertVariableIcon(ColorKeys.IconKeys),
            contentDescription = stringResource(CatalogStrings.getPriceFormulaInsertVariableLabel(CatalogHolder.strings)),
        )
    }
    val supportingTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getPriceVariablesNoneLabel(CatalogHolder.strings)))
    }
    /**
     * Draws nothing.
     */
    val placeholderLambda: @Composable () -> Unit = {}
}
