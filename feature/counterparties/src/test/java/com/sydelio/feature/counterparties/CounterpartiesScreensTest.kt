/*
 * Drives the whole App composable over a real AppGraph whose store lives in a fresh temp
 * directory, so each screen is exercised as the program wires it. A Navigator is seeded with a
 * starting route, and sometimes a second route, before content is set. Customers and vehicles are
 * saved through the counterparties repositories, while tickets go in as raw SQL rows. Screens load
 * asynchronously, so each test waits on semantics text before acting. It then checks the
 * navigator's back stack, ids delivered on its result event bus, or rows read back from the store.
 */
package com.sydelio.feature.counterparties

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation3.runtime.result.ResultEffect
import com.sydelio.app.App
import com.sydelio.app.AppGraph
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.TicketId
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.VehicleSave
import com.sydelio.core.preference.Settings
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import kotlin.io.path.createTempDirectory
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The part's screens as the program joins them: the app over a store on a temp file, opened on a route. */
@OptIn(ExperimentalTestApi::class)
class CounterpartiesScreensTest {
    /**
     * JUnit builds a new instance per test, so every test gets its own directory and store file.
     */
    private val home = createTempDirectory("counterparties-ui")
    private val graph = AppGraph(Settings(home.resolve("store.db"), "admin", home.resolve("prints")))
    /**
     * Read through a getter each time; it scopes every saved record and raw insert to the
     * signed-in account.
     */
    private val accountId get() = graph.session.account.id

    /**
     * Saves the customer synchronously before returning, so it is already stored when the screen
     * first loads.
     */
    private fun customer(first: String?, last: String?, licence: String? = null, company: String? = null) =
        Customer(CustomerId(), firstName = first, lastName = last, licenseNumber = licence, companyName = company, createdAt = Clock.System.now())
        .also { runBlocking { graph.counterparties.customers.save(accountId, it) } }

    /**
     * Polls for up to ten seconds until at least one node carries the text. It uses onAllNodes, so
     * zero or several matches never throw, and substring lets it match part of a longer message.
     */
    private fun ComposeUiTest.shows(text: String, substring: Boolean = false) = waitUntil(timeoutMillis = 10_000) { onAllNodes(androidx.compose.ui.test.hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The back stack holds the customer view and then the picker opened from it; the picker must
     * leave out the customer that asked.
     */
    @Test fun thePickerFromACustomerSkipsItFiltersByTheQueryAndOpensTheMergeWithThePick() = runComposeUiTest {
        val ana = customer("Ana", "Ruiz")
        customer("Bruno", "Diaz")
        val carla = customer("Carla", "Soto")
        val navigator = Navigator(Route.CustomerView(ana.id))
        navigator.navigate(Route.CustomerSelect(ana.id))
        setContent { App(graph, navigator) }
        shows("Bruno Diaz")
        onNodeWithText("Ana Ruiz").assertDoesNotExist()
        // The first text field is the query, and the lower-case fragment must still match Soto
        // while filtering Bruno out.
        onAllNodes(hasSetTextAction()).onFirst().performTextInput("sot")
        waitUntil(timeoutMillis = 5_000) { onAllNodes(androidx.compose.ui.test.hasText("Bruno Diaz")).fetchSemanticsNodes().isEmpty() }
        onNodeWithText("Carla Soto").performClick()
        waitForIdle()
        // The last back-stack entry must be the merge route, with the asking customer first and
        // the picked one second.
        assertEquals(Route.CustomerMerge(ana.id, carla.id), navigator.navigationState.backStack.last())
    }

    @Test fun theCustomerViewListsOnlyThatCustomersTickets() = runComposeUiTest {
        val ana = customer("Ana", "Ruiz")
        val bruno = customer("Bruno", "Diaz")
        // Each ticket belongs to a different customer, and only Ana's number and amount may appear
        // on her view.
        ticket(ana.id, 1001, "372.00")
        ticket(bruno.id, 1002, "150.00")
        setContent { App(graph, Navigator(Route.CustomerView(ana.id))) }
        shows("#1001")
        onNodeWithText("372.00").assertExists()
        onNodeWithText("#1002").assertDoesNotExist()
    }

    @Test fun theBuyerAndCarrierPickersSendTheChoiceBackToTheScreenThatAsked() = runComposeUiTest {
        val mill = BuyerSave(BuyerId(), accountId, "North Mill", "", "", "", "", "", "", "", "", "", "")
        val haul = CarrierSave(CarrierId(), accountId, "Fast Haul", "", "", "", "", "", "", "", "", "", "")
        runBlocking { graph.counterparties.contacts.save(mill); graph.counterparties.contacts.save(haul) }
        val navigator = Navigator(Route.Inventory)
        val picked = mutableStateListOf<Any>()
        setContent {
            App(graph, navigator)
            // These collectors append every id delivered on the result bus, in arrival order, so
            // the final list proves both what was sent and the sequence.
            ResultEffect<BuyerId>(navigator.resultEventBus) { picked += it }
            ResultEffect<CarrierId>(navigator.resultEventBus) { picked += it }
        }
        // Navigation runs inside runOnIdle so it happens after the first composition has settled.
        runOnIdle { navigator.navigate(Route.BuyerSelect) }
        shows("North Mill")
        onNodeWithText("North Mill").performClick()
        runOnIdle { navigator.navigate(Route.CarrierSelect) }
        shows("Fast Haul")
        onNodeWithText("Fast Haul").performClick()
        waitForIdle()
        assertEquals(listOf<Any>(mill.id, haul.id), picked.toList())
        // After both picks only Inventory remains on the stack, so each picker removes itself once
        // it sends its choice.
        assertEquals(listOf<Route>(Route.Inventory), navigator.navigationState.backStack.toList())
    }

    @Test fun aNewCustomerFilledFromALicenceBarcodeOffersToOpenTheCustomerWithThatLicence() = runComposeUiTest {
        val bruno = customer("Bruno", "Diaz", licence = "T64235789")
        // Takes the factory from the graph's map by its class, invokes the provider, casts it and
        // creates an editor with a null id, meaning a new customer.
        val vm = (graph.counterparties.assistedFactories.getValue(CustomerEditViewModel.Factory::class)() as CustomerEditViewModel.Factory).create(null)
        val opened = mutableStateListOf<CustomerId>()
        // The screen is hosted alone; the second argument collects ids the screen asks to open,
        // and the other callbacks do nothing.
        setContent { CustomerEditScreen(vm, { opened += it }, {}, {}, {}) }
        // The barcode text is handed in as if scanned; the test expects it to match the licence
        // saved for Bruno above.
        runOnIdle { vm.handleBarcodeText("@\n\u001e\rANSI 636000080002DL00410278ZV03190008DLDAQT64235789\nDCSDIAZ\nDACBRUNO\n") }
        shows("A customer with this name or licence exists. Use that customer?", substring = true)
        // Confirming must send Bruno's id to the open callback exactly once.
        onNodeWithText("OK").performClick()
        waitForIdle()
        assertEquals(listOf(bruno.id), opened.toList())
    }

    @Test fun aCustomerWithOnlyACompanyIsListedByItsCompany() = runComposeUiTest {
        val scrap = customer(null, null, company = "Scrap Co")
        setContent { App(graph, Navigator(Route.CustomerSearch)) }
        shows("Scrap Co")
        // The list shows the company, yet the stored first name stays null, so the label is not
        // written back into the name fields.
        assertNull(runBlocking { graph.counterparties.customers.getCustomer(scrap.id) }?.firstName)
    }

    @Test fun theVehiclePickedForATicketIsKeptWithItAndShownOnIt() = runComposeUiTest {
        val ana = customer("Ana", "Ruiz")
        // The vehicle belongs to Ana through her raw id; its label on screen joins the plate,
        // brand and model with dots.
        val truck = VehicleSave(VehicleId(), accountId, ana.id.value, "XYZ789", null, "Isuzu", "D-Max", null, null, null, null)
        runBlocking { graph.counterparties.vehicles.save(truck, graph.session.userId) }
        val ticket = ticket(ana.id, 1001, "372.00")
        val navigator = Navigator(Route.Ticket(ticket))
        // The picker is opened over the ticket and lists vehicles for Ana only.
        navigator.navigate(Route.VehicleSelect(listOf(ana.id)))
        setContent { App(graph, navigator) }
        shows("XYZ789 · Isuzu · D-Max")
        onNodeWithText("XYZ789 · Isuzu · D-Max").performClick()
        // Polls the ticket store until the ticket's vehicle is the truck, so the choice must be
        // persisted and not only displayed.
        waitUntil(timeoutMillis = 5_000) { graph.signature.tickets.getTicket(ticket)?.vehicle?.id == truck.vehicleId }
        shows("Ticket 1001")
        onNodeWithText("XYZ789 · Isuzu · D-Max").assertExists()
    }

    private fun ticket(customer: CustomerId, number: Int, amount: String): TicketId {
        val id = Uuid.random().toString()
        // Raw insert with a fixed creation time; ids go in as strings to match the store's
        // columns.
        graph.store.update("INSERT INTO tickets (id, account_id, number, customer_id, created_at) VALUES (?, ?, ?, ?, '2026-01-02T10:00:00')", id, accountId.value.toString(), number, customer.value.toString())
        // A fresh category and commodity per ticket give the line a commodity row to point at.
        val (category, commodity) = Uuid.random().toString() to Uuid.random().toString()
        graph.store.update("INSERT INTO categories (id, account_id, name) VALUES (?, ?, 'Metals')", category, accountId.value.toString())
        graph.store.update("INSERT INTO commodities (id, account_id, category_id, name) VALUES (?, ?, ?, 'Copper')", commodity, accountId.value.toString(), category)
        // Weight and price are fixed; the amount is stored exactly as given, which is the text the
        // customer view must show.
        graph.store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES (?, ?, '10', '1', ?)", id, commodity, amount)
        return TicketId(Uuid.parse(id))
    }
}
