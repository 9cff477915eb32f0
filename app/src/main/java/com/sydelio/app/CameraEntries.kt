/*
 * The camera entry draws nothing of its own. A LaunchedEffect keyed on the route does the work
 * once, hands any picked file back through the navigator's result bus, and then pops the entry.
 * The picture entry is an ordinary screen whose back action pops it.
 */
package com.sydelio.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.EntryProviderScope
import com.sydelio.ui.camera.pickImageFile
import com.sydelio.ui.camera.readBarcode
import com.sydelio.ui.designsystem.components.ImageFromPath
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.navigation.CameraReturnValue
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path

/**
 * Route.Camera: the camera stand-in lets the user pick an image file in place of a photo (its barcode,
 * when one is expected, read with zxing) and sends it back. Route.Picture: a stored picture, full size.
 */
fun EntryProviderScope<Route>.cameraEntries(navigator: Navigator) {
    entry<Route.Camera> { route ->
        LaunchedEffect(route) {
            // File picking and barcode reading run on the IO dispatcher, off the UI thread. A null
            // file means nothing was picked: no result is sent, but the entry still leaves.
            val file = withContext(Dispatchers.IO) { pickImageFile(route.purpose.name) }
            if (file != null) {
                val barcode = if (route.expectBarcode) withContext(Dispatchers.IO) { readBarcode(file) } else null
                navigator.resultEventBus.sendResult(CameraReturnValue(route.key, file.path, false, barcode))
            }
            // This runs after sendResult, so the result is already waiting when the caller's entry
            // is back on top.
            navigator.goBack()
        }
    }
    entry<Route.Picture> { route ->
        ScreenScaffold(title = route.picture.uri.substringAfterLast('/'), onBack = { navigator.goBack() }) {
            ImageFromPath(Path(route.picture.uri), null, Modifier.fillMaxSize().padding(16.dp))
        }
    }
}
