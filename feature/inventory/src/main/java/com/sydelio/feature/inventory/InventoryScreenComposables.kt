/*
 * Holds fixed composable lambdas for the inventory screen, and all but one draw a single Icon or
 * Text from compose resources. Most strings and icons come from the design-system Res, while the
 * loose and packaged labels come from the inventory module's own Res. As object vals, the lambdas
 * are created once, when the object is first accessed.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.feature.inventory.resources.loose_inventory_label
import com.sydelio.feature.inventory.resources.packaged_inventory_label
import com.sydelio.ui.designsystem.resources.Res
import com.sydelio.ui.designsystem.resources.actionIcon
import com.sydelio.ui.designsystem.resources.actionLabel
import com.sydelio.ui.designsystem.resources.defaultOptionLabel
import com.sydelio.ui.designsystem.resources.screenIcon
import com.sydelio.ui.designsystem.resources.screenIconDescription
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Composable lambdas used by the inventory screen.
internal object InventoryScreenComposables {
    val iconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(resource = Res.drawable.screenIcon),
            contentDescription = stringResource(
                resource = Res.string.screenIconDescription
            )
        )
    }

    /**
     * The label text is the design-system default option label, not an inventory-specific string.
     */
    val inventoryLabelLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(
                resource = Res.string.defaultOptionLabel
            )
        )
    }

    /**
     * The fully qualified Res selects the inventory module's string, since the imported Res is the
     * design-system one; packagedInventoryLabelLambda follows the same rule.
     */
    val looseInventoryLabelLambda:
        @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(
                    com.sydelio.feature.inventory.resources.Res.string.loose_inventory_label
                )
            )
        }

    val packagedInventoryLabelLambda:
        @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(
                    com.sydelio.feature.inventory.resources.Res.string.packaged_inventory_label
                )
            )
        }

    /**
     * Emits nothing and ignores its RowScope parameter, so any row slot given this lambda stays
     * empty.
     */
    val rowLambda: @Composable (RowScope) -> Unit = @Composable {

    }

    val actionLabelLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(
                resource = Res.string.actionLabel
            )
        )
    }

    /**
     * contentDescription is null, so accessibility services treat this icon as decorative, unlike
     * iconLambda, which supplies a description.
     */
    val trailingIconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(resource = Res.drawable.actionIcon),
            contentDescription = null
        )
    }
}
