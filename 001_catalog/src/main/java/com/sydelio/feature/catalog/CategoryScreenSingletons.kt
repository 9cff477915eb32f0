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
 * Holding the lambdas in an object means every caller passes the same instance. Resources are
 * looked up inside the lambdas, so each composition reads the current ones.
 */
internal object CategoryScreenSingletons {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DesignIcons.detailIcon(ColorKeys.instance)),
            contentDescription = stringResource(DesignStrings.detailIconDescription(StringKeys.instance)),
        )
    }

    /**
     * The RowScope receiver lets this fill a slot that expects row content.
     */
    val textLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(DesignTexts.detailActionLabel(StringKeys.instance)))
    }
}
