/*
 * Implements the catalog contracts on a Store by running SQL against the tables for accounts,
 * locations, categories, commodities, users and permissions, price lists, tiers, variables and
 * quick words. Reads map each ResultSet row into a model object. Suspend reads move to
 * Dispatchers.IO, and watchers wrap the same read in store.observe. Writes go through attempt, so
 * SQL failures come back as ApiResult.ServerError, and multi-statement writes run inside
 * store.transaction.
 */
package com.sydelio.domain.catalog

import com.sydelio.core.common.value.PriceVariableValue
import com.sydelio.core.common.value.Weight
import com.sydelio.core.common.formula.FormulaParseResult
import com.sydelio.core.common.formula.PriceFormula
import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Category
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.Commodity
import com.sydelio.core.model.CommodityId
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
import com.sydelio.core.model.price.PriceUnit
import com.sydelio.core.model.price.PriceVariable
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.core.preference.LocationPreferences
import com.sydelio.domain.AccountRepository
import com.sydelio.domain.CatalogRepository
import com.sydelio.domain.CategoryRepository
import com.sydelio.domain.PermissionStore
import com.sydelio.domain.PriceListRepository
import com.sydelio.domain.PriceRepository
import com.sydelio.domain.QuickWordRepository
import com.sydelio.domain.mapper.QuickWordRecord
import com.sydelio.domain.store.Store
import io.fluidsonic.currency.Currency
import java.sql.ResultSet
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** Runs a write, turning a store failure into a ServerError. */
internal suspend fun <T> attempt(block: () -> T): ApiResult<T> =
    withContext(Dispatchers.IO) {
        // The block runs on Dispatchers.IO. Only SQLException becomes a ServerError; any other
        // exception from the block propagates to the caller.
        try {
            ApiResult.Success(block())
        } catch (e: java.sql.SQLException) {
            // A SQLException without a message falls back to its toString, so the ServerError text
            // is never null.
            ApiResult.ServerError(e.message ?: e.toString())
        }
    }

/**
 * Ids are stored as text columns and parsed back into Uuid here.
 */
private fun ResultSet.uuid(column: String): Uuid = Uuid.parse(getString(column))

class StoreAccountRepository(private val store: Store) : AccountRepository {
    override suspend fun getAccount(accountId: AccountId): ApiResult<Account> =
        attempt {
            // Locations are read first, sorted by name, and attached to the account built by the
            // second query.
            val locations =
                store.query("SELECT id, name FROM locations WHERE account_id = ? ORDER BY name", accountId.value) {
                    com.sydelio.core.model.Location(LocationId(it.uuid("id")), it.getString("name"))
                }
            // An unknown account gives an empty result. That result is turned into a thrown
            // SQLException, so attempt reports it as a ServerError rather than a Success.
            store.query("SELECT name, currency, unit_of_measure FROM accounts WHERE id = ?", accountId.value) {
                // Columns are read by position, in the order of the SELECT list: name, currency
                // code, then unit of measure.
                Account(accountId, it.getString(1), Currency.forCode(it.getString(2)), UnitOfMeasure.valueOf(it.getString(3)), locations)
            }.singleOrNull() ?: throw java.sql.SQLException("No account $accountId")
        }
}

class StoreCategoryRepository(private val store: Store) : CategoryRepository {
    /**
     * Shared by the one-shot and the observed reads. COLLATE NOCASE sorts names without regard to
     * letter case.
     */
    private fun read(accountId: Uuid): List<Category> =
        store.query("SELECT id, name FROM categories WHERE account_id = ? ORDER BY name COLLATE NOCASE", accountId) {
            Category(CategoryId(it.uuid("id")), it.getString("name"))
        }

    override suspend fun getCategories(accountId: AccountId): List<Category> = withContext(Dispatchers.IO) { read(accountId.value) }

    override fun observe(accountId: AccountId): Flow<List<Category>> = store.observe { read(accountId.value) }

    override fun observeCategories(accountId: Uuid): Flow<List<Category>> = store.observe { read(accountId) }

    override suspend fun getCategory(id: CategoryId): Category? =
        withContext(Dispatchers.IO) {
            // Only the name is read; the id in the result is the one passed in. singleOrNull gives
            // null when there is no row.
            store.query("SELECT id, name FROM categories WHERE id = ?", id.value) { Category(id, it.getString("name")) }.singleOrNull()
        }

    override suspend fun saveCategory(accountId: AccountId, category: Category): ApiResult<Unit> =
        attempt {
            // Upsert keyed by id: a new id inserts the row, while an existing one only has its
            // name changed. account_id therefore stays as first saved.
            store.update(
                "INSERT INTO categories (id, account_id, name) VALUES (?, ?, ?) ON CONFLICT(id) DO UPDATE SET name = excluded.name",
                category.id.value, accountId.value, category.name,
            )
            Unit
        }
}

/**
 * The constructor's accountId scopes getProducts only. getCommodities takes its account per call,
 * and the id-based methods need none.
 */
class StoreCatalogRepository(private val store: Store, private val accountId: AccountId) : CatalogRepository {
    /**
     * A null button_name becomes an empty string; the other columns are taken as stored.
     */
    private fun commodity(rs: ResultSet) =
        Commodity(CommodityId(rs.uuid("id")), rs.getString("name"), rs.getString("button_name").orEmpty(), CategoryId(rs.uuid("category_id")))

    override suspend fun getCommodities(accountId: AccountId): List<Commodity> =
        withContext(Dispatchers.IO) {
            store.query("SELECT * FROM commodities WHERE account_id = ? ORDER BY name COLLATE NOCASE", accountId.value, row = ::commodity)
        }

    override suspend fun getCommodity(id: Uuid): CommoditySave? =
        withContext(Dispatchers.IO) {
            store.query("SELECT * FROM commodities WHERE id = ?", id) {
                // Integer flag columns map 0 to false and any other value to true.
                CommoditySave(
                    id = CommodityId(id),
                    accountId = AccountId(it.uuid("account_id")),
                    name = it.getString("name"),
                    buttonName = it.getString("button_name"),
                    categoryId = CategoryId(it.uuid("category_id")),
                    unitOfMeasure = UnitOfMeasure.valueOf(it.getString("unit_of_measure")),
                    isVehicle = it.getInt("is_vehicle") != 0,
                    textColor = it.getString("text_color"),
                    backgroundColor = it.getString("background_color"),
                    purchasable = it.getInt("purchasable") != 0,
                    sellable = it.getInt("sellable") != 0,
                    publicPrice = it.getInt("public_price") != 0,
                )
            }.singleOrNull()
        }

    override suspend fun saveCommodity(entry: CommoditySave): ApiResult<Unit> =
        attempt {
            // Upsert keyed by id. account_id is absent from the update set, so saving never moves
            // a commodity to another account.
            store.update(
                """INSERT INTO commodities (id, account_id, category_id, name, button_name, unit_of_measure, is_vehicle,
                       text_color, background_color, purchasable, sellable, public_price)
                   VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                   ON CONFLICT(id) DO UPDATE SET category_id = excluded.category_id, name = excluded.name,
                       button_name = excluded.button_name, unit_of_measure = excluded.unit_of_measure,
                       is_vehicle = excluded.is_vehicle, text_color = excluded.text_color,
                       background_color = excluded.background_color, purchasable = excluded.purchasable,
                       sellable = excluded.sellable, public_price = excluded.public_price""",
                entry.id.value, entry.accountId.value, entry.categoryId.value, entry.name, entry.buttonName, entry.unitOfMeasure,
                entry.isVehicle, entry.textColor, entry.backgroundColor, entry.purchasable, entry.sellable, entry.publicPrice,
            )
            Unit
        }

    override suspend fun deleteCommodity(id: Uuid): ApiResult<Unit> =
        attempt {
            // The dependent tier and price list item rows are deleted before the commodity row,
            // all inside one transaction.
            store.transaction {
                update("DELETE FROM price_tiers WHERE commodity_id = ?", id)
                update("DELETE FROM price_list_items WHERE commodity_id = ?", id)
                update("DELETE FROM commodities WHERE id = ?", id)
            }
            Unit
        }

    /**
     * The category id is bound twice so that "? IS NULL" lets a null category match every row. The
     * trimmed query is wrapped in % for a contains match, so an empty or blank query matches every
     * name. For example, the query " bolt " searches for names containing "bolt".
     */
    override fun getProducts(categoryId: CategoryId?, query: String): Flow<List<Commodity>> =
        store.observe {
            store.query(
                """SELECT * FROM commodities WHERE account_id = ? AND (? IS NULL OR category_id = ?)
                   AND name LIKE '%' || ? || '%' ORDER BY name COLLATE NOCASE""",
                accountId.value, categoryId?.value, categoryId?.value, query.trim(), row = ::commodity,
            )
        }
}

class StorePermissionStore(private val store: Store) : PermissionStore {
    private fun read(userId: UserId): UserPermissions? {
        // A missing user row gives null. An existing user with no grants gives an empty permission
        // set instead.
        if (store.query("SELECT 1 FROM users WHERE id = ?", userId.value) { 1 }.isEmpty()) return null
        // Permission.valueOf requires each stored name to match an enum constant exactly.
        val granted = store.query("SELECT permission FROM user_permissions WHERE user_id = ?", userId.value) { Permission.valueOf(it.getString(1)) }
        return UserPermissions(userId, granted.toSet())
    }

    override suspend fun get(userId: UserId): UserPermissions? = withContext(Dispatchers.IO) { read(userId) }

    override fun observe(userId: UserId): Flow<UserPermissions?> = store.observe { read(userId) }
}

/** The user's own location, else the account's first. */
class StoreLocationPreferences(private val store: Store, private val userId: UserId) : LocationPreferences {
    override fun observeLocation(): Flow<LocationId?> =
        store.observe {
            // COALESCE takes the user's own location_id. When that is null, it takes the
            // alphabetically first location of the user's account. The result is null when the
            // user row is missing or the account has no locations.
            store.query(
                """SELECT COALESCE(u.location_id, (SELECT id FROM locations l WHERE l.account_id = u.account_id ORDER BY name LIMIT 1))
                   FROM users u WHERE u.id = ?""",
                userId.value,
            ) { rs -> rs.getString(1)?.let { LocationId(Uuid.parse(it)) } }.singleOrNull()
        }
}

class StorePriceListRepository(private val store: Store) : PriceListRepository {
    override fun observe(accountId: AccountId): Flow<List<PriceList>> =
        store.observe {
            store.query("SELECT * FROM price_lists WHERE account_id = ? ORDER BY name COLLATE NOCASE", accountId.value) {
                // The integer active column becomes a Boolean, with any non-zero value meaning
                // active.
                PriceList(PriceListId(it.uuid("id")), it.getString("name"), it.getInt("active") != 0)
            }
        }

    override fun observe(query: String, categoryId: CategoryId?, priceListId: PriceListId): Flow<List<PriceListItem>> =
        store.observe {
            // Tiers for the whole list are read once, in position order, and grouped by commodity
            // id; groupBy keeps that order inside each group. A null min_weight gives a tier with
            // no Weight.
            val tiers =
                store.query(
                    "SELECT commodity_id, min_weight, formula FROM price_tiers WHERE price_list_id = ? ORDER BY position",
                    priceListId.value,
                ) { it.getString("commodity_id") to PriceTier(it.getString("min_weight")?.let { w -> Weight(w.toBigDecimal()) }, it.getString("formula")) }
                    .groupBy({ it.first }, { it.second })
            // Items are joined with their commodities to get name, category and unit. They are
            // filtered like getProducts: a null category matches all, and the trimmed query is a
            // contains match on the commodity name.
            store.query(
                """SELECT i.*, c.unit_of_measure, c.name, c.category_id FROM price_list_items i JOIN commodities c ON c.id = i.commodity_id
                   WHERE i.price_list_id = ? AND (? IS NULL OR c.category_id = ?) AND c.name LIKE '%' || ? || '%'
                   ORDER BY c.name COLLATE NOCASE""",
                priceListId.value, categoryId?.value, categoryId?.value, query.trim(),
            ) {
                // Each item takes its commodity's tiers from the map by text id, or an empty list
                // when the commodity has no tiers in this list.
                PriceListItem(
                    priceListId,
                    CommodityId(it.uuid("commodity_id")),
                    it.getString("name"),
                    CategoryId(it.uuid("category_id")),
                    PriceUnit(UnitOfMeasure.valueOf(it.getString("unit_of_measure"))),
                    it.getString("default_text"),
                    it.getString("cost"),
                    it.getString("note"),
                    tiers[it.getString("commodity_id")].orEmpty(),
                )
            }
        }

    override suspend fun getPriceListId(accountId: AccountId): ApiResult<PriceListId?> =
        attempt {
            // Takes the first row flagged active, or null when the account has none.
            store.query("SELECT id FROM price_lists WHERE account_id = ? AND active = 1", accountId.value) { PriceListId(it.uuid("id")) }
                .firstOrNull()
        }

    override suspend fun createPriceList(accountId: AccountId, listName: String, setActive: Boolean): ApiResult<PriceListId> =
        attempt {
            // The id is generated here, before the insert, so that it can be returned.
            val id = PriceListId()
            store.transaction {
                // The other lists' active flag is cleared in the same transaction as the insert.
                // When setActive is true, this leaves the new list as the only active one.
                if (setActive) update("UPDATE price_lists SET active = 0 WHERE account_id = ?", accountId.value)
                update("INSERT INTO price_lists (id, account_id, name, active) VALUES (?, ?, ?, ?)", id.value, accountId.value, listName, setActive)
            }
            id
        }

    override suspend fun savePriceListItem(item: PriceListItemSave, tiers: List<PriceTierSave>): ApiResult<Unit> =
        attempt {
            store.transaction {
                // Upsert on the (price_list_id, commodity_id) pair, which gives one item per
                // commodity per list.
                update(
                    """INSERT INTO price_list_items (price_list_id, commodity_id, default_text, cost, note) VALUES (?, ?, ?, ?, ?)
                       ON CONFLICT(price_list_id, commodity_id) DO UPDATE SET default_text = excluded.default_text,
                       cost = excluded.cost, note = excluded.note""",
                    item.active.value, item.commodity.value, item.defaultText, item.cost, item.note,
                )
                // All existing tiers for the item are removed and the given ones reinserted, so
                // the list passed in fully replaces the stored tiers. An empty list leaves the
                // item with no tiers.
                update("DELETE FROM price_tiers WHERE price_list_id = ? AND commodity_id = ?", item.active.value, item.commodity.value)
                // The list index is stored as position, which observe sorts by, so tiers read back
                // in the order they were saved.
                tiers.forEachIndexed { i, tier ->
                    update(
                        "INSERT INTO price_tiers (price_list_id, commodity_id, position, min_weight, max_weight, formula) VALUES (?, ?, ?, ?, ?, ?)",
                        tier.priceListItemId.value, item.commodity.value, i, tier.minWeight?.value, tier.maxWeight?.value, tier.formula,
                    )
                }
            }
            Unit
        }
}

class StorePriceRepository(private val store: Store) : PriceRepository {
    override fun observe(accountId: AccountId): Flow<List<PriceVariable>> =
        store.observe {
            store.query("SELECT * FROM price_variables WHERE account_id = ? ORDER BY name", accountId.value) {
                // value is stored as text and parsed to BigDecimal. updated_at holds ISO instant
                // text, which Instant.parse reads back.
                PriceVariable(
                    it.getString("name"),
                    PriceVariableValue(it.getString("value").toBigDecimal()),
                    it.getString("description"),
                    Instant.parse(it.getString("updated_at")),
                )
            }
        }

    override suspend fun save(accountId: AccountId, name: String, value: PriceVariableValue, description: String): ApiResult<Unit> =
        attempt {
            // Upsert on (account_id, name). Saving an existing name replaces its value and
            // description and sets updated_at to the current time.
            store.update(
                """INSERT INTO price_variables (account_id, name, value, description, updated_at) VALUES (?, ?, ?, ?, ?)
                   ON CONFLICT(account_id, name) DO UPDATE SET value = excluded.value, description = excluded.description,
                   updated_at = excluded.updated_at""",
                accountId.value, name, value.value, description, Clock.System.now().toString(),
            )
            Unit
        }

    override suspend fun delete(accountId: AccountId, name: String): ApiResult<Unit> =
        attempt {
            store.update("DELETE FROM price_variables WHERE account_id = ? AND name = ?", accountId.value, name)
            Unit
        }

    override suspend fun uses(accountId: AccountId, name: String): List<PriceHistoryEntry> =
        withContext(Dispatchers.IO) {
            // All tier formulas of the account's commodities are loaded and then filtered in
            // memory; the match is made by parsing each formula, not in SQL.
            store.query(
                """SELECT c.name, c.unit_of_measure, t.formula FROM price_tiers t JOIN commodities c ON c.id = t.commodity_id
                   WHERE c.account_id = ? ORDER BY c.name""",
                accountId.value,
            ) { Triple(it.getString(1), UnitOfMeasure.valueOf(it.getString(2)).abbreviation, it.getString(3)) }
                .filter { (_, _, formula) ->
                    val parsed = PriceFormula.parse(formula)
                    // Only formulas that parse to an expression count. Variable names compare
                    // without case, so a variable named copper matches a formula using COPPER.
                    // Blank formulas parse as empty and are dropped.
                    parsed is FormulaParseResult.Expression && parsed.expression.variableNames.any { it.equals(name, ignoreCase = true) }
                }
                .map { (commodity, unit, formula) -> PriceHistoryEntry(commodity, unit, formula) }
        }
}

class StoreQuickWordRepository(private val store: Store) : QuickWordRepository {
    /**
     * Returns one location's quick words in sort_key order; both observe methods share it.
     */
    private fun read(locationId: Uuid): List<QuickWord> =
        store.query("SELECT * FROM quick_words WHERE location_id = ? ORDER BY sort_key", locationId) {
            QuickWord(
                QuickWordId(it.uuid("id")),
                LocationId(it.uuid("location_id")),
                it.getString("sort_key"),
                it.getString("label"),
                it.getString("text_color"),
                it.getString("background_color"),
            )
        }

    override fun observeForLocation(location: LocationId): Flow<List<QuickWord>> = store.observe { read(location.value) }

    override fun observeQuickWords(accountId: AccountId, locationId: Uuid): Flow<List<QuickWord>> = store.observe { read(locationId) }

    override suspend fun save(words: List<QuickWordRecord>, userId: UserId): ApiResult<Unit> =
        attempt {
            store.transaction {
                // Each record destructures into its account id and the word. All records are
                // upserted by id in one transaction, and an existing word keeps its account_id.
                words.forEach { (accountId, w) ->
                    update(
                        """INSERT INTO quick_words (id, account_id, location_id, sort_key, label, text_color, background_color)
                           VALUES (?, ?, ?, ?, ?, ?, ?) ON CONFLICT(id) DO UPDATE SET location_id = excluded.location_id,
                           sort_key = excluded.sort_key, label = excluded.label, text_color = excluded.text_color,
                           background_color = excluded.background_color""",
                        w.id.value, accountId.value, w.locationId.value, w.sortKey, w.label, w.textColor, w.backgroundColor,
                    )
                }
            }
            Unit
        }

    override suspend fun delete(id: QuickWordId, userId: UserId): ApiResult<Unit> =
        attempt {
            store.update("DELETE FROM quick_words WHERE id = ?", id.value)
            Unit
        }
}
