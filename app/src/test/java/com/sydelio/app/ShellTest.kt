/*
 * Tests the shell end to end against a fresh store in a temporary folder, and tests the
 * Navigator's stack and result rules without UI.
 */
package com.sydelio.app

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation3.runtime.result.ResultEffect
import com.sydelio.core.preference.Settings
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ShellTest {
    @Test
    fun shellStartsThroughTheGraphAndOpensARailItem() = runComposeUiTest {
        val home = createTempDirectory("shell")
        // The settings take the store file, the user name and the print folder, all inside the
        // temporary folder.
        val graph = AppGraph(Settings(home.resolve("store.db"), "admin", home.resolve("prints")))
        setContent { App(graph) }
        onNodeWithText("Reports").performClick()
        onNodeWithText("Purchase report").assertExists()
        // single() fails unless the signed-in account has exactly one location.
        assertEquals("Main yard", graph.session.account.locations.single().name)
    }

    @Test
    fun navigatorKeepsItsRootAndGoesBackToTheWantedRoute() {
        val navigator = Navigator(Route.Reports)
        // The same live list is read after each call, so each assert sees the navigator's changes
        // in place.
        val stack = navigator.navigationState.backStack
        navigator.goBack()
        assertEquals(listOf<Route>(Route.Reports), stack)

        navigator.navigate(Route.Inventory)
        navigator.navigate(Route.PackageSelect)
        // replace swaps the top entry, so [Reports, Inventory, PackageSelect] becomes [Reports,
        // Inventory, Prices].
        navigator.replace(Route.Prices)
        assertEquals(listOf(Route.Reports, Route.Inventory, Route.Prices), stack)
        navigator.popUntil(Route.Inventory::class)
        assertEquals(listOf(Route.Reports, Route.Inventory), stack)
        navigator.navigate(Route.Prices)
        // popUntil for a class not on the stack pops down to the root, so [Reports, Inventory,
        // Prices] becomes [Reports].
        navigator.popUntil(Route.CustomerSearch::class)
        assertEquals(listOf<Route>(Route.Reports), stack)
    }

    @Test
    fun aResultWaitsForTheEntryThatReceivesItsTypeUntilTheUserMovesOn() = runComposeUiTest {
        val navigator = Navigator(Route.Reports)
        val received = mutableStateListOf<String>()
        navigator.resultEventBus.sendResult("saved from the rail's screen")
        navigator.openTopLevel(Route.Inventory)
        navigator.navigate(Route.BuyerSelect)
        navigator.resultEventBus.sendResult("saved, nobody below takes it")
        navigator.goBack()
        navigator.navigate(Route.Prices)
        navigator.resultEventBus.sendResult(42)
        navigator.resultEventBus.sendResult("picked")
        navigator.goBack()
        // Of the three strings sent, the test expects only the last one, sent after the final
        // forward move, to reach a String receiver composed afterwards. The 42 is not a String.
        setContent { ResultEffect<String>(navigator.resultEventBus) { received += it } }
        waitForIdle()
        assertEquals(listOf("picked"), received)
    }
}
