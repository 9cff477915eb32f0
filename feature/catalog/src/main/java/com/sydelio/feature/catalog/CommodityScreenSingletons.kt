/*
 * Provides an icon lambda and a row-scoped label lambda, each created once when the object is
 * first accessed, so every caller shares the same instances. It uses the same design-system
 * resources as CategoryScreenSingletons.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.detailActionLabel
import com.sydelio.ui.designsystem.resources.detailIcon
import com.sydelio.ui.designsystem.resources.detailIconDescription

internal object CommodityScreenSingletons {
    /**
     * The icon has a content description, so accessibility services announce it. Both resources
     * are resolved only when the lambda is composed.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignRes.drawable.detailIcon),
            contentDescription = stringResource(DesignRes.string.detailIconDescription),
        )
    }

    /**
     * The RowScope receiver matches slots typed as row content.
     */
    val labelLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.detailActionLabel))
    }
}
