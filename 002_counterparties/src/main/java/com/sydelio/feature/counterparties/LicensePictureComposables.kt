package com.sydelio.feature.counterparties

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sydelio.feature.counterparties.strings.StringResources
import com.sydelio.feature.counterparties.strings.turnPictureLabel
import com.sydelio.ui.designsystem.resources.ActionIcons
import com.sydelio.ui.designsystem.resources.DesignResourceIds
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object LicensePictureComposables {
    val licenseIconLambda: @Composable () -> Unit = { renderLicenseIcon() }

    @Composable
    private fun renderLicenseIcon() {
        // Announced with the turn-picture label, so a screen-reader user hears the action even
        // though the icon carries no text.
        Icon(
            painter = painterResource(resource = ActionIcons.licensePictureIcon(DesignResourceIds.IconKeys)),
            contentDescription = stringResource(resource = turnPictureLabel(StringResources.LabelKeys)),
        )
    }
}
