/*
 * Models the signed-in account and what its users may do. Account carries the currency, the
 * default unit and the locations; UserPermissions answers a permission check by set membership.
 */
package com.sydelio.core.model

import com.sydelio.core.model.weight.UnitOfMeasure
import io.fluidsonic.currency.Currency

/** The signed-in account: its currency, default unit and locations. */
data class Account(
    val id: AccountId,
    val name: String,
    val currency: Currency,
    val defaultUnitOfMeasure: UnitOfMeasure,
    val locations: List<Location>,
)

/**
 * One of the account's places of work, keyed by LocationId.
 */
data class Location(val id: LocationId, val name: String)

/** What a user may do; the store grants them per user. */
enum class Permission {
    EDIT_COMMODITIES,
    EDIT_QUICK_WORDS,
    SET_PRICE,
}

/** The permissions the store grants one user. */
data class UserPermissions(val userId: UserId, val granted: Set<Permission>) {
    /**
     * Set membership only, so an empty granted set denies every permission.
     */
    fun has(permission: Permission): Boolean = permission in granted
}

/** How a ticket was paid. */
enum class PaymentMethod {
    Cash,
    Check,
}
