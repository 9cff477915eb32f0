/*
 * View model for a prices screen. It streams categories, price lists, products and price list
 * items, and narrows products and items by the selected category and search query. The current
 * price list id starts null. The account's default list fills it, and so do setPriceListId or the
 * first successful creation; needsPriceList marks that none exists. filteredItems emits nothing
 * until an id is known. Saving and active-list creation are each guarded by a StateFlow flag taken
 * with compareAndSet, so repeated taps are dropped, and outcomes reach the user through the
 * message channel.
 */
package com.sydelio.feature.catalog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.sydelio.core.common.util.combineTransformLatest
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Category
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.DocumentType
import com.sydelio.core.model.Permission
import com.sydelio.core.model.UserId
import com.sydelio.core.model.price.PriceDraft
import com.sydelio.core.model.price.PriceList
import com.sydelio.core.model.price.PriceListId
import com.sydelio.core.model.price.PriceListItem
import com.sydelio.core.model.price.PriceListItemSave
import com.sydelio.core.model.price.PriceTierSave
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.CatalogRepository
import com.sydelio.domain.CategoryRepository
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.PriceListRepository
import com.sydelio.domain.PriceRepository
import com.sydelio.hardware.print.ReceiptPrintJob
import com.sydelio.ui.common.print.PrintService
import com.sydelio.ui.common.util.Message
import com.sydelio.ui.common.util.MessageChannel
import com.sydelio.ui.common.util.loadAccount
import dev.zacsweers.metro.Inject
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.noPriceListMessage
import com.sydelio.feature.catalog.resources.priceListCreateErrorMessage
import com.sydelio.feature.catalog.resources.priceListCreatedMessage
import com.sydelio.feature.catalog.resources.pricesNotLoadedMessage

/**
 * userId is used only to look up the user's permissions, while accountId scopes the category,
 * price, price list, creation, save and account calls.
 */
@OptIn(ExperimentalUuidApi::class)
@Inject
class PricesViewModel(
    categoryRepository: CategoryRepository,
    private val catalogRepository: CatalogRepository,
    /** Sends [Message]s to the user */
    private val messages: MessageChannel,
    private val printer: PrintService,
    private val priceListRepository: PriceListRepository,
    priceRepository: PriceRepository,
    private val accountRepository: AccountRepository,
    permissionStore: PermissionStore,
    private val accountId: AccountId,
    private val userId: UserId,
) : ViewModel() {

    private val logger = Logger.withTag("PricesViewModel")

    /**
     * Compose state, so UI reading canEditPrices recomposes once the permission check in init
     * completes; it stays false if permissionStore returns no user.
     */
    private val canEdit = mutableStateOf(false)

    /** The user may set prices (Permission.SET_PRICE). */
    val canEditPrices get() = canEdit.value

    private fun setCanEdit(value: Boolean) {
        canEdit.value = value
    }

    /**
     * printPrices takes the first value of this flow to turn category ids into names for the
     * receipt.
     */
    val categories: Flow<List<Category>> = categoryRepository.observe(accountId)

    private val _selectedCategory = MutableStateFlow<CategoryId?>(null)
    val selectedCategory: StateFlow<CategoryId?> = _selectedCategory.asStateFlow()

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    val priceLists: Flow<List<PriceList>> = priceListRepository.observe(accountId)

    /**
     * Maps each price variable's name to its value, so a repeated name keeps the last entry. It
     * starts eagerly with null so printPrices can tell "not loaded yet" (null) from a loaded but
     * empty map.
     */
    val variablesMap: StateFlow<Map<String, PriceVariableValue>?> =
        priceRepository.observe(accountId)
            .map { list -> list.associate { it.name to it.value } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Written by the default lookup in init, by setPriceListId, and by doCreatePriceList only
     * while it is still null.
     */
    private val _priceListId = MutableStateFlow<PriceListId?>(null)
    val priceListId: StateFlow<PriceListId?> = _priceListId.asStateFlow()

    /**
     * True when the account has no default price list and no price list has been selected.
     */
    private val _needsPriceList: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val needsPriceList: StateFlow<Boolean> = _needsPriceList.asStateFlow()

    /**
     * True while [createActivePriceList] has a request in flight; further calls are ignored
     * until it finishes.
     */
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    /**
     * Re-queries the catalog whenever the category or the query emits; a null category is passed
     * to getProducts unchanged.
     */
    val products: Flow<List<Commodity>> =
        combineTransformLatest(selectedCategory, query) { categoryId, query ->
            emitAll(catalogRepository.getProducts(categoryId, query))
        }

    /**
     * While plid is null the transform emits nothing, so a collector waits. printPrices checks
     * priceListId before calling first() on this flow.
     */
    val filteredItems: Flow<List<PriceListItem>> =
        combineTransformLatest(priceListId, selectedCategory, query) { plid, catId, q ->
            if (plid != null) emitAll(priceListRepository.observe(q, catId, plid))
        }
            .onEach { logger.d { "PriceListItem: $it" } }

    init {
        viewModelScope.launch {
            permissionStore.get(userId)?.let { user ->
                setCanEdit(user.has(Permission.SET_PRICE))
            }
        }

        // Looks up the account's default price list once per view model; on either error only a
        // message is sent and needsPriceList stays false.
        viewModelScope.launch {
            when (val priceListId = priceListRepository.getPriceListId(accountId)) {
                is ApiResult.NetworkError -> {
                    messages.send(Message("Network error getting default price list"))
                }
                is ApiResult.Success -> {
                    if (priceListId.value != null) {
                        _priceListId.value = priceListId.value
                    } else if (_priceListId.value == null) {
                        _needsPriceList.value = true
                    }
                }
                is ApiResult.ServerError -> {
                    messages.send(
                        Message("Server error getting default price list: ${priceListId.message}"))
                }
            }
        }

        // Collects priceLists with an empty collector for as long as viewModelScope lives, so the
        // repository flow keeps a subscriber even when no screen collects it.
        viewModelScope.launch { priceLists.collect {} }
    }

    /** True while [doSavePrice] is running. */
    private val _submitting = MutableStateFlow(false)
    val submitting: StateFlow<Boolean> = _submitting.asStateFlow()

    fun setQuery(query: String) {
        _query.value = query
    }

    /**
     * Choosing a list resolves the "no price list" state, so the flag is cleared together with the
     * id.
     */
    fun setPriceListId(pricelistId: Uuid) {
        _priceListId.value = PriceListId(pricelistId)
        _needsPriceList.value = false
    }

    fun createPriceList(listName: String) {
        viewModelScope.launch {
            doCreatePriceList(listName, false)
        }
    }

    /**
     * Creates a price list with an empty name and `setActive` set. Calls made while a request
     * is in flight are ignored via the [_busy] compare-and-set.
     */
    fun createActivePriceList() {
        // First call: false becomes true and the request starts; a second tap before the finally
        // block resets it finds true and returns at once.
        if (!_busy.compareAndSet(expect = false, update = true)) return

        viewModelScope.launch {
            try {
                // An empty name and setActive = true distinguish this from createPriceList.
                doCreatePriceList("", true)
            } finally {
                _busy.value = false
            }
        }
    }

    /**
     * A new list becomes current only if none is selected. If list A is already current, creating
     * list B leaves A in place and just reports success. Every non-Success result gets the same
     * error message.
     */
    private suspend fun doCreatePriceList(listName: String, setActive: Boolean) {
        when (val priceList =
            priceListRepository.createPriceList(accountId, listName, setActive)) {
            is ApiResult.Success -> {
                if (_priceListId.value == null) {
                    _priceListId.value = priceList.value
                    _needsPriceList.value = false
                }

                messages.send(Message(Res.string.priceListCreatedMessage))
            }
            else -> {
                messages.send(Message(Res.string.priceListCreateErrorMessage))
            }
        }
    }

    /**
     * Saves the price list item with one tier row per pricing tier and invokes [onSaved] on
     * success. Guarded by [_submitting] so calls made while a save is in flight are ignored.
     */
    fun savePrice(price: PriceDraft, onSaved: () -> Unit) {
        // Same guard as createActivePriceList, using _submitting; the finally in the launched
        // coroutine releases it even if the save throws.
        if (!_submitting.compareAndSet(expect = false, update = true)) return

        viewModelScope.launch {
            try {
                doSavePrice(price, onSaved)
            } finally {
                _submitting.value = false
            }
        }
    }

    private suspend fun doSavePrice(price: PriceDraft, onSaved: () -> Unit) {
        // Header fields come straight from the draft, with the view model's accountId attached.
        val item =
            PriceListItemSave(
                active = price.active,
                accountId = accountId,
                commodity = price.commodity,
                defaultText = price.defaultText,
                cost = price.cost,
                note = price.note,
            )

        // One PriceTierSave per draft tier, in the draft's order, so a draft with three tiers
        // sends three rows; an empty tier list sends none.
        val tiers =
            price.tiers.map { tier ->
                PriceTierSave(
                    priceListItemId = price.active,
                    accountId = accountId,
                    minWeight = tier.minWeight,
                    maxWeight = tier.maxWeight,
                    formula = tier.formula,
                )
            }

        // onSaved runs inside viewModelScope only on Success; on either failure the caller is not
        // notified and the user sees a message instead.
        when (val result = priceListRepository.savePriceListItem(item, tiers)) {
            is ApiResult.Success -> onSaved()
            is ApiResult.NetworkError -> {
                messages.send(Message("Network error: the price wasn't saved"))
            }
            is ApiResult.ServerError -> {
                messages.send(Message("The price wasn't saved: ${result.message}"))
            }
        }
    }

    fun printPrices() {
        viewModelScope.launch {
            // With no list id, the message depends on needsPriceList: true means the account has
            // no price list, false means the default lookup has not filled it in (still pending or
            // failed).
            if (priceListId.value == null) {
                messages.send(
                    Message(
                        if (needsPriceList.value) Res.string.noPriceListMessage
                        else Res.string.pricesNotLoadedMessage))
                return@launch
            }

            // Printing stops here whenever loadAccount yields null.
            val account = loadAccount(accountRepository, accountId, messages) ?: return@launch

            // Waits up to printTimeout for the first non-null variable map; a timeout gives null
            // and aborts with the not-loaded message.
            val variables =
                withTimeoutOrNull(printTimeout) { variablesMap.filterNotNull().first() }
            if (variables == null) {
                messages.send(Message(Res.string.pricesNotLoadedMessage))
                return@launch
            }

            // Category id to name; if two categories share an id, the later one wins.
            val categoryMap = categories.first().associate { it.id to it.name }

            // filteredItems.first() reflects the current price list, category and query, so the
            // receipt lists the same items the screen shows.
            printer.print(
                ReceiptPrintJob(
                    account,
                    filteredItems.first(),
                    variables,
                    categoryMap,
                    DocumentType.RECEIPT,
                ))
        }
    }
}
