/*
 * Keeps four composable lambdas in one object, so each is built once and the same instance is
 * reused: two icons without content descriptions and two text labels. One label reads from this
 * feature's own resources; the others read from the shared design-system resources.
 */
package com.sydelio.feature.catalog

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.buttonCreateCommodity
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.listIcon
import com.sydelio.ui.designsystem.resources.listItemIcon
import com.sydelio.ui.designsystem.resources.listItemLabel

internal object CommodityListScreenSingletons {
    /**
     * A null content description leaves the icon without a label for accessibility services.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DesignRes.drawable.listIcon), contentDescription = null)
    }

    /**
     * Reads its string from this module's Res, unlike the other entries here, which use DesignRes.
     */
    val emptyLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.buttonCreateCommodity))
    }

    val categoryLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(DesignRes.string.listItemLabel))
    }

    val categoryIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DesignRes.drawable.listItemIcon), contentDescription = null)
    }
}
