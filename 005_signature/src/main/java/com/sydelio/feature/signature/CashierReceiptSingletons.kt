package com.sydelio.feature.signature

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydelio.feature.signature.res.Res.ResourceReceiver
import com.sydelio.feature.signature.res.getPrintReceipt
import com.sydelio.feature.signature.res.getNoReceipt
import com.sydelio.ui.designsystem.resources.DrawableIcons
import com.sydelio.ui.designsystem.resources.DesignResources.ReceiptIcons
import com.sydelio.ui.designsystem.components.IconComposables
import org.jetbrains.compose.resources.stringResource

/**
 * Held in an object so every read returns the same lambda instance rather than a new one per call.
 */
internal object CashierReceiptSingletons {
    /**
     * Icon, spacer and label sized to Material button defaults. The icon has no content
     * description because the label beside it names the action.
     */
    val firstItemLambda: @Composable RowScope.() -> Unit = {
        IconComposables.Icon(icon = DrawableIcons.printReceiptIcon(ReceiptIcons), contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize))
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(text = stringResource(getPrintReceipt(ResourceReceiver)), style = MaterialTheme.typography.titleMedium)
    }
    /**
     * Same layout as firstItemLambda, with the no-receipt icon and text.
     */
    val secondItemLambda: @Composable RowScope.() -> Unit = {
        IconComposables.Icon(icon = DrawableIcons.noReceiptIcon(ReceiptIcons), contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize))
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(text = stringResource(getNoReceipt(ResourceReceiver)), style = MaterialTheme.typography.titleMedium)
    }
}
