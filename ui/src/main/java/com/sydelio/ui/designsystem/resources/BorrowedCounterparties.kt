package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.StringResource

// Borrowed from catalog (001), which owns the save string.
val Res.string.save: StringResource get() = designString("save")
