package com.sydelio.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.catalog.holder.CatalogHolder
import com.sydelio.feature.catalog.holder.CatalogStrings
import com.sydelio.ui.designsystem.resources.ColorKeys
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignStrings
import com.sydelio.ui.designsystem.resources.DesignTextKeys
import com.sydelio.ui.designsystem.components.IconComponent
import org.jetbrains.compose.resources.stringResource

/**
 * Held as single instances so passing them as slot content does not hand Compose a new lambda on
 * each recomposition.
 */
internal object PriceVariablesScreenSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(DesignStrings.getTitleText(ColorKeys.StringKeys)))
    }

    val labelLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getPriceVariablesLabel(CatalogHolder.strings)))
    }

    /**
     * Icon and content description are resolved together when composed; the description is the
     * text accessibility services read.
     */
    val leadingIconLambda: @Composable () -> Unit = {
        IconComponent.iconComponent(
            icon = DesignIcons.getLeadingActionIcon(ColorKeys.IconKeys),
            contentDescription = stringResource(DesignTextKeys.getLeadingActionLabel(ColorKeys.StringKeys)),
        )
    }

    val trailingIconLambda: @Composable () -> Unit = {
        IconComponent.iconComponent(
            icon = DesignIcons.getRemoveIcon(ColorKeys.IconKeys),
            contentDescription = stringResource(DesignStrings.getRemoveLabel(ColorKeys.StringKeys)),
        )
    }
}
