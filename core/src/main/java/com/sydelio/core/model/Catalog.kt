/*
 * Catalog types: the outcome wrapper for store calls, categories and commodities with list keys,
 * the full commodity record for editing, the printed document kinds, and quick-entry words per
 * location ordered by their text sortKey.
 */
package com.sydelio.core.model

import com.sydelio.core.model.weight.UnitOfMeasure
import kotlin.uuid.Uuid

/** The answer of a store call: its value, or why there is none. */
sealed interface ApiResult<out T> {
    /**
     * ServerError and NetworkError are typed ApiResult<Nothing>; the out variance lets them stand
     * for any ApiResult<T>.
     */
    data class Success<T>(val value: T) : ApiResult<T>

    data class ServerError(val message: String) : ApiResult<Nothing>

    /**
     * A single object that carries no detail about the failure.
     */
    data object NetworkError : ApiResult<Nothing>
}

/** A group of commodities. */
data class Category(val id: CategoryId, val name: String) {
    /** The key of its row in a lazy list. */
    val key: Any get() = id.value
}

/** A commodity as listed: [description] is its button name, or empty. */
data class Commodity(val id: CommodityId, val name: String, val description: String, val categoryId: CategoryId) {
    /**
     * The raw Uuid serves as the row key, as it does for Category.
     */
    val key: Any get() = id.value
}

/** Every stored field of a commodity, as read for editing and written back. */
data class CommoditySave(
    val id: CommodityId,
    val accountId: AccountId,
    val name: String,
    val buttonName: String?,
    val categoryId: CategoryId,
    val unitOfMeasure: UnitOfMeasure,
    val isVehicle: Boolean,
    val textColor: String?,
    val backgroundColor: String?,
    val purchasable: Boolean,
    val sellable: Boolean,
    val publicPrice: Boolean,
)

/** The kinds of printed document. */
enum class DocumentType {
    /**
     * The only kind of document defined.
     */
    RECEIPT,
}

/**
 * The no-argument form makes a new random id.
 */
@JvmInline
value class QuickWordId(val value: Uuid = Uuid.random())

/** A word offered for quick entry at one location, ordered by [sortKey]. */
data class QuickWord(
    val id: QuickWordId,
    val locationId: LocationId,
    val sortKey: String,
    val label: String,
    val textColor: String?,
    val backgroundColor: String?,
)
