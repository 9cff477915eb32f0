/*
 * Declares the counterparty contracts: customers with their tickets, buyers, carriers, the
 * shipments that name a buyer or carrier, and customers' vehicles. Long lists come back as Paging
 * flows sized by the caller's pageSize. Single records come as nullable flows or suspend reads,
 * and changes as suspend saves.
 */
package com.sydelio.domain

import androidx.paging.PagingData
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.TicketSummary
import com.sydelio.core.model.UserId
import com.sydelio.core.model.Vehicle
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.VehicleSave
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow

/** The customers of an account. */
interface CustomerRepository {
    /**
     * Emits null while the customer is missing or has been deleted.
     */
    fun observeCustomer(customerId: CustomerId): Flow<Customer?>

    /** Deletes the customer (kept in the store, marked deleted, for the tickets that name it). */
    suspend fun deleteCustomer(userId: UserId, customerId: CustomerId)

    /** The account's customers whose name, company or licence number contains [query], less [ignore]. */
    fun customers(ownerId: AccountId, query: String, ignore: CustomerId?, pageSize: Int): Flow<PagingData<Customer>>

    suspend fun getCustomer(id: CustomerId): Customer?

    /** Customers with this licence number, or with these names. */
    suspend fun search(accountId: AccountId, licenseNumber: String?, firstName: String?, lastName: String?): List<Customer>

    /**
     * Creates the customer when its id is new; otherwise it overwrites the customer's fields.
     */
    suspend fun save(accountId: AccountId, customer: Customer)
}

/** A customer's tickets, newest first. */
interface CustomerPager {
    /**
     * Paged by limit and offset; each summary carries the sum of the ticket's line amounts.
     */
    fun pagedTickets(customerId: CustomerId, pageSize: Int): Flow<PagingData<TicketSummary>>
}

/** The buyers of an account. */
interface CounterpartyRepository {
    fun buyers(ownerId: AccountId, pageSize: Int): Flow<PagingData<Buyer>>

    fun observeBuyer(id: BuyerId): Flow<Buyer?>

    suspend fun getBuyer(id: BuyerId): Buyer?

    suspend fun save(buyer: BuyerSave)
}

/** The carriers of an account. */
interface ContactRepository {
    fun carriers(ownerId: AccountId, pageSize: Int): Flow<PagingData<Carrier>>

    /**
     * Gives the same paged carrier list as carriers.
     */
    fun pagingCounterparties(accountId: AccountId, pageSize: Int): Flow<PagingData<Carrier>>

    /**
     * Non-null: emissions are held back while the carrier does not exist.
     */
    fun observeCounterparty(id: Uuid): Flow<Carrier>

    suspend fun getCarrier(id: CarrierId): Carrier?

    suspend fun save(carrier: CarrierSave)
}

/** The bills of lading a buyer or carrier is named on. */
interface TransactionRepository {
    /**
     * One id is matched against both the buyer and the carrier of each shipment.
     */
    fun observeLinkedItems(counterpartyId: Uuid): Flow<List<BillOfLading>>
}

/** The customers' vehicles. */
interface VehicleRepository {
    suspend fun getVehicle(id: VehicleId): Vehicle?

    fun vehicles(customerIds: List<CustomerId>): Flow<List<Vehicle>>

    /**
     * Inserts a new vehicle, or updates an existing one, by its id.
     */
    suspend fun save(vehicle: VehicleSave, userId: UserId)
}
