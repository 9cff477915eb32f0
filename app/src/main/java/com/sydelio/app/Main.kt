/*
 * Builds the app graph, and with it the store and the signed-in session, before opening one 1280
 * by 800 dp window that shows App. Closing the window exits the application.
 */
package com.sydelio.app

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.sydelio.core.preference.Settings

fun main() {
    val graph = AppGraph(Settings.fromEnvironment())
    application {
        Window(
            onCloseRequest = ::exitApplication,
            title = "Sydelio",
            state = rememberWindowState(width = 1280.dp, height = 800.dp),
        ) {
            App(graph)
        }
    }
}
