/*
 * Each test gets a program graph built over a store file and a print folder inside a fresh
 * temporary directory. Dispatchers.Main is replaced by a dedicated single thread for the length of
 * the test. Tests get view models through the graph's provider map. They block on flows or
 * conditions for at most five seconds.
 */
package com.sydelio.feature.catalog

import androidx.lifecycle.ViewModel
import com.sydelio.app.AppGraph
import com.sydelio.core.preference.Settings
import java.nio.file.Files
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before

/** The program's graph over a store in a temporary folder, with Main on a thread of its own. */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
abstract class CatalogFixture {
    private val dir = Files.createTempDirectory("catalog-test")
    val printFolder = dir.resolve("prints")
    /**
     * Lazy, so the graph is built on first use inside a test body, which runs after setMain has
     * installed the main thread.
     */
    val graph by lazy { AppGraph(Settings(dir.resolve("store.db"), "admin", printFolder)) }
    private val main = newSingleThreadContext("main")

    @Before
    fun setMain() = Dispatchers.setMain(main)

    @After
    fun tearDown() {
        // Main is reset before the thread is closed, so Main no longer points at the thread when
        // it shuts down.
        Dispatchers.resetMain()
        main.close()
    }

    /**
     * Calls the provider function registered for kClass. getValue throws if none is registered,
     * and the cast to VM is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> viewModel(kClass: KClass<VM>): VM = graph.catalog.viewModelProviders.getValue(kClass)() as VM

    /**
     * Returns the first emitted value that matches predicate. If none arrives within 5000 ms,
     * withTimeout throws and the test fails.
     */
    fun <T> Flow<T>.await(predicate: (T) -> Boolean): T = runBlocking { withTimeout(5000) { first(predicate) } }

    /**
     * Polls condition every 20 ms, for at most 5000 ms.
     */
    fun waitUntil(condition: () -> Boolean) = runBlocking {
        withTimeout(5000) { while (!condition()) kotlinx.coroutines.delay(20) }
    }
}
