/*
 * Wraps content in a MaterialTheme with a light colour scheme. It also exposes padding and
 * scrollbar values, both as plain values and as composable getters.
 */
package com.sydelio.ui.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.github.oikvpqya.compose.fastscroller.ScrollbarStyle
import io.github.oikvpqya.compose.fastscroller.defaultScrollbarStyle

/**
 * Only these four roles are set. Every other role of the scheme, such as surface and error, keeps
 * lightColorScheme's default.
 */
private val colors =
    lightColorScheme(
        primary = Color(0xFF2E6B30),
        onPrimary = Color.White,
        secondary = Color(0xFF55624C),
        tertiary = Color(0xFF386568),
    )

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors, content = content)
}

/** Padding around a screen's content. */
val screenPadding = 16.dp

/** The style of every scrollbar. */
@Composable
fun scrollbarStyle(): ScrollbarStyle = defaultScrollbarStyle()

/** Padding at a screen's sides. */
val horizontalPadding = 16.dp

/**
 * screenPadding and horizontalPadding are separate 16.dp values, so editing one leaves the other
 * unchanged. screenHorizontalPadding, buttonEdgePadding and AppDimens.horizontalPadding follow
 * horizontalPadding only.
 */
@androidx.compose.runtime.Composable
fun screenHorizontalPadding(): androidx.compose.ui.unit.Dp = horizontalPadding

/** Space between a button and the screen's edge. */
@androidx.compose.runtime.Composable
fun buttonEdgePadding(): androidx.compose.ui.unit.Dp = horizontalPadding

object AppDimens {
    @androidx.compose.runtime.Composable
    fun horizontalPadding(): androidx.compose.ui.unit.Dp = com.sydelio.ui.designsystem.theme.horizontalPadding
}
