/*
 * Drives the screen for one shipment: it watches the shipment from the feed, turns user actions
 * and barcode scans into saves or package moves, and prints or exports its documents. The shipment
 * is held in a StateFlow that starts empty, and most actions quietly do nothing until the first
 * value arrives. Each edit is made by turning the loaded shipment into a save model with
 * ShipmentMerger, changing one field, and saving it. Printing uses a local flag in the UI state so
 * that only one print runs at a time, and the progress snackbar has a cancel action.
 */
package com.sydelio.feature.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.ShipmentSave
import com.sydelio.core.model.ShipmentStatus
import com.sydelio.core.model.UserId
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.DraftRepository
import com.sydelio.domain.ShipmentFeed
import com.sydelio.domain.shipment.ShipmentMerger
import com.sydelio.hardware.barcode.BarcodeResult
import com.sydelio.hardware.barcode.BarcodeSource
import com.sydelio.hardware.barcode.scanResults
import com.sydelio.hardware.print.PrintRequest
import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.print.PrinterType
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.shipping_date_required_message
import com.sydelio.ui.common.events.UiEventSender
import com.sydelio.ui.common.util.AccountActions
import com.sydelio.ui.common.util.AccountLookup
import com.sydelio.ui.common.util.ActionableMessage
import com.sydelio.ui.common.util.SnackbarMessage
import com.sydelio.ui.common.util.SnackbarMessageDuration
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.cancelLabel
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.uuid.Uuid
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.io.files.Path

/**
 * The assisted factory supplies shipmentId when the screen opens. Every other argument comes from
 * the graph, including the fixed account and user that each save and move is made under.
 */
@AssistedInject
class ShipmentViewModel(private val shipmentService: ShipmentFeed,
                        private val packageService: DraftRepository,
                        private val accountService: AccountRepository,
                        private val printerService: PrinterService,
                        private val snackbarController: AccountLookup,
                        private val eventSender: UiEventSender,
                        barcodeSource: BarcodeSource,
                        private val accountId: AccountId,
                        private val userId: UserId,
                        @Assisted private val shipmentId: ShipmentId
) : ViewModel() {
    private val logger = Logger.withTag("ShipmentViewModel");

    /**
     * Printing is the only field this class changes. It is raised when a print starts and cleared
     * in the print's finally block.
     */
    private val uiStateFlow = MutableStateFlow(ShipmentUiState())
    val uiState: StateFlow<ShipmentUiState> = uiStateFlow.asStateFlow();
    /**
     * Because collection is Eager, the feed is watched from the moment the ViewModel is created,
     * not only while the UI observes it. The value stays null until the first emission.
     */
    val shipment: StateFlow<Shipment?> = shipmentService.shipmentFlow(shipmentId)
        .onEach { loaded -> logger.d { "shipment: $loaded" } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null);

    init {
        // The collection runs in viewModelScope, so scans stop being handled once the ViewModel is
        // cleared. Each successful scan is sent to the matching assign method.
        barcodeSource.scanResults().onEach { scanResult ->
            when (scanResult) {
                is BarcodeResult.Success -> {
                    when (val id = scanResult.value) {
                        is PackageId -> assignPackage(id)
                        is BuyerId -> assignBuyer(id)
                        is CarrierId -> assignCarrier(id)
                    }
                }

                is BarcodeResult.Failure -> {
                    this@ShipmentViewModel.logger.e { "Barcode parsing error: ${scanResult.error}" };
                    snackbarController.show(SnackbarMessage(
                        message = "Barcode error: ${scanResult.error}"
                    ));
                }
            }
        }.launchIn(viewModelScope);
    }

    /**
     * This does not wait for the shipment to load. The move goes to the package repository using
     * only the ids.
     */
    fun assignPackage(packageId: PackageId) {
        viewModelScope.launch {
            packageService.moveToShipment(userId, packageId, shipmentId);
        }
    }

    /**
     * Like every applyUpdate edit, this is dropped if the shipment has not loaded yet.
     */
    fun assignBuyer(buyerId: BuyerId) = applyUpdate { it.copy(buyerId = buyerId) };
    fun assignCarrier(carrierId: CarrierId) = applyUpdate { it.copy(carrierId = carrierId) };

    fun setShippingDate(value: LocalDate?) {
        val current = shipment.value ?: return
        // A non-null date is always accepted. Clearing the date is ignored, with no message,
        // unless the current status allows having no shipping date.
        if (value == null && !current.status.allowedWithoutShippingDate) return;
        applyUpdate { it.copy(shippingDate = value) };
    }

    fun setNote(value: String?) = applyUpdate { it.copy(note = value) };
    fun cancelShipment() = applyUpdate { it.copy(status = ShipmentStatus.CANCELLED) };

    /**
     * The snapshot is read when the method is called, before the coroutine starts. The save is
     * built from the shipment as the feed last emitted it, with the account id added by
     * ShipmentMerger.
     */
    private fun applyUpdate(update: (ShipmentSave) -> ShipmentSave) {
        val existingShipment = shipment.value ?: return;
        viewModelScope.launch {
            shipmentService.save(update(ShipmentMerger.toSave(existingShipment, accountId)), userId);
        }
    }

    // Detaches every package from this shipment.
    fun releasePackages() {
        viewModelScope.launch {
            // The package list is read inside the coroutine. Each package is then moved to a null
            // shipment one call at a time, in list order.
            val packageList = shipment.value?.packages ?: return@launch;
            packageList.forEach { pkg ->
                packageService.moveToShipment(userId, pkg.id, null);
            }
        }
    }

    fun setStatus(status: ShipmentStatus) {
        val existing = shipment.value ?: return
        // Any transition that is refused shows the shipping-date message, whatever the reason was.
        if (existing.canTransitionTo(status)) {
            applyUpdate { it.copy(status = status) }
        } else {
            snackbarController.show(SnackbarMessage(Res.string.shipping_date_required_message))
        }
    }

    fun printBillOfLading() {
        val shipment = shipment.value ?: return;
        // The flag is set at once, before the launch. A second call made right after the first
        // therefore returns here.
        if (uiState.value.printing) return;

        uiStateFlow.update { it.copy(printing = true) };
        // The job is declared before the launch so the cancel action's lambda can capture it. By
        // the time anyone can tap cancel, it has been assigned.
        var job: Job? = null
        job = viewModelScope.launch {
            var progressMessage: SnackbarMessage? = null;
            try {
                // If the account cannot be loaded, the coroutine returns early. The finally block
                // still clears printing, and since no progress message was created, nothing is
                // dismissed.
                val account = AccountActions.loadAccount(accountService, accountId, snackbarController)
                    ?: return@launch;
                progressMessage = SnackbarMessage(
                    message = "Preparing bill of lading to print",
                    actionableMessage = ActionableMessage(
                        text = DesignRes.string.cancelLabel,
                        onClick = { job?.cancel() }
                    ),
                    duration = SnackbarMessageDuration.Indefinite
                )
                snackbarController.show(progressMessage);
                eventSender.send(PrintRequest(shipment, account));
            } finally {
                if (progressMessage != null) snackbarController.dismiss(progressMessage);
                uiStateFlow.update { it.copy(printing = false) };
            }
        }
    }

    fun exportDocument(path: Path) {
        val shipment = shipment.value ?: return;
        viewModelScope.launch {
            // Exporting does not use or check the printing flag, so it can run alongside a print.
            val account = AccountActions.loadAccount(
                accountService,
                accountId,
                snackbarController
            ) ?: return@launch;
            val viewState = PrintRequest(shipment, account)
            try {
                // The kotlinx.io path is turned into a java.nio path by way of its string form.
                // Any exception from printing shows one generic snackbar.
                printerService.print(viewState.title, viewState.documents(PrinterType.Document), java.nio.file.Path.of(path.toString()));
            } catch (e: Exception) {
                snackbarController.show(
                    SnackbarMessage(
                        message = "Something went wrong while exporting!"
                    )
                )
            }
        }
    }

    /**
     * This lets the DI graph build a ViewModel for a given shipmentId at runtime.
     */
    @AssistedFactory
    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(shipmentId: ShipmentId): ShipmentViewModel
    }
}
