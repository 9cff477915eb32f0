package com.sydelio.feature.counterparties

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import org.jetbrains.compose.resources.painterResource

internal object CarrierViewScreenComposables {
    /**
     * A single shared lambda instance, reused by every caller across recompositions.
     */
    val iconLambda: @Composable () -> Unit = { renderIcon() }

    @Composable
    private fun renderIcon() {
        // Null description, so screen readers skip it.
        Icon(
            painter = painterResource(resource = DesignIcons.viewScreenIcon(DesignResourceIds.IconKeys)),
            contentDescription = null,
        )
    }
}
