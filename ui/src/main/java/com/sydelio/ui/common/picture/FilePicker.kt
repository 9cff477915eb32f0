/*
 * Builds a launcher that, when launched, starts a coroutine in the composition's scope, opens
 * FileKit's picker on Dispatchers.IO and passes the picked file, or null, to onResult back on that
 * scope's dispatcher.
 */
package com.sydelio.ui.common.picture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.PickerResultLauncher
import io.github.vinceglb.filekit.dialogs.openFilePicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * FileKit's file picker launcher, with the dialog opened off the UI thread: FileKit 0.12's own launcher
 * shows the AWT dialog inside a task of Compose's dispatcher, whose modal loop runs that dispatcher's
 * tasks again and breaks them (ClassCastException, the program exits).
 */
@Composable
fun rememberFilePickerLauncher(type: FileKitType, onResult: (PlatformFile?) -> Unit): PickerResultLauncher {
    val scope = rememberCoroutineScope()
    // Both inputs go through rememberUpdatedState because the launcher below is remembered once,
    // with no keys, and must still see the latest type and callback.
    val currentType by rememberUpdatedState(type)
    val currentOnResult by rememberUpdatedState(onResult)
    return remember { PickerResultLauncher { scope.launch { currentOnResult(withContext(Dispatchers.IO) { FileKit.openFilePicker(currentType) }) } } }
}
