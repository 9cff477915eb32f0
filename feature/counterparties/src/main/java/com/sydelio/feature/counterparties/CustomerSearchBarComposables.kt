/*
 * Bundles three composable lambdas for a search bar: text showing the search label, a leading
 * Search icon and a trailing Clear icon. Both strings come from the shared design system
 * resources. Those resources are imported under the DesignRes alias, which keeps them apart from
 * this module's own Res class.
 */
package com.sydelio.feature.counterparties

import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.clear
import com.sydelio.ui.designsystem.resources.search
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Each lambda is an object val, so every caller receives the same instance.
 */
internal object CustomerSearchBarComposables {
    val searchBarTextLambda: @Composable () -> Unit = { renderSearchBarText() }

    val searchBarIconLambda: @Composable () -> Unit = { renderSearchBarIcon() }

    val searchBarTrailingLambda: @Composable () -> Unit = { renderSearchBarTrailingIcon() }

    @Composable
    private fun renderSearchBarText() {
        Text(stringResource(resource = DesignRes.string.search))
    }

    @Composable
    private fun renderSearchBarIcon() {
        Icon(
            painter = rememberVectorPainter(Icons.Default.Search),
            contentDescription = null,
        )
    }

    @Composable
    private fun renderSearchBarTrailingIcon() {
        // This icon has a localized clear description, so screen readers announce it. The leading
        // Search icon has none and is skipped.
        Icon(
            painter = rememberVectorPainter(Icons.Default.Clear),
            contentDescription = stringResource(DesignRes.string.clear),
        )
    }
}
