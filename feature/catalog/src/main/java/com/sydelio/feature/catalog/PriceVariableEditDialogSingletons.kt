/*
 * Supplies fixed text composables for a price variable edit dialog. Each one resolves its string
 * through stringResource at composition time. They are held in an object, so each lambda is built
 * once and shared by every use.
 */
package com.sydelio.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.priceVariableLabel
import com.sydelio.feature.catalog.resources.priceVariableValueLabel
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.fieldLabel
import com.sydelio.ui.designsystem.resources.secondaryFieldLabel

internal object PriceVariableEditDialogSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.priceVariableLabel))
    }

    /**
     * Takes its text from the design system's generic field string rather than from a catalog
     * resource.
     */
    val labelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.fieldLabel))
    }

    val supportingLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(Res.string.priceVariableValueLabel))
    }

    val placeholderLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.secondaryFieldLabel))
    }
}
