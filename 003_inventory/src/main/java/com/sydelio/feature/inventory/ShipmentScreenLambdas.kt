package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.feature.inventory.labels.InventoryStrings
import com.sydelio.feature.inventory.labels.ShipmentResources
import com.sydelio.ui.designsystem.components.IconComponent
import com.sydelio.ui.designsystem.resources.DesignResources
import com.sydelio.ui.designsystem.resources.Drawables
import com.sydelio.ui.designsystem.resources.LabelCatalog
import com.sydelio.ui.designsystem.resources.SubtitleCatalog
import com.sydelio.ui.designsystem.theme.ThemeSpacing
import org.jetbrains.compose.resources.stringResource

/** Holder object for composable lambdas in ShipmentScreen. */
internal object ShipmentScreenLambdas {
    /**
     * Each lambda is created once, when the object is initialized. Every read returns that same
     * instance, so callers get an identical parameter on each recomposition rather than a fresh
     * lambda.
     */
    val firstIcon: @Composable () -> Unit = { renderFirstIcon() }

    val secondIcon: @Composable () -> Unit = { renderSecondIcon() }

    val firstText: @Composable () -> Unit = { renderFirstText() }

    val secondText: @Composable () -> Unit = { renderSecondText() }

    /**
     * The LazyItemScope receiver is passed on as an argument, so the item content can be a plain
     * private function.
     */
    val lazyItemText: @Composable LazyItemScope.() -> Unit = {
        renderLazyItem(this)
    }

    val thirdText: @Composable () -> Unit = { renderThirdText() }

    val rowItem: @Composable RowScope.() -> Unit = { renderRowItem(this) }

    @Composable
    private fun renderFirstIcon() {
        IconComponent.show(
            drawable = Drawables.primaryIcon(DesignResources.DrawableKeys),
            contentDescription =
                stringResource(SubtitleCatalog.primaryIconDescription(DesignResources.StringKeys)),
        )
    }

    @Composable
    private fun renderSecondIcon() {
        IconComponent.show(
            drawable = Drawables.secondaryIcon(DesignResources.DrawableKeys),
            contentDescription =
                stringResource(LabelCatalog.secondaryIconDescription(DesignResources.StringKeys)),
        )
    }

    @Composable
    private fun renderFirstText() {
        Text(
            text =
                stringResource(
                    InventoryStrings.getCancelShipmentLabel(
                        ShipmentResources.Labels,
                    ),
                ),
        )
    }

    @Composable
    private fun renderSecondText() {
        Text(
            text =
                stringResource(
                    InventoryStrings.getRemoveAllPackagesLabel(
                        ShipmentResources.Labels,
                    ),
                ),
        )
    }

    @Composable
    private fun renderLazyItem(scope: LazyItemScope) {
        Text(
            text =
                stringResource(
                    LabelCatalog.listItemText(DesignResources.StringKeys),
                ),
            modifier =
                Modifier.padding(
                    horizontal = ThemeSpacing.horizontal(),
                    vertical = 16.dp,
                ),
        )
    }

    @Composable
    private fun renderThirdText() {
        Text(
            text =
                stringResource(
                    InventoryStrings.getSealNumberLabel(
                        ShipmentResources.Labels,
                    ),
                ),
        )
    }

    @Composable
    private fun renderRowItem(scope: RowScope) {
        // Passing null gives the icon no description of its own. The label text emitted next in
        // the same row names the action.
        IconComponent.show(
            drawable = Drawables.addIcon(DesignResources.DrawableKeys),
            contentDescription = null,
        )
        // A Row places its children in call order, so the icon sits before this label.
        Text(
            text =
                stringResource(
                    InventoryStrings.getAddPackageLabel(
                        ShipmentResources.Labels,
                    ),
                ),
        )
    }
}
