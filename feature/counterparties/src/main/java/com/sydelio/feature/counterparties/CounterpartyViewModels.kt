/*
 * Holds the view models behind the counterparty screens and the state types they publish. The edit
 * view models start loading in viewModelScope as soon as they are built and expose a StateFlow. On
 * save they write through the repository and then record the saved id in state, which the screens
 * watch in order to leave. The select view models expose paged or plain flows straight from the
 * repositories. The Factory interfaces let callers create a view model with an id known only at
 * runtime.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.Picture
import com.sydelio.core.model.Vehicle
import com.sydelio.core.model.VehicleId
import com.sydelio.domain.ContactRepository
import com.sydelio.domain.CounterpartyRepository
import com.sydelio.domain.TransactionRepository
import com.sydelio.domain.VehicleRepository
import dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A buyer and the bills of lading it is named on. */
class BuyerViewModel(repository: CounterpartyRepository, transactions: TransactionRepository, id: BuyerId) : ViewModel() {
    val buyer: Flow<Buyer?> = repository.observeBuyer(id)
    /**
     * Only the buyer id's raw value is passed, so linked bills are looked up by that value alone.
     */
    val bols: Flow<List<BillOfLading>> = transactions.observeLinkedItems(id.value)

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(id: BuyerId): BuyerViewModel
    }
}

/** Loads a buyer (none for a new one) and saves it. */
class BuyerEditViewModel(private val repository: CounterpartyRepository, accountId: AccountId, id: BuyerId?) : ViewModel() {
    /**
     * The also block runs while the property is initialised, so loading starts as soon as the view
     * model is constructed. For a null id, buyer stays null and loaded still becomes true.
     */
    val uiState: StateFlow<BuyerEditUiState> = MutableStateFlow(BuyerEditUiState(accountId = accountId)).also { state ->
        viewModelScope.launch { state.update { it.copy(loaded = true, buyer = id?.let { repository.getBuyer(it) }) } }
    }

    fun saveBuyer(buyer: BuyerSave) {
        // A name made only of spaces returns here with no write and no state change, so the screen
        // stays where it is.
        if (buyer.name.isBlank()) return
        viewModelScope.launch {
            // saved is set only after save returns. If save throws, the coroutine ends and saved
            // stays unset.
            repository.save(buyer)
            (uiState as MutableStateFlow).update { it.copy(saved = buyer.id) }
        }
    }

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(id: BuyerId?): BuyerEditViewModel
    }
}

/** The account's buyers to choose from. */
class BuyerSelectViewModel(repository: CounterpartyRepository, accountId: AccountId) : ViewModel() {
    /**
     * cachedIn keeps the loaded pages alive for as long as viewModelScope lasts, so a new
     * collector after the screen recomposes or is recreated reuses them.
     */
    val buyers = repository.buyers(accountId, 20).cachedIn(viewModelScope)
}

/** The account's carriers to choose from. */
class CarrierSelectViewModel(repository: ContactRepository, accountId: AccountId) : ViewModel() {
    val carriers = repository.carriers(accountId, 20).cachedIn(viewModelScope)
}

/**
 * isLoaded turns true once, in the same update that sets carrier. savedCarrierId stays null until
 * a save completes.
 */
data class CarrierEditState(
    val isLoaded: Boolean = false,
    val carrier: Carrier? = null,
    val accountId: AccountId,
    val savedCarrierId: CarrierId? = null,
)

/** Loads a carrier (none for a new one) and saves it. */
class CarrierEditViewModel(private val repository: ContactRepository, accountId: AccountId, id: CarrierId?) : ViewModel() {
    private val mutableState = MutableStateFlow(CarrierEditState(accountId = accountId))
    val state: StateFlow<CarrierEditState> = mutableState

    init {
        // For a null id, getCarrier is never called and the form opens empty.
        viewModelScope.launch { mutableState.update { it.copy(isLoaded = true, carrier = id?.let { repository.getCarrier(it) }) } }
    }

    fun saveCarrier(carrier: CarrierSave) {
        // This blank check is the only validation before the write.
        if (carrier.name.isBlank()) return
        viewModelScope.launch {
            repository.save(carrier)
            mutableState.update { it.copy(savedCarrierId = carrier.id) }
        }
    }

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(id: CarrierId?): CarrierEditViewModel
    }
}

/** The vehicles of the given customers. */
class VehicleSelectViewModel(repository: VehicleRepository, customerIds: List<CustomerId>) : ViewModel() {
    val vehicles: Flow<List<Vehicle>> = repository.vehicles(customerIds)

    fun interface Factory : ManualViewModelAssistedFactory {
        fun create(customerIds: List<CustomerId>): VehicleSelectViewModel
    }
}

/** The vehicle form's fields. */
data class VehicleForm(
    val plateNumber: String = "",
    val brand: String = "",
    val model: String = "",
    val color: String = "",
    val productionYear: String = "",
    val registrationYear: String = "",
    val totalWeight: String = "",
    val bodyNumber: String = "",
)

/**
 * failed and loaded are independent flags. VehicleEditScreen shows the not-found text for failed
 * and shows the form only when loaded. A non-null vehicleId sends the screen back through
 * onBackSaved.
 */
data class VehicleEditUiState(
    val loaded: Boolean = false,
    val form: VehicleForm = VehicleForm(),
    val picture: Picture? = null,
    val failed: Boolean = false,
    val vehicleId: VehicleId? = null,
)
