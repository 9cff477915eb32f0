/*
 * Tests the counterparties view models and domain helpers directly, without UI, against a real
 * Store on a temp file signed in as a test user. Dispatchers.Main is swapped for an unconfined
 * test dispatcher around each test, so work launched on it runs at once on the calling thread.
 * Work that finishes later is awaited with the polling waitFor. Both scanners are stubbed as
 * absent. Tickets, commodities and shipments are inserted with raw SQL, and outcomes are read back
 * through the repositories or by querying the store.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.domain.counterparties.StoreContacts
import com.sydelio.domain.counterparties.StoreCustomers
import com.sydelio.domain.counterparties.StoreVehicles
import com.sydelio.domain.picture.PictureStore
import com.sydelio.domain.store.Store
import com.sydelio.domain.usecase.MergeCustomersUseCase
import com.sydelio.hardware.barcode.BarcodeScanner
import com.sydelio.hardware.print.CommercialReportStyle
import com.sydelio.hardware.print.ReportGenerator
import com.sydelio.hardware.scanner.LicenseScanner
import com.sydelio.hardware.scanner.ScannerId
import com.sydelio.signin.SignIn
import com.sydelio.stubs.print.PdfPrinter
import com.sydelio.ui.common.print.PrintHandler
import com.sydelio.ui.common.util.SnackbarHost
import java.math.BigDecimal
import java.nio.file.Files
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The part's jobs through its view models over a store on a temp file, and the rules they rest on. */
@OptIn(ExperimentalCoroutinesApi::class)
class CounterpartiesTest {
    private val dir = Files.createTempDirectory("counterparties")
    private val store = Store(dir.resolve("test.db"))
    /**
     * The session's account id scopes every save and insert, and its user id is passed wherever a
     * change is attributed to a user.
     */
    private val session = SignIn.signIn(store, "tester")
    private val accountId = session.account.id
    private val customers = StoreCustomers(store)
    private val contacts = StoreContacts(store)

    /**
     * A licence scanner with no device: no scanner id, no events, and scans return no files.
     */
    private val noLicenseScanner = object : LicenseScanner {
        override val scanner: ScannerId? = null

        override fun events(id: ScannerId) = kotlinx.coroutines.flow.emptyFlow<Unit>()

        override suspend fun scan(id: ScannerId) = emptyList<kotlinx.io.files.Path>()
    }
    /**
     * A barcode scanner that reports itself unavailable and never emits.
     */
    private val noScanner = object : BarcodeScanner {
        override fun isAvailable() = false
        override val scans = emptyFlow<String>()
    }

    /**
     * The unconfined main dispatcher makes viewModelScope work start eagerly; tearDown restores
     * the real one so tests do not leak it.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * A null id edits a new customer; the lambda argument always returns an empty list.
     */
    private fun editor(id: CustomerId? = null) =
        CustomerEditViewModel(customers, PictureStore(dir.resolve("pictures")), SnackbarHost(), noLicenseScanner, noScanner, { emptyList() }, accountId, id)

    /**
     * The form is positional: first name, last name and company lead, licence is sixth, phone is
     * thirteenth, and all seventeen other slots are null.
     */
    private fun form(first: String?, last: String?, company: String? = null, licence: String? = null, phone: String? = null) =
        CustomerForm(first, last, company, null, null, licence, null, null, null, null, null, null, phone, null, null, null, null)

    private fun customer(first: String?, last: String?, licence: String? = null, phone: String? = null, company: String? = null): Customer {
        val c = Customer(CustomerId(), firstName = first, lastName = last, licenseNumber = licence, phone = phone, companyName = company, createdAt = Clock.System.now())
        runBlocking { customers.save(accountId, c) }
        return c
    }

    @Test fun createsACustomerAndRefusesAFormWithoutAName() {
        val blank = editor()
        // Whitespace-only names are refused, so no saved id is set.
        blank.saveCustomer(form(" ", "", ""))
        assertNull(blank.state.value.customerSaved)
        // A whitespace last name with an empty company is invalid, but a company alone is enough.
        assertFalse(form(null, " ", "").isValid())
        assertTrue(form(null, null, "Scrap Co").isValid())

        val vm = editor()
        vm.saveCustomer(form("Ana", "Ruiz", licence = "D1"))
        val saved = runBlocking { customers.getCustomer(vm.state.value.customerSaved!!) }!!
        // The saved name joins the first and last names with a space.
        assertEquals("Ana Ruiz", saved.name)
        assertEquals("D1", saved.licenseNumber)
    }

    @Test fun matchesAnotherCustomerByLicenceOrFamilyNameButNotItself() {
        val ana = customer("Ana", "Ruiz", licence = "D1")
        val vm = editor()
        // A lower-case licence still matches the stored upper-case one.
        vm.checkCustomerMatch(form(null, null, licence = "d1"))
        assertEquals(ana.id, vm.state.value.matchedCustomer?.id)
        // A different given name with the same family name gives no match, and each check clears
        // the previous result.
        vm.checkCustomerMatch(form("Eva", "Ruiz"))
        assertNull(vm.state.value.matchedCustomer)
        // A given name alone never searches.
        vm.checkCustomerMatch(form("Ana", null))
        assertNull(vm.state.value.matchedCustomer)
        // An editor opened on Ana never matches Ana herself, even with identical details.
        val self = editor(ana.id)
        self.checkCustomerMatch(form("Ana", "Ruiz", licence = "D1"))
        assertNull(self.state.value.matchedCustomer)
    }

    @Test fun mergeKeepsTheChosenCustomerFillsBlanksAndMovesTickets() {
        val kept = customer("Ana", "Ruiz", licence = "D1")
        val other = customer("Bruno", "Diaz", phone = "555", company = "Diaz Metals")
        addTicket(other.id, 1, "2026-01-02T10:00:00", "10", "25.50")
        // The arguments are the acting user, the customer to keep, and the customer to absorb.
        runBlocking { MergeCustomersUseCase(customers, accountId).merge(session.userId, kept.id, other.id) }
        val merged = runBlocking { customers.getCustomer(kept.id) }!!
        // The kept customer's own values win; the phone and company were null on it, so they come
        // from the other customer.
        assertEquals("Ana", merged.firstName)
        assertEquals("D1", merged.licenseNumber)
        assertEquals("555", merged.phone)
        assertEquals("Diaz Metals", merged.companyName)
        assertNull(runBlocking { customers.getCustomer(other.id) })
        // The only ticket now points at the kept customer.
        assertEquals(listOf(kept.id.value.toString()), store.query("SELECT customer_id FROM tickets") { it.getString(1) })
    }

    @Test fun aCustomerMergedWithItselfIsStillListedAndKeepsItsTickets() {
        val ana = customer("Ana", "Ruiz")
        addTicket(ana.id, 1, "2026-01-02T10:00:00", "10", "25.50")
        // Both sides of the comparison are the same customer, the edge case this test guards.
        val vm = ComparisonViewModel(customers, MergeCustomersUseCase(customers, accountId), session.userId, ana.id, ana.id)
        vm.selectCustomer(ana.id)
        waitFor { vm.state.value is ComparisonState.Done }
        // Ana must still be found exactly once and still own her ticket.
        assertEquals(listOf(ana.id), runBlocking { customers.search(accountId, null, "Ana", "Ruiz") }.map { it.id })
        assertEquals(listOf(ana.id.value.toString()), store.query("SELECT customer_id FROM tickets") { it.getString(1) })
    }

    @Test fun reportTotalsTheTicketsInThePeriod() {
        val ana = customer("Ana", "Ruiz")
        addTicket(ana.id, 1, "2026-01-02T10:00:00", "10", "25.50")
        addTicket(ana.id, 2, "2026-01-03T10:00:00", "5", "10.25")
        addTicket(ana.id, 3, "2026-02-10T10:00:00", "100", "999.00")
        // generate returns a nullable report, and the test expects one for the period.
        val report = runBlocking {
            ReportGenerator(store).generate(accountId, ana.id, LocalDate(2026, 1, 1), LocalDate(2026, 1, 31), CommercialReportStyle.ByTicket)
        }!!
        // Only the first two tickets fall in the period: 25.50 + 10.25 = 35.75 and 10 + 5 = 15;
        // the third is after its end.
        assertEquals(2, report.rows.size)
        assertEquals(BigDecimal("35.75"), report.totalAmount)
        // compareTo ignores scale, so a total of 15.000 passes as well as 15.
        assertEquals(0, BigDecimal("15").compareTo(report.totalWeight))
    }

    @Test fun savesBuyersAndCarriersWithANameOnly() {
        val buyers = BuyerEditViewModel(contacts, accountId, null)
        // A whitespace name is refused, leaving saved null.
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

    /**
     * The same repository fills two roles; the default printer writes into a prints folder under
     * the temp directory.
     */
    private fun viewer(id: CustomerId, printer: PdfPrinter = PdfPrinter(dir.resolve("prints"))) =
        CustomerViewModel(customers, customers, ReportGenerator(store), printer, SnackbarHost(), PrintHandler(printer), accountId, session.userId, id)

    private fun waitFor(what: () -> Boolean) {
        // Up to 200 tries 25 ms apart, about five seconds, then one last check fails with "timed
        // out".
        repeat(200) { if (what()) return; Thread.sleep(25) }
        assertTrue("timed out", what())
    }

    @Test fun deletingACustomerHidesItAndLeavesTheView() {
        val ana = customer("Ana", "Ruiz")
        val vm = viewer(ana.id)
        vm.deleteCustomer()
        // Deleting completes asynchronously and signals the screen to leave through navigateBack.
        waitFor { vm.state.value.navigateBack }
        // The row stays with its deleted flag at 1, and search then hides it.
        assertEquals(listOf(1), store.query("SELECT deleted FROM customers WHERE id = ?", ana.id.value.toString()) { it.getInt(1) })
        assertTrue(runBlocking { customers.search(accountId, null, "Ana", "Ruiz") }.isEmpty())
    }

    @Test fun exportWritesTheReportToTheChosenFile() {
        val ana = customer("Ana", "Ruiz")
        addTicket(ana.id, 7, "2026-01-02T10:00:00", "10", "25.50")
        val target = dir.resolve("chosen/ana.pdf")
        Files.createDirectories(target.parent)
        viewer(ana.id).exportReport(kotlinx.io.files.Path(target.toString()), LocalDate(2026, 1, 1), LocalDate(2026, 1, 31), CommercialReportStyle.ByTicket)
        waitFor { Files.exists(target) && Files.size(target) > 0 }
        // The first four bytes must be the PDF header.
        assertEquals("%PDF", String(Files.readAllBytes(target).copyOf(4)))
    }

    @Test fun aBuyerViewListsTheBillsOfLadingNamingIt() {
        val buyer = BuyerSave(BuyerId(), accountId, "North Mill", "", "", "", "", "", "", "", "", "", "")
        runBlocking { contacts.save(buyer) }
        // Only the first shipment names the buyer; the second has no buyer_id and must not be
        // listed.
        store.update("INSERT INTO shipments (id, account_id, name, status, buyer_id, created_at) VALUES (?, ?, 'BOL-0007', 'DRAFT', ?, '2026-01-02T10:00:00Z')", Uuid.random().toString(), accountId.value.toString(), buyer.id.value.toString())
        store.update("INSERT INTO shipments (id, account_id, name, status, created_at) VALUES (?, ?, 'BOL-0008', 'DRAFT', '2026-01-02T10:00:00Z')", Uuid.random().toString(), accountId.value.toString())
        val vm = BuyerViewModel(contacts, contacts, buyer.id)
        assertEquals("North Mill", runBlocking { vm.buyer.first() }?.name)
        // A bill of lading's title is the shipment's name.
        assertEquals(listOf("BOL-0007"), runBlocking { vm.bols.first() }.map { it.title })
    }

    @Test fun aVehicleIsSavedWithItsPictureForItsCustomerAndOpensForEditing() {
        val ana = customer("Ana", "Ruiz")
        val vehicles = StoreVehicles(store, PictureStore(dir.resolve("pictures")))
        val photo = dir.resolve("truck.png")
        // Writes a tiny real PNG so the picture store has an actual image to keep.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo.toFile())
        // A null id with Ana's raw id creates a new vehicle owned by her.
        val vm = VehicleEditViewModel(vehicles, vehicles, vehicles, accountId, session.userId, null, ana.id.value)
        vm.onPictureSelected(kotlinx.io.files.Path(photo.toString()))
        // The year is entered as text and must be listed as the number 2019.
        vm.saveVehicle(VehicleForm(plateNumber = "AB-12", brand = "Ford", productionYear = "2019"))
        waitFor { vm.state.value.vehicleId != null }
        // single() requires that exactly one vehicle is listed for Ana.
        val listed = runBlocking { VehicleSelectViewModel(vehicles, listOf(ana.id)).vehicles.first() }.single()
        assertEquals("AB-12" to 2019, listed.plateNumber to listed.productionYear)

        // Reopening by id with no owner must load the saved fields and the stored picture.
        val edit = VehicleEditViewModel(vehicles, vehicles, vehicles, accountId, session.userId, listed.id, null)
        waitFor { edit.state.value.loaded }
        assertEquals("Ford", edit.state.value.form.brand)
        assertNotNull(edit.state.value.picture)
    }

    @Test fun theLicenceBackFillsTheFormFromItsBarcodeAndKeepsItWhenTheScreenComesBack() {
        val bruno = customer("Bruno", "Diaz")
        val vm = editor(bruno.id)
        vm.initialize()
        waitFor { vm.state.value.customer != null }
        // The test expects this text to yield the first name, licence, postcode and expiry
        // asserted below.
        val card = "@\n\u001e\rANSI 636000080002DL00410278ZV03190008DLDAQT64235789\nDCSDIAZ\nDACBRUNO\nDBA01152030\nDAK23220    \n"
        // No file is written at this path; the card text is passed alongside it.
        vm.setLicenseBack(kotlinx.io.files.Path(dir.resolve("back.png").toString()), true, card)
        // A second initialize stands in for the screen coming back, and the pause gives any reload
        // time to run. The filled values must survive rather than be replaced by the stored
        // customer.
        vm.initialize()
        Thread.sleep(200)
        val c = vm.state.value.customer!!
        assertEquals(listOf("BRUNO", "T64235789", "23220"), listOf(c.firstName, c.licenseNumber, c.address.postcode))
        assertEquals(LocalDate(2030, 1, 15), c.licenseExpiry)
    }

    private fun addTicket(customer: CustomerId, number: Int, at: String, weight: String, amount: String) {
        val id = Uuid.random().toString()
        // The creation time is passed in, so tickets can be placed inside or outside a report
        // period.
        store.update("INSERT INTO tickets (id, account_id, number, customer_id, created_at) VALUES (?, ?, ?, ?, ?)", id, accountId.value.toString(), number, customer.value.toString(), at)
        // Price is fixed at 1; the amount is stored as given, not computed from weight and price.
        store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES (?, ?, ?, '1', ?)", id, commodity(), weight, amount)
    }

    /**
     * Reuses the first commodity if one exists; otherwise it creates a category and commodity and
     * returns the new id, so all tickets share one commodity.
     */
    private fun commodity(): String =
        store.query("SELECT id FROM commodities") { it.getString(1) }.firstOrNull() ?: Uuid.random().toString().also { c ->
            val cat = Uuid.random().toString()
            store.update("INSERT INTO categories (id, account_id, name) VALUES (?, ?, 'Metals')", cat, accountId.value.toString())
            store.update("INSERT INTO commodities (id, account_id, category_id, name) VALUES (?, ?, ?, 'Copper')", c, accountId.value.toString(), cat)
        }
}
