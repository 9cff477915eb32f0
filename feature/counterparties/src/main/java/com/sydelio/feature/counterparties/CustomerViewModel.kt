/*
 * Backs a customer detail screen: it exposes the customer as a repository flow, the customer's
 * tickets as a paged flow, and a UI state flow that the screen reads for its busy and
 * navigate-back flags. Deleting the customer, printing a report for a date range and exporting one
 * to a file each launch a coroutine in viewModelScope, so that work stops when the view model is
 * cleared. Printing shows an indefinite snackbar whose Cancel action cancels the print job. The
 * customer id comes from the assisted factory; every other dependency is injected.
 */
package com.sydelio.feature.counterparties

import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.cancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.touchlab.kermit.Logger
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.TicketSummary
import com.sydelio.core.model.UserId
import com.sydelio.domain.CustomerRepository
import com.sydelio.domain.CustomerPager
import com.sydelio.hardware.print.CommercialReportStyle
import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.print.PrinterType
import com.sydelio.hardware.print.ReportGenerator
import com.sydelio.ui.common.print.PrintHandler
import com.sydelio.ui.common.util.SnackbarAction
import com.sydelio.ui.common.util.SnackbarHost
import com.sydelio.ui.common.util.SnackbarMessageDuration
import com.sydelio.ui.common.util.createSnackbarMessage
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path

@Inject
class CustomerViewModel constructor(
    private val customerRepository: CustomerRepository,
    pagingSource: CustomerPager,
    private val reportPrinter: ReportGenerator,
    private val printerService: PrinterService,
    private val snackbarManager: SnackbarHost,
    private val printHandler: PrintHandler,
    private val accountId: AccountId,
    private val userId: UserId,
    @Assisted private val customerId: CustomerId
) : ViewModel() {
    private val logger = Logger.withTag("CustomerViewViewModel")

    /**
     * Only this class writes the state; the screen sees the read-only view exposed below.
     */
    private val mutableState: MutableStateFlow<CustomerViewUiState> =
        MutableStateFlow(
            CustomerViewUiState()
        )

    val state = mutableState.asStateFlow()

    val customerFlow = customerRepository.observeCustomer(customerId)

    /**
     * The flow is cached in viewModelScope, so a new collector reuses the pages already loaded
     * instead of starting again. Pages hold 20 tickets each.
     */
    val pagedItems: Flow<PagingData<TicketSummary>> =
        pagingSource.pagedTickets(customerId = customerId, pageSize = 20)
            .cachedIn(viewModelScope)

    fun deleteCustomer() {
        // Ignores a second call while a delete is still running.
        if (state.value.busy) {
            return
        }

        // The busy flag is set before the coroutine is launched, so a second call made straight
        // after the first already sees it and returns.
        mutableState.update {
            it.copy(busy = true)
        }

        viewModelScope.launch {
            customerRepository.deleteCustomer(userId = userId, customerId = customerId)
            // Replaces the whole state instead of copying it, so every other field returns to its
            // default. navigateBack is set only once the delete has returned.
            mutableState.value = CustomerViewUiState(
                busy = false,
                navigateBack = true
            )
        }
    }

    /**
     * Guards generateReport only; exportReport does not read it. Unlike busy, it is a plain field
     * kept outside the UI state.
     */
    private var reportInProgress = false

    fun generateReport(
        fromDate: LocalDate,
        toDate: LocalDate,
        reportStyle: CommercialReportStyle
    ) {
        // Repeated requests are ignored until the running coroutine ends (done, failed or
        // cancelled), where the flag is cleared.
        if (reportInProgress) return

        reportInProgress = true

        // The variable is declared before it is assigned so the Cancel lambda can capture it. The
        // lambda reads it when Cancel is pressed, not when it is created, so by then it holds the
        // launched job.
        var preparingReportMessageJob: Job? = null
        preparingReportMessageJob = viewModelScope.launch {
            val message =
                createSnackbarMessage(
                    message = "Preparing report to print",
                    action = SnackbarAction(DesignRes.string.cancel) { preparingReportMessageJob?.cancel() },
                    duration = SnackbarMessageDuration.Indefinite
                )

            snackbarManager.show(
                message = message
            )

            // Cancelling the job throws at a suspension point in generate or print. The finally
            // block still runs, so the snackbar is dismissed and the flag is cleared.
            try {
            val report =
                reportPrinter.generate(
                    accountId = accountId,
                    customerId = customerId,
                    fromDate = fromDate,
                    toDate = toDate,
                    reportStyle = reportStyle
                )

            // A null report counts as a failed generation: it is logged and nothing is printed.
            if (report != null) {
                printHandler.print(report)
            } else {
                logger.e { "Error while preparing customer report: $customerId $fromDate $toDate" }
            }

            } finally {
            // The message is Indefinite, so it stays until dismissed here, after printing, after
            // a failed generation, or on Cancel.
            snackbarManager.dismiss(message)

            reportInProgress = false
            }
        }
    }

    fun exportReport(
        path: Path,
        fromDate: LocalDate,
        toDate: LocalDate,
        reportStyle: CommercialReportStyle
    ) {
        // Export has no in-progress guard and shows no snackbar, so each call launches its own
        // coroutine.
        viewModelScope.launch {
            logger.d { "Exporting report to $path" }
            val report = reportPrinter.generate(
                accountId = accountId,
                customerId = customerId,
                fromDate = fromDate,
                toDate = toDate,
                reportStyle = reportStyle
            )
            if (report != null) {
                try {
                    // The pages are laid out for the Document printer type and saved to the file.
                    // The kotlinx-io path is converted to a java.nio path through its string form.
                    printerService.print(
                        documentName = report.name,
                        pages = report.pages(PrinterType.Document),
                        saveToPath = java.nio.file.Path.of(path.toString())
                    )
                } catch (e: Exception) {
                    // A failed save is only logged; the UI state is not changed.
                    logger.e(e) { "Error while exporting report to $path" }
                }

            } else {
                logger.e { "Error while exporting report to $path" }
            }
        }
    }

    /**
     * create supplies the customer id, and the remaining constructor parameters come from the
     * dependency graph.
     */
    @AssistedFactory
    interface Factory : dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory {
        fun create(customerId: CustomerId): CustomerViewModel
    }
}
