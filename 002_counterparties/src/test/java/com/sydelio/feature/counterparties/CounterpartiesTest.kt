package com.sydelio.feature.counterparties

import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.domain.counterparties.StoreContacts
import com.sydelio.domain.counterparties.StoreCustomers
import com.sydelio.domain.picture.PictureStore
import com.sydelio.domain.store.Store
import com.sydelio.domain.usecase.MergeCustomersUseCase
import com.sydelio.hardware.barcode.BarcodeScanner
import com.sydelio.hardware.print.CommercialReportStyle
import com.sydelio.hardware.print.ReportGenerator
import com.sydelio.hardware.scanner.NoLicenseScanner
import com.sydelio.signin.SignIn
import com.sydelio.ui.common.util.SnackbarHost
import java.math.BigDecimal
import java.nio.file.Files
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The part's jobs through its view models over a store on a temp file, and the rules they rest on. */
@OptIn(ExperimentalCoroutinesApi::class)
class CounterpartiesTest {
    private val dir = Files.createTempDirectory("counterparties")
    private val store = Store(dir.resolve("test.db"))
    private val session = SignIn.signIn(store, "tester")
    private val accountId = session.account.id
    private val customers = StoreCustomers(store)
    private val contacts = StoreContacts(store)

    private val noScanner = object : BarcodeScanner {
        override fun isAvailable() = false
        override val scans = emptyFlow<String>()
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() = Dispatchers.resetMain()

    private fun editor(id: CustomerId? = null) =
        CustomerEditViewModel(customers, PictureStore(dir.resolve("pictures")), SnackbarHost(), NoLicenseScanner, noScanner, { emptyList() }, accountId, id)

    private fun form(first: String?, last: String?, company: String? = null, licence: String? = null, phone: String? = null) =
        CustomerForm(first, last, company, null, null, licence, null, null, null, null, null, null, phone, null, null, null, null)

    private fun customer(first: String?, last: String?, licence: String? = null, phone: String? = null, company: String? = null): Customer {
        val c = Customer(CustomerId(), firstName = first, lastName = last, licenseNumber = licence, phone = phone, companyName = company, createdAt = Clock.System.now())
        runBlocking { customers.save(accountId, c) }
        return c
    }

    @Test fun createsACustomerAndRefusesAFormWithoutAName() {
        val blank = editor()
        blank.saveCustomer(form(" ", "", ""))
        assertNull(blank.state.value.customerSaved)
        assertFalse(form(null, " ", "").isValid())
        assertTrue(form(null, null, "Scrap Co").isValid())

        val vm = editor()
        vm.saveCustomer(form("Ana", "Ruiz", licence = "D1"))
        val saved = runBlocking { customers.getCustomer(vm.state.value.customerSaved!!) }!!
        assertEquals("Ana Ruiz", saved.name)
        assertEquals("D1", saved.licenseNumber)
    }

    @Test fun matchesAnotherCustomerByLicenceOrFamilyNameButNotItself() {
        val ana = customer("Ana", "Ruiz", licence = "D1")
        val vm = editor()
        vm.checkCustomerMatch(form(null, null, licence = "d1"))
        assertEquals(ana.id, vm.state.value.matchedCustomer?.id)
        vm.checkCustomerMatch(form("Eva", "Ruiz"))
        assertNull(vm.state.value.matchedCustomer)
        // A given name alone never searches.
        vm.checkCustomerMatch(form("Ana", null))
        assertNull(vm.state.value.matchedCustomer)
        val self = editor(ana.id)
        self.checkCustomerMatch(form("Ana", "Ruiz", licence = "D1"))
        assertNull(self.state.value.matchedCustomer)
    }

    @Test fun mergeKeepsTheChosenCustomerFillsBlanksAndMovesTickets() {
        val kept = customer("Ana", "Ruiz", licence = "D1")
        val other = customer("Bruno", "Diaz", phone = "555", company = "Diaz Metals")
        addTicket(other.id, 1, "2026-01-02T10:00:00", "10", "25.50")
        runBlocking { MergeCustomersUseCase(customers, accountId).merge(session.userId, kept.id, other.id) }
        val merged = runBlocking { customers.getCustomer(kept.id) }!!
        assertEquals("Ana", merged.firstName)
        assertEquals("D1", merged.licenseNumber)
        assertEquals("555", merged.phone)
        assertEquals("Diaz Metals", merged.companyName)
        assertNull(runBlocking { customers.getCustomer(other.id) })
        assertEquals(listOf(kept.id.value.toString()), store.query("SELECT customer_id FROM tickets") { it.getString(1) })
    }

    @Test fun reportTotalsTheTicketsInThePeriod() {
        val ana = customer("Ana", "Ruiz")
        addTicket(ana.id, 1, "2026-01-02T10:00:00", "10", "25.50")
        addTicket(ana.id, 2, "2026-01-03T10:00:00", "5", "10.25")
        addTicket(ana.id, 3, "2026-02-10T10:00:00", "100", "999.00")
        val report = runBlocking {
            ReportGenerator(store).generate(accountId, ana.id, LocalDate(2026, 1, 1), LocalDate(2026, 1, 31), CommercialReportStyle.ByTicket)
        }!!
        assertEquals(2, report.rows.size)
        assertEquals(BigDecimal("35.75"), report.totalAmount)
        assertEquals(0, BigDecimal("15").compareTo(report.totalWeight))
    }

    @Test fun savesBuyersAndCarriersWithANameOnly() {
        val buyers = BuyerEditViewModel(contacts, accountId, null)
        buyers.saveBuyer(BuyerSave(BuyerId(), accountId, " ", "", "", "", "", "", "", "", "", "", ""))
        assertNull(buyers.uiState.value.saved)
        val buyer = BuyerSave(BuyerId(), accountId, "North Mill", "", "", "", "", "", "", "", "", "", "")
        buyers.saveBuyer(buyer)
        assertEquals("North Mill", runBlocking { contacts.getBuyer(buyer.id) }?.name)

        val carriers = CarrierEditViewModel(contacts, accountId, null)
        val carrier = CarrierSave(CarrierId(), accountId, "Fast Haul", "", "", "", "", "", "", "", "", "", "")
        carriers.saveCarrier(carrier)
        assertEquals(carrier.id, carriers.state.value.savedCarrierId)
        assertEquals("Fast Haul", runBlocking { contacts.getCarrier(carrier.id) }?.name)
    }

    private fun addTicket(customer: CustomerId, number: Int, at: String, weight: String, amount: String) {
        val id = Uuid.random().toString()
        store.update("INSERT INTO tickets (id, account_id, number, customer_id, created_at) VALUES (?, ?, ?, ?, ?)", id, accountId.value.toString(), number, customer.value.toString(), at)
        store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES (?, ?, ?, '1', ?)", id, commodity(), weight, amount)
    }

    private fun commodity(): String =
        store.query("SELECT id FROM commodities") { it.getString(1) }.firstOrNull() ?: Uuid.random().toString().also { c ->
            val cat = Uuid.random().toString()
            store.update("INSERT INTO categories (id, account_id, name) VALUES (?, ?, 'Metals')", cat, accountId.value.toString())
            store.update("INSERT INTO commodities (id, account_id, category_id, name) VALUES (?, ?, ?, 'Copper')", c, accountId.value.toString(), cat)
        }
}
