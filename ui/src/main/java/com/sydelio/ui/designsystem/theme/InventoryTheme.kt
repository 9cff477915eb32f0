/*
 * Supplies shipment-status row colours and a horizontal spacing value to composables. Both are
 * fixed values, so every caller gets the same result.
 */
package com.sydelio.ui.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Background colours of a shipment's row by its status. */
class StatusColors(val inTransit: Color, val delivered: Color, val lost: Color, val completed: Color, val cancelled: Color)

private val statusColorSet =
    StatusColors(
        inTransit = Color(0xFFE3F2FD),
        delivered = Color(0xFFE8F5E9),
        lost = Color(0xFFFFEBEE),
        completed = Color(0xFFF1F8E9),
        cancelled = Color(0xFFEEEEEE),
    )

val MaterialTheme.statusColors: StatusColors
    @Composable get() = statusColorSet

/** The horizontal gutter of screens and lists: [screenPadding]. */
object ThemeSpacing {
    /**
     * current is 16.dp, taken from screenPadding in Theme.kt. Both horizontal() and gutter()
     * return it, so changing screenPadding changes all three.
     */
    val current: Dp = screenPadding
}

@Composable
fun ThemeSpacing.horizontal(): Dp = current

@Composable
fun gutter(): Dp = ThemeSpacing.current
