/*
 * Drives the signature and cashier screen against a real AppGraph built over a temporary database
 * file and print folder. Each test seeds a ticket through SQL, builds a SignatureViewModel (or the
 * whole App with a Navigator), and clicks through the screen. It then checks the stored signature,
 * the receipt column, the PDFs in the print folder or the back stack. The ticket rows must exist
 * before the view model is built, since it loads them by id.
 */
package com.sydelio.feature.signature

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.waitUntilExactlyOneExists
import com.sydelio.app.App
import com.sydelio.app.AppGraph
import com.sydelio.core.model.TicketId
import com.sydelio.core.preference.Settings
import com.sydelio.domain.tickets.TicketRepository
import com.sydelio.hardware.print.PrintPage
import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.signature.SignatureTablet
import com.sydelio.stubs.print.PdfPrinter
import com.sydelio.stubs.signature.MouseSignatureTablet
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import java.nio.file.Path
import kotlin.io.path.createTempDirectory
import kotlin.io.path.createTempFile
import kotlin.io.path.listDirectoryEntries
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.uuid.Uuid
import kotlinx.coroutines.CompletableDeferred
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class SignOrReturnScreenTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test starts with an empty folder, which
     * the "*.pdf" counts rely on.
     */
    private val prints: Path = createTempDirectory("prints")
    private val graph = AppGraph(Settings(createTempFile("signature", ".db"), "admin", prints))
    private val store = graph.store
    /**
     * The seeded rows carry this account's id.
     */
    private val account = graph.session.account
    private val tickets = TicketRepository(store)

    /**
     * Inserts one commodity, a ticket numbered 7 and one line of weight 10 at price 1 with the
     * given amount; a negative amount such as "-10.00" gives the payout case that the last test
     * checks.
     */
    private fun ticket(amount: String): TicketId {
        val id = Uuid.random()
        val commodity = Uuid.random()
        store.update("INSERT INTO commodities (id, account_id, name) VALUES (?, ?, 'Copper')", commodity, account.id.value)
        store.update("INSERT INTO tickets (id, account_id, number, created_at) VALUES (?, ?, 7, '2026-12-15T10:00:00')", id, account.id.value)
        store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES (?, ?, '10', '1', ?)", id, commodity, amount)
        return TicketId(id)
    }

    /**
     * single() throws when the ticket row is missing.
     */
    private fun receipt(id: TicketId) = store.query("SELECT receipt FROM tickets WHERE id = ?", id.value) { it.getString(1) }.single()

    @Test
    fun signingKeepsTheSignatureAndGoesOnToTheCashierStep() = runComposeUiTest {
        val id = ticket("10.00")
        val viewModel = SignatureViewModel(id, tickets, MouseSignatureTablet(), PdfPrinter(prints))
        setContent { SignOrReturnScreen(viewModel, skipSignature = false, onNavigateToTicket = {}, onBackNavigation = {}) }
        // Nothing is drawn yet, so the accept button starts disabled.
        onNodeWithText("Accept signature").assertIsNotEnabled()
        // One stroke of two points on a 40 by 30 pad, saved as if drawn on screen.
        viewModel.saveSignature(listOf(listOf(Offset(1f, 1f), Offset(30f, 20f))), 40, 30)
        waitUntil { viewModel.uiState.value.cashierFlow == true }
        waitUntilExactlyOneExists(hasText("Amount due"), 5_000)
        assertTrue(tickets.getTicket(id)!!.signed)
        assertTrue(tickets.signature(id)!!.size > 0)
    }

    @Test
    fun theCashierStepPrintsAReceiptOrNoneAndEndsOnTheTicket() = runComposeUiTest {
        val printed = ticket("10.00")
        val plain = ticket("12.00")
        var endedOn: TicketId? = null
        // current is Compose state, so setting it later makes remember(current) build a new view
        // model for the second ticket, and the callback records which ticket finished.
        var current by mutableStateOf(printed)
        setContent {
            val viewModel = remember(current) { SignatureViewModel(current, tickets, MouseSignatureTablet(), PdfPrinter(prints)) }
            SignOrReturnScreen(viewModel, skipSignature = true, onNavigateToTicket = { endedOn = current }, onBackNavigation = {})
        }
        onNodeWithText("Print receipt").performClick()
        waitUntil(timeoutMillis = 5_000) { endedOn == printed }
        assertEquals("printed", receipt(printed))
        // Printing writes exactly one PDF.
        assertEquals(1, prints.listDirectoryEntries("*.pdf").size)

        current = plain
        onNodeWithText("No receipt").performClick()
        waitUntil(timeoutMillis = 5_000) { endedOn == plain }
        assertEquals("none", receipt(plain))
        // Still one PDF: "No receipt" stores "none" and prints nothing.
        assertEquals(1, prints.listDirectoryEntries("*.pdf").size)
    }

    @Test
    fun theCashierStepOpenedFromATicketEndsOnThatTicket() = runComposeUiTest {
        val id = ticket("10.00")
        // Back stack Reports, Ticket, Signature: the cashier step is opened from the ticket
        // screen.
        val navigator = Navigator(Route.Reports)
        navigator.navigate(Route.Ticket(id))
        navigator.navigate(Route.Signature(id, skipSignature = true))
        setContent { App(graph, navigator) }
        // The button is enabled only once the ticket has loaded.
        waitUntilExactlyOneExists(hasText("No receipt") and isEnabled(), 5_000)
        onNodeWithText("No receipt").performClick()
        // Finishing pops the signature route, leaving exactly Reports and the ticket, with no
        // second ticket entry pushed.
        waitUntil(timeoutMillis = 5_000) { navigator.navigationState.backStack.toList() == listOf(Route.Reports, Route.Ticket(id)) }
    }

    @Test
    fun aPayoutIsCollectedAndTheButtonsWaitWhileBusy() = runComposeUiTest {
        val id = ticket("-10.00")
        // The printer suspends until this completes, so the view model stays busy meanwhile.
        val release = CompletableDeferred<Unit>()
        val slowPrinter = object : PrinterService {
            override suspend fun print(documentName: String, pages: List<PrintPage>, saveToPath: Path?) = release.await()
        }
        // A tablet with no model, as when none is connected.
        val unplugged = object : SignatureTablet by MouseSignatureTablet() {
            override val model: String? = null
        }
        val viewModel = SignatureViewModel(id, tickets, unplugged, slowPrinter)
        setContent { SignOrReturnScreen(viewModel, skipSignature = true, onNavigateToTicket = {}, onBackNavigation = {}) }
        waitUntil { viewModel.uiState.value.ticket != null }
        waitUntilExactlyOneExists(hasText("Collect from client"), 5_000)
        // A payout of -10.00 shows as $10.00 to collect.
        onNodeWithText("$10.00").assertExists()
        onNodeWithText("Print receipt").performClick()
        // While the print is suspended, the other choice is disabled.
        onNodeWithText("No receipt").assertIsNotEnabled()
        // Letting the print return lets the step finish.
        release.complete(Unit)
        waitUntil { viewModel.uiState.value.finished }
    }
}
