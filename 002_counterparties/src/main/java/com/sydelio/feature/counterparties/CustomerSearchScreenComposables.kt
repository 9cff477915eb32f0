package com.sydelio.feature.counterparties

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import org.jetbrains.compose.resources.painterResource

internal object CustomerSearchScreenComposables {
    /**
     * Shared lambda instance. The icon has no description, so accessibility services treat it as
     * decorative.
     */
    val searchIconLambda: @Composable () -> Unit = { renderSearchIcon() }

    @Composable
    private fun renderSearchIcon() {
        Icon(
            painter = painterResource(DesignIcons.customerSearchIcon(DesignResourceIds.IconKeys)),
            contentDescription = null,
        )
    }
}
