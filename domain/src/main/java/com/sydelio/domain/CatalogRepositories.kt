/*
 * Declares the catalog contracts for accounts, categories, commodities, user permissions, price
 * lists, price variables and quick words. Reads come as suspend calls or as Flows for screens that
 * keep watching. Writes return ApiResult, so a store failure reaches the caller as a value rather
 * than an exception. Permission checks reduce each PermissionStore.observe emission to one
 * boolean. FormulaUtils prices a tier by parsing its formula text first and evaluating only a
 * parsed expression against the named variable values.
 */
package com.sydelio.domain

import com.sydelio.core.common.formula.FormulaEvalResult
import com.sydelio.core.common.formula.FormulaParseResult
import com.sydelio.core.common.formula.FormulaErrorKind
import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Category
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.CommoditySave
import com.sydelio.core.model.LocationId
import com.sydelio.core.model.Permission
import com.sydelio.core.model.QuickWord
import com.sydelio.core.model.QuickWordId
import com.sydelio.core.model.UserId
import com.sydelio.core.model.UserPermissions
import com.sydelio.core.model.price.PriceHistoryEntry
import com.sydelio.core.model.price.PriceList
import com.sydelio.core.model.price.PriceListId
import com.sydelio.core.model.price.PriceListItem
import com.sydelio.core.model.price.PriceListItemSave
import com.sydelio.core.model.price.PriceTier
import com.sydelio.core.model.price.PriceTierSave
import com.sydelio.core.model.price.PriceVariable
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

interface AccountRepository {
    suspend fun getAccount(accountId: AccountId): ApiResult<Account>
}

/**
 * There are two observe forms, one taking an AccountId and one a raw Uuid; both give the same
 * account's categories.
 */
interface CategoryRepository {
    suspend fun getCategories(accountId: AccountId): List<Category>

    fun observe(accountId: AccountId): Flow<List<Category>>

    fun observeCategories(accountId: Uuid): Flow<List<Category>>

    suspend fun getCategory(id: CategoryId): Category?

    suspend fun saveCategory(accountId: AccountId, category: Category): ApiResult<Unit>
}

/**
 * getCommodities and getProducts return the list-level Commodity. getCommodity returns the full
 * CommoditySave form that saveCommodity writes back, so an edit screen can load, change and save
 * the same object.
 */
interface CatalogRepository {
    suspend fun getCommodities(accountId: AccountId): List<Commodity>

    suspend fun getCommodity(id: Uuid): CommoditySave?

    suspend fun saveCommodity(entry: CommoditySave): ApiResult<Unit>

    /**
     * In the store implementation, deleting a commodity also removes its price tiers and price
     * list items.
     */
    suspend fun deleteCommodity(id: Uuid): ApiResult<Unit>

    /** The account's commodities in [categoryId] (null: all) whose name holds [query]. */
    fun getProducts(categoryId: CategoryId?, query: String): Flow<List<Commodity>>
}

/**
 * get and observe yield null for a user that does not exist, which is distinct from a user who
 * holds no permissions.
 */
interface PermissionStore {
    suspend fun get(userId: UserId): UserPermissions?

    fun observe(userId: UserId): Flow<UserPermissions?>
}

/**
 * A null UserPermissions counts as not granted. distinctUntilChanged passes on only changes of the
 * answer, so a store emission that alters some other permission produces no new value.
 */
fun PermissionStore.permissionFlow(userId: UserId, permission: Permission): Flow<Boolean> =
    observe(userId).map { it?.has(permission) == true }.distinctUntilChanged()

object PermissionChecks {
    fun observe(store: PermissionStore, userId: UserId, permission: Permission): Flow<Boolean> =
        store.permissionFlow(userId, permission)
}

interface PriceListRepository {
    fun observe(accountId: AccountId): Flow<List<PriceList>>

    /** The items of price list [priceListId] for commodities in [categoryId] (null: all) whose name holds [query]. */
    fun observe(query: String, categoryId: CategoryId?, priceListId: PriceListId): Flow<List<PriceListItem>>

    /** The account's active price list, if any. */
    suspend fun getPriceListId(accountId: AccountId): ApiResult<PriceListId?>

    /**
     * With setActive, the new list becomes the account's only active one; otherwise the existing
     * lists keep their flags.
     */
    suspend fun createPriceList(accountId: AccountId, listName: String, setActive: Boolean): ApiResult<PriceListId>

    /**
     * The given tiers replace all of the item's existing tiers, and they are kept in list order.
     */
    suspend fun savePriceListItem(item: PriceListItemSave, tiers: List<PriceTierSave>): ApiResult<Unit>
}

interface PriceRepository {
    fun observe(accountId: AccountId): Flow<List<PriceVariable>>

    suspend fun save(accountId: AccountId, name: String, value: PriceVariableValue, description: String): ApiResult<Unit>

    suspend fun delete(accountId: AccountId, name: String): ApiResult<Unit>

    /** The prices whose formula uses variable [name]. */
    suspend fun uses(accountId: AccountId, name: String): List<PriceHistoryEntry>
}

interface QuickWordRepository {
    fun observeForLocation(location: LocationId): Flow<List<QuickWord>>

    fun observeQuickWords(accountId: AccountId, locationId: Uuid): Flow<List<QuickWord>>

    suspend fun save(words: List<com.sydelio.domain.mapper.QuickWordRecord>, userId: UserId): ApiResult<Unit>

    suspend fun delete(id: QuickWordId, userId: UserId): ApiResult<Unit>
}

object FormulaUtils {
    /** The price that [tier]'s formula gives with [variables]; blank gives no value. */
    fun evaluatePriceTier(tier: PriceTier, variables: Map<String, PriceVariableValue>): FormulaEvalResult =
        when (val parsed = PriceFormula.parse(tier.formula)) {
            // Only the Expression branch consults the variables; the empty and literal parse
            // outcomes are mapped without any evaluation.
            FormulaParseResult.Empty -> FormulaEvalResult.NoValue
            is FormulaParseResult.Literal -> FormulaEvalResult.Error(FormulaErrorKind.SYNTAX, parsed.message)
            is FormulaParseResult.Expression -> parsed.expression.evaluate(variables)
        }
}
