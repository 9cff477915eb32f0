/*
 * Runs each job of the inventory feature against an InventoryTestStore whose seeded data holds the
 * commodity Copper with 200 loose. Each test obtains a view model from the store's graph or
 * factories and calls its actions. It then waits on the view model's flows with awaitFirst until a
 * matching value appears and asserts on that value. The first test also renders
 * ShipmentListContent to exercise its search field.
 */
package com.sydelio.feature.inventory

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.waitUntilExactlyOneExists
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.ShipmentStatus
import com.sydelio.hardware.barcode.BarcodeSource
import com.sydelio.hardware.print.PrintRequest
import com.sydelio.ui.common.util.AccountLookup
import java.math.BigDecimal
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** One test per job of the inventory part, through its view models as the graph makes them. */
@OptIn(ExperimentalTestApi::class)
class InventoryJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own store.
     */
    private val t = InventoryTestStore()
    private val inventory = t.graph.inventory

    /**
     * Creates a shipment first, blocking until it exists, then builds ShipmentViewModel by hand
     * for it. Whatever the view model hands to the send lambda is collected in sent.
     */
    private fun shipmentViewModel(scans: BarcodeSource = BarcodeSource { emptyFlow() }, sent: MutableList<Any> = mutableListOf(), lookup: AccountLookup = AccountLookup()): ShipmentViewModel {
        val id = runBlocking { inventory.inventory.createShipment(t.accountId, t.graph.session.userId) }
        return ShipmentViewModel(inventory.inventory, inventory.inventory, inventory.accounts, t.graph.printer, lookup, { sent += it }, scans, t.accountId, t.graph.session.userId, id)
    }

    @Test
    fun inventoryListsCommoditiesAndCreatesPackagesAndShipments() = runComposeUiTest {
        val viewModel: InventoryViewModel = t.viewModel(InventoryViewModel::class)
        // single() also asserts that the seeded data yields exactly one commodity row.
        val row = viewModel.items.awaitFirst { it.isNotEmpty() }.single()
        assertEquals("Copper" to BigDecimal("200"), row.commodityName to row.looseWeight.value)
        viewModel.addPackageChange()
        viewModel.addShipmentChange()
        // Waits until both changes are queued; their order is not checked.
        val changes = viewModel.pendingChanges.awaitFirst { it.size == 2 }
        assertTrue(changes.any { it is NavigationTarget.NavigateToPackage } && changes.any { it is NavigationTarget.NavigateToShipment })
        assertEquals(1, viewModel.shipments.awaitFirst { it.isNotEmpty() }.size)
        // The search finds the shipment by its origin's name, in any case.
        setContent { ShipmentListContent(viewModel) {} }
        onNode(hasSetTextAction()).performTextInput("main yard")
        // Waits up to 5000 ms for exactly one node with this text.
        waitUntilExactlyOneExists(hasText("BOL-0001 Main yard"), 5_000)
    }

    @Test
    fun commodityInventoryShowsLooseStockAndMakesAPackageOfIt() {
        val viewModel = t.factory<CommodityInventoryViewModel.Factory>(CommodityInventoryViewModel.Factory::class).create(t.copper)
        assertEquals(BigDecimal("200"), viewModel.uiState.awaitFirst { it.loaded }.looseInventory.value)
        viewModel.createPackage()
        // Waits for both the queued event and the observed package list, since they are updated by
        // separate paths.
        val state = viewModel.uiState.awaitFirst { it.events.isNotEmpty() && it.packages.isNotEmpty() }
        assertEquals(state.packages.single().id, (state.events.single() as PackageNavigationTarget.NavigateToPackage).packageId)
    }

    @Test
    fun reconcileRecordsTheActualWeightAndCloses() {
        val viewModel = t.factory<LoadViewModel.Factory>(LoadViewModel.Factory::class).create(t.copper)
        // Waits for items and extras to load before submitting.
        viewModel.items.awaitFirst { it != null }
        viewModel.extras.awaitFirst { it != null }
        viewModel.submit(Weight(BigDecimal("190")), "")
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateBack), viewModel.navigationEvents.awaitFirst { it.isNotEmpty() })
        // The newest reconciliation records 200 expected and 190 actual, an adjustment of -10.
        val last = viewModel.containers.awaitFirst { it != null }!!
        assertEquals(BigDecimal("200") to BigDecimal("190"), last.expectedWeight.value to last.actualWeight.value)
        // compareTo ignores BigDecimal scale, so 190 and 190.00 both match here, where equals
        // would not.
        assertEquals(BigDecimal("190"), viewModel.totalWeight.awaitFirst { it.value.compareTo(BigDecimal("190")) == 0 }.value)
    }

    @Test
    fun shipmentSavesBuyerRefusesAStatusWithoutDateAndPrints() {
        val sent = mutableListOf<Any>()
        val lookup = AccountLookup()
        val viewModel = shipmentViewModel(sent = sent, lookup = lookup)
        viewModel.shipment.awaitFirst { it != null }
        val buyer = BuyerId(Uuid.random())
        // The buyer row is inserted straight into the store so that assignBuyer can find it.
        t.store.update("INSERT INTO buyers (id, account_id, name) VALUES (?, ?, 'Metals Inc')", buyer.value, t.accountId.value)
        viewModel.assignBuyer(buyer)
        assertEquals("Metals Inc", viewModel.shipment.awaitFirst { it?.buyer != null }!!.buyer!!.name)
        viewModel.setStatus(ShipmentStatus.IN_TRANSIT)
        // The refusal is observed as exactly one message in lookup.messages.
        assertEquals(1, lookup.messages.value.size)
        viewModel.cancelShipment()
        viewModel.shipment.awaitFirst { it?.status == ShipmentStatus.CANCELLED }
        viewModel.printBillOfLading()
        // Waits for printing to end before reading what was sent.
        viewModel.uiState.awaitFirst { !it.printing }
        assertTrue((sent.single() as PrintRequest).documents(com.sydelio.hardware.print.PrinterType.Document).single().lines.contains("Buyer: Metals Inc"))
    }

    @Test
    fun packageSelectListsFreePackagesAndCreatesADraft() {
        val viewModel: PackageListViewModel = t.viewModel(PackageListViewModel::class)
        viewModel.addItem()
        val event = viewModel.items.awaitFirst { it.isNotEmpty() }.single()
        // The queued event points at the one package that the summaries flow lists.
        assertEquals(event.packageId, viewModel.entries.awaitFirst { it.isNotEmpty() }.single().packageId)
    }
}
