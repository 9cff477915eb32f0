package com.sydelio.feature.catalog

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.catalog.holder.CatalogHolder
import com.sydelio.feature.catalog.holder.CatalogStrings
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignImages
import com.sydelio.ui.designsystem.resources.DesignResources.ColorKeys
import com.sydelio.ui.designsystem.resources.DesignResources.StringKeys
import com.sydelio.ui.designsystem.resources.DesignTexts
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Each lambda here is created once and shared. Strings and painters are looked up when the lambda
 * runs, not when the object is created.
 */
internal object CommodityListScreenSingletons {
    /**
     * A null contentDescription makes accessibility services skip this icon, as they do the one in
     * categoryIconLambda.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DesignIcons.listIcon(ColorKeys.instance)), contentDescription = null)
    }

    val emptyLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(CatalogStrings.getButtonCreateCommodity(CatalogHolder.SingletonHolder.instance)))
    }

    val categoryLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(DesignTexts.listItemLabel(StringKeys.instance)))
    }

    val categoryIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(DesignImages.listItemIcon(ColorKeys.instance)), contentDescription = null)
    }
}
