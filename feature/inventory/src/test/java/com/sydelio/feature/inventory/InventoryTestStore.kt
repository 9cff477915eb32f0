/*
 * Builds a fresh AppGraph over a store in a new temporary folder for each instance, then seeds one
 * commodity and a ticket that buys it twice, 120 and 80, so every test starts from 200 bought.
 * viewModel and factory take view models and assisted factories out of the graph's maps by class.
 */
package com.sydelio.feature.inventory

import com.sydelio.app.AppGraph
import com.sydelio.core.model.CommodityId
import com.sydelio.core.preference.Settings
import java.nio.file.Files
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout

/** The program's graph over a store in a temporary folder, with one commodity bought twice. */
class InventoryTestStore {
    init {
        // Initializers and init blocks run in order, so this runs before the graph below is built,
        // and Main work in its view models runs eagerly.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    private val dir = Files.createTempDirectory("inventory-test")
    val graph = AppGraph(Settings(dir.resolve("store.db"), "tester", dir.resolve("prints")))
    val store = graph.store
    val accountId = graph.session.account.id
    val copper = CommodityId(Uuid.parse("11111111-1111-1111-1111-111111111111"))

    /**
     * This block must follow the properties above because it uses store, accountId and copper.
     */
    init {
        store.update("INSERT INTO commodities (id, account_id, name) VALUES (?, ?, 'Copper')", copper.value, accountId.value)
        store.update("INSERT INTO tickets (id, account_id, number, created_at) VALUES ('t1', ?, 1, '2025-01-01T00:00:00Z')", accountId.value)
        listOf("120", "80").forEach {
            store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES ('t1', ?, ?, '2', '0')", copper.value, it)
        }
    }

    /**
     * getValue throws when nothing is registered for kind. Both casts are unchecked, so a wrong T
     * fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(kind: kotlin.reflect.KClass<*>): T = graph.inventory.viewModelProviders.getValue(kind as kotlin.reflect.KClass<androidx.lifecycle.ViewModel>)() as T

    @Suppress("UNCHECKED_CAST")
    fun <F> factory(kind: kotlin.reflect.KClass<*>): F = graph.inventory.assistedFactories.getValue(kind as kotlin.reflect.KClass<dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory>)() as F
}

/** The first value of this flow that [predicate] accepts, waiting at most five seconds. */
fun <T> Flow<T>.awaitFirst(predicate: (T) -> Boolean): T = runBlocking { withTimeout(5000) { first(predicate) } }
