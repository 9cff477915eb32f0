package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.inventory.resources.create_shipment_label
import com.sydelio.ui.designsystem.components.icon
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.actionIcon
import com.sydelio.ui.designsystem.resources.navigationIcon
import com.sydelio.ui.designsystem.resources.screenTitle
import com.sydelio.ui.designsystem.resources.toolbarActionIcon
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Composable lambdas used by the shipment list screen.
internal object ShipmentListScreenComposables {
    /**
     * The screen title comes from the design-system resources, not the inventory resources.
     */
    val titleLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(
                Res.string.screenTitle
            )
        )
    }

    val iconButtonLambda: @Composable () -> Unit = @Composable {
        icon(Res.drawable.navigationIcon, null)
    }

    /**
     * Draws an icon, not text, through the same design-system helper as iconButtonLambda.
     */
    val clearQueryIconLambda: @Composable () -> Unit = @Composable {
        icon(Res.drawable.toolbarActionIcon, null)
    }

    val rowLambda: @Composable (RowScope) -> Unit = @Composable {

    }

    /**
     * Uses the inventory resources' Res, written in full so it is not confused with the imported
     * design-system Res.
     */
    val labelLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(
                com.sydelio.feature.inventory.resources.Res.string.create_shipment_label
            )
        )
    }

    /**
     * With no contentDescription, screen readers skip this icon.
     */
    val trailingIconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(
                Res.drawable.actionIcon
            ),
            contentDescription = null
        )
    }
}
