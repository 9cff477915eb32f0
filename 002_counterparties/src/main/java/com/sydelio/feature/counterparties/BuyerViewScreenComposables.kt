package com.sydelio.feature.counterparties

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import org.jetbrains.compose.resources.painterResource

internal object BuyerViewScreenComposables {
    /**
     * Held in the object, so every caller reuses one lambda instance.
     */
    val iconLambda: @Composable () -> Unit = { renderIcon() }

    @Composable
    private fun renderIcon() {
        // Null description, so screen readers skip this icon.
        Icon(
            painter = painterResource(resource = DesignIcons.viewScreenIcon(DesignResourceIds.IconKeys)),
            contentDescription = null,
        )
    }
}
