package com.sydelio.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import com.sydelio.feature.catalog.holder.CatalogHolder
import com.sydelio.feature.catalog.holder.CatalogStrings
import com.sydelio.ui.designsystem.resources.ColorKeys
import com.sydelio.ui.designsystem.resources.DesignStrings
import com.sydelio.ui.designsystem.resources.DesignTextKeys
import org.jetbrains.compose.resources.stringResource

/**
 * One shared instance per slot, each resolving its string only when composed, so callers keep
 * passing an unchanged lambda.
 */
internal object PriceVariableEditDialogSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getPriceVariableLabel(CatalogHolder.strings)))
    }

    val labelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignTextKeys.getFieldLabel(ColorKeys.StringKeys)))
    }

    /**
     * All lambdas but the title take a TextFieldLabelScope receiver, so they fit only slots that
     * provide that scope.
     */
    val supportingLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(CatalogStrings.getPriceVariableFieldLabel(CatalogHolder.strings)))
    }

    val placeholderLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignStrings.getSecondaryFieldLabel(ColorKeys.StringKeys)))
    }
}
