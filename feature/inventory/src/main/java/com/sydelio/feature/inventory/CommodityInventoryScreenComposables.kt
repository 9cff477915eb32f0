package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.inventory.resources.reconcile_button
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.actionLabel
import org.jetbrains.compose.resources.stringResource

// Composable lambdas used by the commodity inventory screen.
internal object CommodityInventoryScreenComposables {
    /**
     * Text comes from the design-system string resources.
     */
    val labelLambda: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(
                    Res.string.actionLabel
                )
            )
        }

    /**
     * RowScope goes unused; the fully qualified Res is the inventory resources' one, since the
     * imported Res is the design-system one.
     */
    val rowLambda: @Composable (RowScope) -> Unit =
        @Composable {
            Text(
                text = stringResource(
                    com.sydelio.feature.inventory.resources.Res.string.reconcile_button
                )
            )
        }
}
