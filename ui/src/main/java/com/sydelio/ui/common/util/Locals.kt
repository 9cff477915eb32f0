package com.sydelio.ui.common.util

import androidx.compose.runtime.staticCompositionLocalOf
import com.sydelio.core.model.Account

/** The signed-in account, provided by the window. */
val LocalAccount = staticCompositionLocalOf<Account> { error("No account signed in") }
