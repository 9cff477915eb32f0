/*
 * Defines two reusable pieces of receipt button content, each an icon sized to the standard button
 * icon size, a spacer of the standard icon spacing, then a title-medium label from the signature
 * string resources. Because both live in an object, each use refers to the same lambda instance.
 */
package com.sydelio.feature.signature

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydelio.feature.signature.resources.Res
import com.sydelio.feature.signature.resources.no_receipt
import com.sydelio.feature.signature.resources.print_receipt
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.noReceiptIcon
import com.sydelio.ui.designsystem.resources.printReceiptIcon
import com.sydelio.ui.designsystem.components.Icon
import org.jetbrains.compose.resources.stringResource

internal object CashierReceiptSingletons {
    /**
     * Typed as a RowScope extension, which matches the content slot of Material buttons. The icon
     * gets a null content description, so the text beside it is the only description of the
     * button.
     */
    val printReceiptLambda: @Composable RowScope.() -> Unit = {
        Icon(icon = DesignRes.drawable.printReceiptIcon, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize))
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(text = stringResource(Res.string.print_receipt), style = MaterialTheme.typography.titleMedium)
    }
    /**
     * Same layout as printReceiptLambda, with the no-receipt icon and text.
     */
    val noReceiptLambda: @Composable RowScope.() -> Unit = {
        Icon(icon = DesignRes.drawable.noReceiptIcon, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize))
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        Text(text = stringResource(Res.string.no_receipt), style = MaterialTheme.typography.titleMedium)
    }
}
