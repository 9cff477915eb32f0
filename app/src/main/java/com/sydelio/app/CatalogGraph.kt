/*
 * Wires the catalog feature: one set of store-backed repositories, a message channel and a print
 * service, all shared by the catalog view models. The providers and assisted factories are
 * lambdas, so each call builds a fresh view model over these shared objects, and the assisted ones
 * also take an id at creation. App reads messages to show snackbars. InventoryGraph reuses
 * accountRepository, and CounterpartiesGraph reuses priceListRepository.
 */
package com.sydelio.app

import androidx.lifecycle.ViewModel
import com.sydelio.domain.catalog.StoreAccountRepository
import com.sydelio.domain.catalog.StoreCatalogRepository
import com.sydelio.domain.catalog.StoreCategoryRepository
import com.sydelio.domain.catalog.StoreLocationPreferences
import com.sydelio.domain.catalog.StorePermissionStore
import com.sydelio.domain.catalog.StorePriceListRepository
import com.sydelio.domain.catalog.StorePriceRepository
import com.sydelio.domain.catalog.StoreQuickWordRepository
import com.sydelio.feature.catalog.CatalogViewModel
import com.sydelio.feature.catalog.QuickWordSettingsViewModel
import com.sydelio.feature.catalog.CategoryListViewModel
import com.sydelio.feature.catalog.CategoryViewModel
import com.sydelio.feature.catalog.CommodityListViewModel
import com.sydelio.feature.catalog.PriceVariablesViewModel
import com.sydelio.feature.catalog.PricesViewModel
import com.sydelio.ui.common.print.PrintService
import com.sydelio.ui.common.util.MessageChannel
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlin.reflect.KClass

/** The catalog's repositories, services and view models. */
class CatalogGraph(graph: AppGraph) {
    private val store = graph.store
    /**
     * Read once when this graph is first built, so every catalog view model gets the account and
     * user signed in at start-up.
     */
    private val accountId = graph.session.account.id
    private val userId = graph.session.userId

    /**
     * Shared by every catalog view model that reports messages. App collects it into the window's
     * snackbar.
     */
    val messages = MessageChannel()
    val accountRepository = StoreAccountRepository(store)
    val categoryRepository = StoreCategoryRepository(store)
    val catalogRepository = StoreCatalogRepository(store, accountId)
    val permissionStore = StorePermissionStore(store)
    val priceListRepository = StorePriceListRepository(store)
    val priceRepository = StorePriceRepository(store)
    val quickWordRepository = StoreQuickWordRepository(store)
    /**
     * Scoped to the signed-in user's id as well as the store.
     */
    val locationPreferences = StoreLocationPreferences(store, userId)
    val printService = PrintService(graph.printer)

    /**
     * Each lambda runs when the view model library asks for that class, so every request gives a
     * new view model.
     */
    val viewModelProviders: Map<KClass<out ViewModel>, () -> ViewModel> =
        mapOf(
            PricesViewModel::class to {
                PricesViewModel(
                    categoryRepository, catalogRepository, messages, printService, priceListRepository, priceRepository,
                    accountRepository, permissionStore, accountId, userId,
                )
            },
            CategoryListViewModel::class to { CategoryListViewModel(categoryRepository, accountId) },
            CommodityListViewModel::class to { CommodityListViewModel(categoryRepository, catalogRepository, accountId) },
            PriceVariablesViewModel::class to { PriceVariablesViewModel(priceRepository, permissionStore, messages, accountId, userId) },
            QuickWordSettingsViewModel::class to { QuickWordSettingsViewModel(quickWordRepository, permissionStore, messages, locationPreferences, accountId, userId) },
        )

    val assistedFactories: Map<KClass<out ManualViewModelAssistedFactory>, () -> ManualViewModelAssistedFactory> =
        mapOf(
            CategoryViewModel.Factory::class to {
                // The id given to the factory becomes the last constructor argument. Everything
                // else comes from this graph.
                CategoryViewModel.Factory { id -> CategoryViewModel(categoryRepository, permissionStore, messages, accountId, userId, id) }
            },
            CatalogViewModel.CatalogViewModelFactory::class to {
                CatalogViewModel.CatalogViewModelFactory { id ->
                    CatalogViewModel(catalogRepository, accountRepository, categoryRepository, permissionStore, messages, accountId, userId, id)
                }
            },
        )
}
