package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.catalog.holder.CatalogHolder
import com.sydelio.feature.catalog.holder.CatalogStrings
import com.sydelio.ui.designsystem.resources.DesignResources.StringKeys
import com.sydelio.ui.designsystem.resources.DesignStrings
import com.sydelio.ui.designsystem.resources.DesignTextKeys
import org.jetbrains.compose.resources.stringResource

/**
 * These shared lambda instances keep the dialog's slot arguments the same from one recomposition
 * to the next.
 */
internal object NewPriceListDialogSingletons {
    val labelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignStrings.dialogActionLabel(StringKeys.instance)))
    }

    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getNewPriceListTitle(CatalogHolder.SingletonHolder.instance)))
    }

    /**
     * The TextFieldLabelScope receiver matches the label slot of Material3 text fields.
     */
    val fieldLabelLambda: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(DesignTextKeys.fieldLabel(StringKeys.instance)))
    }
}
