/*
 * Supplies three composable text lambdas, each held once in one object so callers reuse the same
 * instance: a row-scoped action label, a title, and a text-field label.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.newPriceListTitle
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.dialogActionLabel
import com.sydelio.ui.designsystem.resources.fieldLabel

internal object NewPriceListDialogSingletons {
    val labelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.dialogActionLabel))
    }

    /**
     * Only the title reads from this feature's Res; the other two strings come from the
     * design-system resources.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.newPriceListTitle))
    }

    /**
     * The TextFieldLabelScope receiver matches the type of the Material 3 text-field label slot,
     * so the lambda can be passed there directly.
     */
    val fieldLabelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.fieldLabel))
    }
}
