package com.sydelio.feature.counterparties

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.counterparties.strings.StringResources
import com.sydelio.feature.counterparties.strings.mergeCustomers
import org.jetbrains.compose.resources.stringResource

internal object CustomerMergeScreenComposables {
    /**
     * The RowScope receiver lets it fit a Row-scoped slot such as button content. It holds only a
     * text label, with no icon.
     */
    val textLambda: @Composable RowScope.() -> Unit = { renderText() }

    @Composable
    private fun RowScope.renderText() {
        Text(stringResource(resource = mergeCustomers(StringResources.LabelKeys)))
    }
}
