package com.sydelio.ui.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** An icon from the design system's drawables, tinted like material icons. */
@Composable
fun Icon(icon: DrawableResource, contentDescription: String?, modifier: Modifier = Modifier) {
    androidx.compose.material3.Icon(painterResource(icon), contentDescription, modifier)
}
