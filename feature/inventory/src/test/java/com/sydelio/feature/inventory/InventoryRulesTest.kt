/*
 * Runs the inventory rules end to end against the graph from InventoryTestStore, whose seed buys
 * 200 of copper over two ticket lines. Each test drives real view models and repository calls,
 * then blocks on their flows with awaitFirst until the expected state appears. The tests cover the
 * expected loose weight across a reconciliation, package filters by status and commodity, and
 * scans that add packages to a shipment or post a lookup message.
 */
package com.sydelio.feature.inventory

import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.PackageStatus
import com.sydelio.hardware.barcode.BarcodeResult
import com.sydelio.hardware.barcode.BarcodeSource
import com.sydelio.hardware.barcode.parseBarcode
import com.sydelio.ui.common.util.AccountLookup
import java.math.BigDecimal
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Test

class InventoryRulesTest {
    private val t = InventoryTestStore()
    private val repository = t.graph.inventory.inventory
    private val userId = t.graph.session.userId

    /**
     * Creates a copper draft through the repository, then sets its weight with raw SQL and returns
     * the new id. runBlocking bridges the suspending call into plain test code.
     */
    private fun packageOf(weight: String): PackageId = runBlocking {
        repository.createDraft(t.accountId, userId, null, null, t.copper).also {
            t.store.update("UPDATE packages SET weight = ? WHERE id = ?", weight, it.value)
        }
    }

    @Test
    fun expectedLooseWeightIsLastReconciliationPlusBoughtLessPackaged() {
        val load = t.factory<LoadViewModel.Factory>(LoadViewModel.Factory::class)
        packageOf("30")
        // The seeded purchases of 120 + 80 = 200, less the 30 packaged, give 170.
        assertEquals(BigDecimal("170"), load.create(t.copper).totalWeight.awaitFirst { it.value.compareTo(BigDecimal("170")) == 0 }.value)
        val first = load.create(t.copper)
        // Waits until the items and exactly one extra have loaded, so submit acts on the loaded
        // state.
        first.items.awaitFirst { it != null }; first.extras.awaitFirst { it?.size == 1 }
        first.submit(com.sydelio.core.common.value.Weight(BigDecimal("165")), "")
        first.navigationEvents.awaitFirst { it.isNotEmpty() }
        // The reconciled lines and package are closed: only what follows counts on top of 165.
        t.store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES ('t1', ?, '10', '2', '0')", t.copper.value)
        packageOf("4")
        val next = load.create(t.copper)
        // After the 165 reconciliation, 10 more bought and 4 more packaged give 165 + 10 - 4 =
        // 171.
        assertEquals(BigDecimal("171"), next.totalWeight.awaitFirst { it.value.compareTo(BigDecimal("171")) == 0 }.value)
        assertEquals(BigDecimal("-5"), next.containers.awaitFirst { it != null }!!.let { it.actualWeight - it.expectedWeight }.value)
    }

    @Test
    fun packageFiltersTreatNoStatusAsEveryStatusAndFilterByCommodity() {
        val draft = packageOf("1")
        val other = runBlocking { repository.createDraft(t.accountId, userId, "Loose", null) }
        val viewModel: InventoryViewModel = t.viewModel(InventoryViewModel::class)
        // Moving with a null shipment leaves other as the only UNASSIGNED package, which the
        // status filter below relies on.
        runBlocking { repository.moveToShipment(userId, other, null) }
        assertEquals(setOf(draft, other), viewModel.filteredItems.awaitFirst { it.size == 2 }.map { it.id }.toSet())
        viewModel.setFilters(PackageFilters(setOf(PackageStatus.UNASSIGNED), null, null))
        assertEquals(listOf(other), viewModel.filteredItems.awaitFirst { it.size == 1 }.map { it.id })
        // An empty status set keeps every status, so only the commodity narrows the list to the
        // copper draft.
        viewModel.setFilters(PackageFilters(emptySet(), null, t.copper))
        assertEquals(listOf(draft), viewModel.filteredItems.awaitFirst { it.map { p -> p.id } == listOf(draft) }.map { it.id })
    }

    @Test
    fun scansAssignTheIdTheyNameAndReportOthers() {
        val pkg = packageOf("5")
        assertEquals(BarcodeResult.Success(BuyerId(pkg.value)), parseBarcode("buyer:${pkg.value}"))
        assertIs<BarcodeResult.Failure>(parseBarcode("package:12"))
        assertIs<BarcodeResult.Failure>(parseBarcode("truck:${pkg.value}"))
        // The extra buffer lets tryEmit hand scans over without suspending. With no replay, a
        // value emitted while nothing collects is dropped.
        val scans = MutableSharedFlow<String>(extraBufferCapacity = 4)
        val lookup = AccountLookup()
        val shipment = runBlocking { repository.createShipment(t.accountId, userId) }
        val viewModel = ShipmentViewModel(repository, repository, t.graph.inventory.accounts, t.graph.printer, lookup, {}, BarcodeSource { scans }, t.accountId, userId, shipment)
        scans.tryEmit("package:${pkg.value}")
        // An unreadable scan adds no package. It only posts the single lookup message checked
        // below.
        scans.tryEmit("nonsense")
        assertEquals(listOf(pkg), viewModel.shipment.awaitFirst { it?.packages?.isNotEmpty() == true }!!.packages.map { it.id })
        assertEquals(1, lookup.messages.value.size)
        viewModel.releasePackages()
        viewModel.shipment.awaitFirst { it?.packages?.isEmpty() == true }
    }
}
