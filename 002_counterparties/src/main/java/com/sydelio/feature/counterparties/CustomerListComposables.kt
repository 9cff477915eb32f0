package com.sydelio.feature.counterparties

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.sydelio.feature.counterparties.strings.StringResources
import com.sydelio.feature.counterparties.strings.cardContentDescription
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object CustomerListComposables {
    /**
     * Shared lambda. The image is announced to screen readers with the card description.
     */
    val imageLambda: @Composable () -> Unit = { renderImage() }

    @Composable
    private fun renderImage() {
        // Tint uses the SrcIn blend by default, so every visible pixel takes onSurfaceVariant and
        // changes with the colour scheme.
        Image(
            painter = painterResource(DesignIcons.customerListImage(DesignResourceIds.IconKeys)),
            contentDescription = stringResource(cardContentDescription(StringResources.LabelKeys)),
            modifier = Modifier.size(width = 100.dp, height = 64.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
        )
    }
}
