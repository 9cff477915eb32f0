/*
 * Supplies the save and clear button labels, each reading one string from the design system's
 * resources when composed.
 */
package com.sydelio.feature.signature

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.primaryButtonText
import com.sydelio.ui.designsystem.resources.secondaryButtonText
import org.jetbrains.compose.resources.stringResource

/**
 * Text-only button contents, kept as single instances so callers always pass the same lambda.
 */
internal object SignatureScreenSingletons {
    /**
     * Shows the design system's primary button string, so changing that shared string also changes
     * this save label.
     */
    val saveButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(DesignRes.string.primaryButtonText)) }
    /**
     * Shows the secondary button string with no style set, so it takes the text style of the
     * enclosing button.
     */
    val clearButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(DesignRes.string.secondaryButtonText)) }
}
