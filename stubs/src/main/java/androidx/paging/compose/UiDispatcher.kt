// Stand-in for paging-compose's Android-only UiDispatcher (left out of the unzipped aar): on the desktop
// the UI dispatcher is Swing's Dispatchers.Main.
@file:JvmName("UiDispatcher_androidKt")

package androidx.paging.compose

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

val uiDispatcher: CoroutineContext = Dispatchers.Main
