package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignResources.ColorKeys
import com.sydelio.ui.designsystem.resources.DesignResources.StringKeys
import com.sydelio.ui.designsystem.resources.DesignStrings
import com.sydelio.ui.designsystem.resources.DesignTexts
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * This uses the same icon and description keys as CategoryScreenSingletons.iconLambda, held as a
 * separate shared instance.
 */
internal object CommodityScreenSingletons {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignIcons.detailIcon(ColorKeys.instance)),
            contentDescription = stringResource(DesignStrings.detailIconDescription(StringKeys.instance)),
        )
    }

    /**
     * The RowScope receiver lets this fill a row-content slot.
     */
    val labelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignTexts.detailActionLabel(StringKeys.instance)))
    }
}
