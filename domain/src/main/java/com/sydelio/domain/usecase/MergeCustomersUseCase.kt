/*
 * Merges two stored customers. merge loads both and, unless they share an id or either is missing,
 * hands the combined record and the other id to StoreCustomers.merge. merged builds that record as
 * a copy of the kept customer, so its id and any field not listed stay as they are.
 */
package com.sydelio.domain.usecase

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Address
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.UserId
import com.sydelio.domain.counterparties.StoreCustomers

/** Merges two customers into the one kept (a customer merged with itself stays as it is): its data wins, the other's fills its blanks; tickets and vehicles move to it. */
class MergeCustomersUseCase(private val customers: StoreCustomers, private val accountId: AccountId) {
    suspend fun merge(userId: UserId, keep: CustomerId, other: CustomerId) {
        if (keep == other) return
        // Either customer missing: it returns quietly and nothing is merged.
        val kept = customers.getCustomer(keep) ?: return
        val dropped = customers.getCustomer(other) ?: return
        customers.merge(accountId, merged(kept, dropped), other)
    }

    companion object {
        /** [kept] with each missing field taken from [other]. */
        fun merged(kept: Customer, other: Customer): Customer {
            // Blank text counts as missing: pick(" ", "Ann") gives "Ann", while pick("Bo", "Ann")
            // gives "Bo". If both are missing, the other's value, blank or null, is kept. The
            // non-text fields below use ?:, so only null counts as missing there.
            fun pick(a: String?, b: String?) = a?.takeIf { it.isNotBlank() } ?: b
            val a = kept.address
            val b = other.address
            return kept.copy(
                firstName = pick(kept.firstName, other.firstName),
                lastName = pick(kept.lastName, other.lastName),
                companyName = pick(kept.companyName, other.companyName),
                accountNumber = pick(kept.accountNumber, other.accountNumber),
                taxId = pick(kept.taxId, other.taxId),
                licenseNumber = pick(kept.licenseNumber, other.licenseNumber),
                licenseExpiry = kept.licenseExpiry ?: other.licenseExpiry,
                dateOfBirth = kept.dateOfBirth ?: other.dateOfBirth,
                address = Address(pick(a.address1, b.address1), pick(a.address2, b.address2), pick(a.town, b.town), pick(a.region, b.region), pick(a.postcode, b.postcode), pick(a.country, b.country)),
                phone = pick(kept.phone, other.phone),
                email = pick(kept.email, other.email),
                priceListId = kept.priceListId ?: other.priceListId,
                frontPicture = kept.frontPicture ?: other.frontPicture,
                backPicture = kept.backPicture ?: other.backPicture,
            )
        }
    }
}
