package com.sydelio.feature.counterparties

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.ActionIcons
import com.sydelio.ui.designsystem.resources.DesignIcons
import com.sydelio.ui.designsystem.resources.DesignLabels
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import com.sydelio.ui.designsystem.resources.DesignStrings
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object CustomerSearchBarComposables {
    /**
     * Each part of the search bar gets its own shared lambda, so each can fill a separate slot.
     */
    val searchBarTextLambda: @Composable () -> Unit = { renderSearchBarText() }

    val searchBarIconLambda: @Composable () -> Unit = { renderSearchBarIcon() }

    val searchBarTrailingLambda: @Composable () -> Unit = { renderSearchBarTrailingIcon() }

    @Composable
    private fun renderSearchBarText() {
        // The text is read from the DescriptionKeys set, not a label key set.
        Text(stringResource(resource = DesignLabels.searchBarText(DesignResourceIds.DescriptionKeys)))
    }

    @Composable
    private fun renderSearchBarIcon() {
        // No description, so screen readers skip this icon.
        Icon(
            painter = painterResource(ActionIcons.searchBarIcon(DesignResourceIds.IconKeys)),
            contentDescription = null,
        )
    }

    @Composable
    private fun renderSearchBarTrailingIcon() {
        // Unlike the other search bar icon, this one is announced, using the trailing-icon
        // description string.
        Icon(
            painter = painterResource(DesignIcons.searchBarTrailingIcon(DesignResourceIds.IconKeys)),
            contentDescription = stringResource(DesignStrings.searchBarTrailingIconDescription(DesignResourceIds.DescriptionKeys)),
        )
    }
}
