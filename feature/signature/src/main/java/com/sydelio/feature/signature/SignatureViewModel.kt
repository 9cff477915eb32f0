/*
 * Holds the signature step's state for one ticket: the ticket loads in init, saveSignature stores
 * the tablet image and moves to the cashier step, and printReceipt or noReceipt record the receipt
 * choice and mark the flow finished. Every action runs through act, which sets busy, clears the
 * error, runs the work on the IO dispatcher and maps any exception to one message resource.
 */
package com.sydelio.feature.signature

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.common.value.format
import com.sydelio.core.common.value.formatMoney
import com.sydelio.core.model.SignatureTicket
import com.sydelio.core.model.TicketId
import com.sydelio.core.model.ticketTotal
import com.sydelio.domain.tickets.TicketRepository
import com.sydelio.feature.signature.resources.Res
import com.sydelio.feature.signature.resources.receipt_action_error
import com.sydelio.feature.signature.resources.signature_save_error
import com.sydelio.hardware.print.PrintPage
import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.signature.SignatureTablet
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource

/** A ticket's signature on the tablet, then the cashier step with or without a printed receipt. */
class SignatureViewModel(
    private val ticketId: TicketId,
    private val tickets: TicketRepository,
    private val tablet: SignatureTablet,
    private val printer: PrinterService,
) : ViewModel() {
    /**
     * The tablet model is read once, at construction.
     */
    private val _uiState = MutableStateFlow(SignatureUiState(tabletModel = tablet.model))
    val uiState: StateFlow<SignatureUiState> = _uiState.asStateFlow()

    private val _error = MutableStateFlow<StringResource?>(null)

    /** The message of the last action that failed. */
    val error: StateFlow<StringResource?> = _error.asStateFlow()

    init {
        viewModelScope.launch {
            // Until this load completes, ticket is null; printReceipt then fails its checkNotNull
            // and act shows the receipt error.
            val ticket = withContext(Dispatchers.IO) { tickets.getTicket(ticketId) }
            _uiState.update { it.copy(ticket = ticket) }
        }
    }

    /** Goes straight to the cashier step when the signature is skipped. */
    fun start(skipSignature: Boolean) {
        // Only the first call sets the step; later calls leave it as it is.
        _uiState.update { if (it.cashierFlow == null) it.copy(cashierFlow = skipSignature) else it }
    }

    /** Keeps the signature drawn on the tablet with the ticket, then goes on to the cashier step. */
    fun saveSignature(strokes: List<List<Offset>>, width: Int, height: Int) {
        // Empty input returns before act, so busy and the error stay unchanged.
        if (strokes.isEmpty()) return
        act(Res.string.signature_save_error) {
            tickets.saveSignature(ticketId, tablet.signatureImage(strokes, width, height))
            // The step moves on only after the signature has been saved.
            _uiState.update { it.copy(cashierFlow = true) }
        }
    }

    fun printReceipt() {
        act(Res.string.receipt_action_error) {
            val ticket = checkNotNull(uiState.value.ticket)
            printer.print("Receipt ${ticket.number}", listOf(receipt(ticket)))
            // The receipt is marked printed only after print returns without an exception.
            tickets.setReceipt(ticketId, "printed")
            _uiState.update { it.copy(finished = true) }
        }
    }

    fun noReceipt() {
        act(Res.string.receipt_action_error) {
            tickets.setReceipt(ticketId, "none")
            _uiState.update { it.copy(finished = true) }
        }
    }

    private fun act(failure: StringResource, block: suspend () -> Unit) {
        // busy is set and the old error cleared before the coroutine starts, so the buttons
        // disable at once; finally clears busy on success and failure alike.
        _uiState.update { it.copy(busy = true) }
        _error.value = null
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { block() }
            } catch (e: Exception) {
                _error.value = failure
            } finally {
                _uiState.update { it.copy(busy = false) }
            }
        }
    }

    fun interface SignatureLoader : ManualViewModelAssistedFactory {
        fun create(ticketId: TicketId): SignatureViewModel
    }
}

/**
 * listOfNotNull drops a missing customer name, and the empty strings give blank lines after the
 * header and before the total.
 */
private fun receipt(ticket: SignatureTicket): PrintPage =
    PrintPage(
        listOfNotNull("Ticket ${ticket.number}", ticket.customerName, "") +
            ticket.lines.map { "${it.commodity}  ${format(it.weight)} x ${format(it.price, ticket.currency)} = ${formatMoney(it.amount, ticket.currency)}" } +
            listOf("", "Total ${formatMoney(ticketTotal(ticket), ticket.currency)}"),
    )
