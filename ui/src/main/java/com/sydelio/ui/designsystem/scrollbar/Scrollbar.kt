package com.sydelio.ui.designsystem.scrollbar

import androidx.compose.runtime.Composable
import io.github.oikvpqya.compose.fastscroller.ScrollbarStyle
import io.github.oikvpqya.compose.fastscroller.defaultScrollbarStyle as fastScrollerStyle

/** The program's scrollbar look. */
@Composable
fun defaultScrollbarStyle(): ScrollbarStyle = fastScrollerStyle()
