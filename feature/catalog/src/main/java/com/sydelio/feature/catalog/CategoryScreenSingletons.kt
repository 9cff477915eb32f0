/*
 * Holds two composable content lambdas as properties of one object: an icon with a content
 * description and a text label. Each lambda is created once, when the object is first accessed, so
 * every caller receives the same instance on every recomposition.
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

internal object CategoryScreenSingletons {
    /**
     * The drawable and description string are looked up only when the lambda runs inside
     * composition, not when the object is initialized.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignRes.drawable.detailIcon),
            contentDescription = stringResource(DesignRes.string.detailIconDescription),
        )
    }

    /**
     * The RowScope receiver lets this be passed directly to any content slot typed as a row-scoped
     * lambda.
     */
    val textLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignRes.string.detailActionLabel))
    }
}
