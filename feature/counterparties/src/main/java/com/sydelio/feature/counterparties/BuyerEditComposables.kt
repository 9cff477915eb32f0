/*
 * Supplies reusable button content made of a save icon, a standard gap and a localized save label.
 * The content is a single composable lambda over RowScope, so it fits a button's content slot.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.save_buyer_label
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Holding the content in a val of an object means every caller passes the same lambda instance.
 * Because it is a RowScope extension, it can only be used where Row-scoped content is expected,
 * such as a Material3 Button. The icon's null contentDescription leaves the adjacent label text to
 * describe the action.
 */
object BuyerEditComposables {

    /** Button content: icon, spacing and label. */
    val iconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = rememberVectorPainter(Icons.Default.Save),
            contentDescription = null,
            modifier = Modifier.size(ButtonDefaults.IconSize),
        )
        Spacer(Modifier.width(ButtonDefaults.IconSpacing))
        Text(stringResource(Res.string.save_buyer_label))
    }
}
