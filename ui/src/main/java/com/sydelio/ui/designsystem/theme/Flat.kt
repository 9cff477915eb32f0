package com.sydelio.ui.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Whether the theme draws without shadows; this theme keeps them. */
@Composable
fun MaterialTheme.isFlat(): Boolean = false
