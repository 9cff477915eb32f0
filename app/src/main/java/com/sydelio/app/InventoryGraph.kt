/*
 * Wires the inventory feature from store-backed inventory and history repositories, the catalog's
 * account repository, the app's barcode scanner and an account lookup that App also passes to
 * SnackbarArea. The UI event sender prints PrintRequest events as documents and drops every other
 * event. The same StoreInventory object fills several parameters of each view model. Providers and
 * factories build a new view model per request, with the ids captured once when this graph is
 * first built.
 */
package com.sydelio.app

import androidx.lifecycle.ViewModel
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.inventory.StoreInventory
import com.sydelio.domain.inventory.StoreInventoryHistory
import com.sydelio.feature.inventory.CommodityInventoryViewModel
import com.sydelio.feature.inventory.InventoryViewModel
import com.sydelio.feature.inventory.LoadViewModel
import com.sydelio.feature.inventory.PackageListViewModel
import com.sydelio.feature.inventory.PackageViewModel
import com.sydelio.feature.inventory.ShipmentViewModel
import com.sydelio.hardware.barcode.BarcodeSource
import com.sydelio.hardware.print.PrintRequest
import com.sydelio.hardware.print.PrinterType
import com.sydelio.ui.common.events.UiEventSender
import com.sydelio.ui.common.util.AccountLookup
import dev.zacsweers.metro.Provider
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.reflect.KClass

/** The inventory part's repositories, devices and view models. */
class InventoryGraph(graph: AppGraph) {
    val inventory = StoreInventory(graph.store)
    val history = StoreInventoryHistory(graph.store)
    val accountLookup = AccountLookup()
    /**
     * Reading graph.catalog here creates the catalog graph if it does not exist yet.
     */
    val accounts: AccountRepository = graph.catalog.accountRepository
    val barcodeSource: BarcodeSource = graph.barcodeScanner

    /** Print requests go to the printer as documents. */
    val uiEvents = UiEventSender { event ->
        if (event is PrintRequest) graph.printer.print(event.title, event.documents(PrinterType.Document))
    }

    /**
     * Captured once at construction, as in the catalog graph, and not read from the session again.
     */
    private val accountId = graph.session.account.id
    private val userId = graph.session.userId

    val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> =
        mapOf(
            InventoryViewModel::class to {
                InventoryViewModel(inventory, history, accounts, inventory, inventory, inventory, inventory, accountLookup, accountId, userId)
            },
            PackageListViewModel::class to { PackageListViewModel(inventory, accounts, accountLookup, accountId, userId) },
        )

    val assistedFactories: Map<KClass<out ManualViewModelAssistedFactory>, () -> ManualViewModelAssistedFactory> =
        mapOf(
            CommodityInventoryViewModel.Factory::class to {
                CommodityInventoryViewModel.Factory { id -> CommodityInventoryViewModel(inventory, inventory, accountId, userId, id) }
            },
            LoadViewModel.Factory::class to {
                // Built through Impl.create and an Injector of Providers. Each Provider lambda
                // returns the graph's object when asked, and invoke() yields the factory this map
                // hands out.
                LoadViewModel.Factory.Impl.create(
                    LoadViewModel.Injector.create(
                        Provider { history },
                        Provider { inventory },
                        Provider { inventory },
                        Provider { inventory },
                        Provider { accountId },
                        Provider { userId },
                    ),
                ).invoke()
            },
            ShipmentViewModel.Factory::class to {
                // Only the shipment view model gets the printer, the UI event sender and the
                // barcode source.
                ShipmentViewModel.Factory { id ->
                    ShipmentViewModel(inventory, inventory, accounts, graph.printer, accountLookup, uiEvents, barcodeSource, accountId, userId, id)
                }
            },
            PackageViewModel.Factory::class to { PackageViewModel.Factory { id -> PackageViewModel(inventory, id) } },
        )
}
