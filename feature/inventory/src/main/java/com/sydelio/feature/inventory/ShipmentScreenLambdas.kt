/*
 * Supplies slot content as composable lambdas stored in vals of one object, so every read of a val
 * yields the same lambda instance rather than a new one created during composition. Each val only
 * forwards to a private composable that draws one icon or one localized label. The receiver-typed
 * lambdas pass their LazyItemScope or RowScope on to the render function. Strings are resolved
 * through stringResource each time a lambda composes, and the object holds no mutable state.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.add_package_label
import com.sydelio.feature.inventory.resources.cancel_shipment_label
import com.sydelio.feature.inventory.resources.remove_all_packages_label
import com.sydelio.feature.inventory.resources.seal_number_label
import com.sydelio.ui.designsystem.components.IconComponent
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.addIcon
import com.sydelio.ui.designsystem.resources.listItemText
import com.sydelio.ui.designsystem.resources.primaryIcon
import com.sydelio.ui.designsystem.resources.primaryIconDescription
import com.sydelio.ui.designsystem.resources.secondaryIcon
import com.sydelio.ui.designsystem.resources.secondaryIconDescription
import com.sydelio.ui.designsystem.theme.ThemeSpacing
import com.sydelio.ui.designsystem.theme.horizontal
import org.jetbrains.compose.resources.stringResource

/** Holder object for composable lambdas in ShipmentScreen. */
internal object ShipmentScreenLambdas {
    val firstIcon: @Composable () -> Unit = { renderFirstIcon() }

    val secondIcon: @Composable () -> Unit = { renderSecondIcon() }

    val cancelShipmentText: @Composable () -> Unit = { renderCancelShipmentText() }

    val removeAllPackagesText: @Composable () -> Unit = { renderRemoveAllPackagesText() }

    /**
     * The LazyItemScope receiver is available as this inside the lambda and is handed on
     * unchanged.
     */
    val lazyItemText: @Composable LazyItemScope.() -> Unit = {
        renderLazyItem(this)
    }

    val sealNumberText: @Composable () -> Unit = { renderSealNumberText() }

    /**
     * The RowScope receiver means the caller's Row lays out the icon and text emitted below side
     * by side, in order.
     */
    val rowItem: @Composable RowScope.() -> Unit = { renderRowItem(this) }

    @Composable
    private fun renderFirstIcon() {
        // The description is looked up from the design-system strings at composition time, so it
        // follows the current locale.
        IconComponent.show(
            drawable = DesignRes.drawable.primaryIcon,
            contentDescription =
                stringResource(DesignRes.string.primaryIconDescription),
        )
    }

    @Composable
    private fun renderSecondIcon() {
        IconComponent.show(
            drawable = DesignRes.drawable.secondaryIcon,
            contentDescription =
                stringResource(DesignRes.string.secondaryIconDescription),
        )
    }

    @Composable
    private fun renderCancelShipmentText() {
        Text(
            text =
                stringResource(
                    Res.string.cancel_shipment_label,
                ),
        )
    }

    @Composable
    private fun renderRemoveAllPackagesText() {
        Text(
            text =
                stringResource(
                    Res.string.remove_all_packages_label,
                ),
        )
    }

    @Composable
    private fun renderLazyItem(scope: LazyItemScope) {
        Text(
            text =
                stringResource(
                    DesignRes.string.listItemText,
                ),
            modifier =
                Modifier.padding(
                    horizontal = ThemeSpacing.horizontal(),
                    vertical = 16.dp,
                ),
        )
    }

    @Composable
    private fun renderSealNumberText() {
        Text(
            text =
                stringResource(
                    Res.string.seal_number_label,
                ),
        )
    }

    @Composable
    private fun renderRowItem(scope: RowScope) {
        // contentDescription is null, so the icon carries no text of its own, and the add-package
        // label after it is the row's only text.
        IconComponent.show(
            drawable = DesignRes.drawable.addIcon,
            contentDescription = null,
        )
        Text(
            text =
                stringResource(
                    Res.string.add_package_label,
                ),
        )
    }
}
