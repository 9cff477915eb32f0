/*
 * Wires customers, buyers, carriers and vehicles. Store-backed repositories, a picture folder,
 * scanners, a report generator and a print handler are each created once and shared. Unlike in the
 * catalog graph, account and user ids are read from the session on each access instead of being
 * captured. Price lists come from the catalog graph through a blocking lambda. Each provider or
 * factory lambda builds a new view model per request from the shared objects and the ids passed
 * in.
 */
package com.sydelio.app

import androidx.lifecycle.ViewModel
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.price.PriceList
import com.sydelio.domain.counterparties.StoreContacts
import com.sydelio.domain.counterparties.StoreCustomers
import com.sydelio.domain.counterparties.StoreVehicles
import com.sydelio.domain.picture.PictureStore
import com.sydelio.domain.usecase.MergeCustomersUseCase
import com.sydelio.feature.counterparties.BuyerEditViewModel
import com.sydelio.feature.counterparties.BuyerSelectViewModel
import com.sydelio.feature.counterparties.BuyerViewModel
import com.sydelio.feature.counterparties.CarrierEditViewModel
import com.sydelio.feature.counterparties.CarrierSelectViewModel
import com.sydelio.feature.counterparties.ComparisonViewModel
import com.sydelio.feature.counterparties.CounterpartyDetailViewModel
import com.sydelio.feature.counterparties.VehicleEditViewModel
import com.sydelio.feature.counterparties.CustomerEditViewModel
import com.sydelio.feature.counterparties.CustomerPickerViewModel
import com.sydelio.feature.counterparties.CustomerViewModel
import com.sydelio.feature.counterparties.VehicleSelectViewModel
import com.sydelio.hardware.print.ReportGenerator
import com.sydelio.stubs.scanner.PickedFilesScanner
import com.sydelio.ui.common.print.PrintHandler
import com.sydelio.ui.common.util.SnackbarHost
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlin.uuid.Uuid

/** Customers, buyers, carriers and vehicles: their repositories over the store, devices and view models. */
class CounterpartiesGraph(private val graph: AppGraph) {
    val customers = StoreCustomers(graph.store)
    val contacts = StoreContacts(graph.store)
    /**
     * Pictures live in a folder named pictures next to the store file, so a store at
     * /data/store.db gives /data/pictures. toAbsolutePath comes first because a bare relative name
     * such as store.db has no parent.
     */
    val pictures = PictureStore(graph.settings.storePath.toAbsolutePath().parent.resolve("pictures"))
    val vehicles = StoreVehicles(graph.store, pictures)
    /**
     * App draws this host's state in its own SnackbarHost. The customer edit and customer view
     * models report through it.
     */
    val snackbarHost = SnackbarHost()
    private val licenseScanner = PickedFilesScanner()
    /**
     * This is the same scanner instance the app graph made, which the inventory graph also uses as
     * its barcodeSource.
     */
    private val barcodeScanner = graph.barcodeScanner
    private val reports = ReportGenerator(graph.store)
    private val printHandler = PrintHandler(graph.printer)
    /**
     * These are getters, so each view model creation reads the session's current account and user.
     */
    private val accountId: AccountId get() = graph.session.account.id
    private val userId get() = graph.session.userId

    /** The account's price lists, from the catalog. */
    private val priceLists: () -> List<PriceList> = { runBlocking { graph.catalog.priceListRepository.observe(accountId).first() } }

    /**
     * The select view models take only the contacts repository and the account.
     */
    val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> =
        mapOf(
            BuyerSelectViewModel::class to { BuyerSelectViewModel(contacts, accountId) },
            CarrierSelectViewModel::class to { CarrierSelectViewModel(contacts, accountId) },
        )

    val assistedFactories: Map<KClass<out ManualViewModelAssistedFactory>, () -> ManualViewModelAssistedFactory> =
        mapOf(
            CustomerEditViewModel.Factory::class to {
                object : CustomerEditViewModel.Factory {
                    /**
                     * The editor receives the priceLists lambda, not a list. The catalog is
                     * queried, blocking the calling thread until observe emits once, only when the
                     * lambda is called. A null customerId is passed through as given.
                     */
                    override fun create(customerId: CustomerId?) =
                        CustomerEditViewModel(customers, pictures, snackbarHost, licenseScanner, barcodeScanner, priceLists, accountId, customerId)
                }
            },
            ComparisonViewModel.ComparisonViewModelFactory::class to {
                object : ComparisonViewModel.ComparisonViewModelFactory {
                    /**
                     * A new merge use case is made for each comparison, bound to the account
                     * current at creation.
                     */
                    override fun create(customerId: CustomerId, otherCustomerId: CustomerId) =
                        ComparisonViewModel(customers, MergeCustomersUseCase(customers, accountId), userId, customerId, otherCustomerId)
                }
            },
            CustomerPickerViewModel.Factory::class to {
                object : CustomerPickerViewModel.Factory {
                    /**
                     * contacts fills two parameters, and ignoreCustomer, possibly null, is passed
                     * through as given.
                     */
                    override fun create(ignoreCustomer: CustomerId?) = CustomerPickerViewModel(customers, contacts, contacts, accountId, ignoreCustomer)
                }
            },
            CustomerViewModel.Factory::class to {
                object : CustomerViewModel.Factory {
                    /**
                     * customers fills two parameters. Both graph.printer and printHandler are
                     * passed, and the handler was built over that same printer.
                     */
                    override fun create(customerId: CustomerId) =
                        CustomerViewModel(customers, customers, reports, graph.printer, snackbarHost, printHandler, accountId, userId, customerId)
                }
            },
            BuyerViewModel.Factory::class to { BuyerViewModel.Factory { id: BuyerId -> BuyerViewModel(contacts, contacts, id) } },
            BuyerEditViewModel.Factory::class to { BuyerEditViewModel.Factory { id: BuyerId? -> BuyerEditViewModel(contacts, accountId, id) } },
            CounterpartyDetailViewModel.DetailFactory::class to {
                object : CounterpartyDetailViewModel.DetailFactory {
                    /**
                     * Takes a raw Uuid rather than a typed id, and contacts fills both repository
                     * parameters.
                     */
                    override fun create(counterpartyId: Uuid) = CounterpartyDetailViewModel(contacts, contacts, counterpartyId)
                }
            },
            CarrierEditViewModel.Factory::class to { CarrierEditViewModel.Factory { id: CarrierId? -> CarrierEditViewModel(contacts, accountId, id) } },
            VehicleSelectViewModel.Factory::class to { VehicleSelectViewModel.Factory { ids: List<CustomerId> -> VehicleSelectViewModel(vehicles, ids) } },
            VehicleEditViewModel.Factory::class to {
                object : VehicleEditViewModel.Factory {
                    /**
                     * vehicles fills three parameters, and both ids may be null.
                     */
                    override fun create(vehicleId: VehicleId?, customerId: Uuid?) =
                        VehicleEditViewModel(vehicles, vehicles, vehicles, accountId, userId, vehicleId, customerId)
                }
            },
        )
}
