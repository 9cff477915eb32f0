/*
 * Implements the inventory repositories over SQL tables through the Store: packages, ticket lines,
 * reconciliations, commodities and shipments. Reads share select strings and row mappers with a
 * caller-supplied WHERE fragment, and the observe methods wrap them in store.observe so they
 * recompute whenever it emits. Writes that number or link rows run inside store.transaction.
 * Reconciliation ties the parts together: unreconciled ticket lines and packages feed looseWeight,
 * and submit records a reconciliation and marks those lines and packages so they stop counting.
 */
package com.sydelio.domain.inventory

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CommoditySummary
import com.sydelio.core.model.Container
import com.sydelio.core.model.InventoryDetail
import com.sydelio.core.model.Item
import com.sydelio.core.model.Notice
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.PackageStatus
import com.sydelio.core.model.PackageSummary
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.ShipmentParty
import com.sydelio.core.model.ShipmentSave
import com.sydelio.core.model.ShipmentStatus
import com.sydelio.core.model.Stock
import com.sydelio.core.model.UserId
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.domain.DraftRepository
import com.sydelio.domain.HistoryQuery
import com.sydelio.domain.ItemFeed
import com.sydelio.domain.ItemQuery
import com.sydelio.domain.ItemRepository
import com.sydelio.domain.ShipmentFeed
import com.sydelio.domain.store.Store
import io.fluidsonic.currency.Currency
import java.math.BigDecimal
import java.sql.ResultSet
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

/** Packages, shipments, stock and reconciliations over the store. */
class StoreInventory(private val store: Store) :
    DraftRepository, ItemFeed, ItemQuery, ItemRepository, ShipmentFeed, PackageRepository, ShipmentRepository {

    /**
     * Commodities are left-joined, so a package with no commodity is still listed with a null
     * commodity_id and commodity_name. WHERE fragments may refer to both p and c.
     */
    private val packageSelect =
        "SELECT p.id, p.name, p.status, p.commodity_id, c.name AS commodity_name, p.shipment_id, p.weight, " +
            "p.expected_weight, p.created_at FROM packages p LEFT JOIN commodities c ON c.id = p.commodity_id"

    /**
     * weight, expected_weight and created_at must be present and parseable, and status must name a
     * PackageStatus, or mapping throws. weight and actualWeight both come from the weight column.
     */
    private fun packageRow(rs: ResultSet) =
        PackageSummary(
            id = PackageId(Uuid.parse(rs.getString("id"))),
            name = rs.getString("name"),
            status = PackageStatus.valueOf(rs.getString("status")),
            commodityId = rs.getString("commodity_id")?.let { CommodityId(Uuid.parse(it)) },
            commodityName = rs.getString("commodity_name"),
            shipmentId = rs.getString("shipment_id")?.let { ShipmentId(Uuid.parse(it)) },
            weight = Weight(BigDecimal(rs.getString("weight"))),
            expectedWeight = Weight(BigDecimal(rs.getString("expected_weight"))),
            actualWeight = Weight(BigDecimal(rs.getString("weight"))),
            createdAt = Instant.parse(rs.getString("created_at")),
        )

    /**
     * where is pasted into the SQL, while args are bound to its ? marks in order. Rows come back
     * by package number.
     */
    private fun packages(where: String, vararg args: Any?): List<PackageSummary> =
        store.query("$packageSelect WHERE $where ORDER BY p.number", *args, row = ::packageRow)

    /**
     * Only loose packages: not in a shipment and still DRAFT or UNASSIGNED.
     */
    override fun observeSummaries(accountId: AccountId): Flow<List<PackageSummary>> =
        store.observe { packages("p.account_id = ? AND p.shipment_id IS NULL AND p.status IN ('DRAFT', 'UNASSIGNED')", accountId.value) }

    override fun observeSummaries(commodityId: CommodityId): Flow<List<PackageSummary>> =
        store.observe { unreconciledPackages(commodityId) }

    /**
     * Packages not yet covered by a reconciliation. Both the observed list and looseWeight use
     * this, so they count the same set.
     */
    private fun unreconciledPackages(commodityId: CommodityId) =
        packages("p.commodity_id = ? AND p.reconciliation_id IS NULL", commodityId.value)

    /**
     * Emits null when no package has that id.
     */
    override fun observePackage(packageId: PackageId): Flow<PackageSummary?> =
        store.observe { packages("p.id = ?", packageId.value).firstOrNull() }

    override suspend fun createDraft(
        accountId: AccountId,
        userId: UserId,
        initialName: String?,
        initialUnitOfMeasure: UnitOfMeasure?,
        commodityId: CommodityId?,
    ): PackageId {
        // Made before the transaction block so it can be returned after it.
        val id = PackageId()
        store.transaction {
            // MAX(number) is read and the row inserted in one transaction, so each package of an
            // account gets the next number, starting at 1. For number 7 the default name is
            // P-0007; numbers past 9999 simply grow wider.
            val number = query("SELECT COALESCE(MAX(number), 0) + 1 FROM packages WHERE account_id = ?", accountId.value) { it.getInt(1) }.first()
            update(
                "INSERT INTO packages (id, account_id, number, name, commodity_id, unit_of_measure, created_at, created_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                id.value, accountId.value, number, initialName ?: "P-%04d".format(number), commodityId?.value,
                initialUnitOfMeasure, Clock.System.now(), userId.value,
            )
        }
        return id
    }

    override fun observePackages(
        accountId: AccountId,
        statuses: Set<PackageStatus>,
        category: CategoryId?,
        commodity: CommodityId?,
    ): Flow<List<PackageSummary>> =
        store.observe {
            // Each optional filter binds its value twice, and a null makes "? IS NULL" true, which
            // turns that filter off. Statuses are filtered after the query, so an empty set gives
            // an empty list. When a category is given, packages without a commodity drop out
            // because c.category_id is null for them.
            packages(
                "p.account_id = ? AND (? IS NULL OR c.category_id = ?) AND (? IS NULL OR p.commodity_id = ?)",
                accountId.value, category?.value, category?.value, commodity?.value, commodity?.value,
            ).filter { it.status in statuses }
        }

    override suspend fun moveToShipment(userId: UserId, packageId: PackageId, shipmentId: ShipmentId?) {
        // Clearing the shipment sets UNASSIGNED and any shipment sets ASSIGNED, whatever the
        // package's status was.
        store.update(
            "UPDATE packages SET shipment_id = ?, status = ? WHERE id = ?",
            shipmentId?.value, if (shipmentId == null) PackageStatus.UNASSIGNED else PackageStatus.ASSIGNED, packageId.value,
        )
    }

    override fun observeItems(accountId: AccountId): Flow<List<Stock>> =
        store.observe {
            // The inner join leaves out commodities with no ticket lines, and every line counts,
            // reconciled or not. groupBy keeps first-seen order, so the name order survives the
            // summing. For example, lines of 2.5 and 4 give one Stock of 6.5.
            store.query(
                "SELECT c.id, c.name, l.weight FROM commodities c JOIN ticket_lines l ON l.commodity_id = c.id " +
                    "WHERE c.account_id = ? ORDER BY c.name",
                accountId.value,
            ) { Triple(it.getString(1), it.getString(2), BigDecimal(it.getString(3))) }
                .groupBy { it.first to it.second }
                .map { (key, lines) -> Stock(CommodityId(Uuid.parse(key.first)), key.second, Weight(lines.sumOf { it.third })) }
        }

    /**
     * Unreconciled ticket lines of the commodity, lowest id first. Each line's weight fills
     * expectedWeight, weight and total, and actualWeight stays null. The price unit comes from the
     * commodity and the currency from its account.
     */
    private fun items(commodityId: CommodityId): List<Item> =
        store.query(
            "SELECT l.weight, l.price, l.amount, c.unit_of_measure, a.currency FROM ticket_lines l " +
                "JOIN commodities c ON c.id = l.commodity_id JOIN accounts a ON a.id = c.account_id " +
                "WHERE l.commodity_id = ? AND l.id NOT IN (SELECT ticket_line_id FROM reconciled_lines) ORDER BY l.id",
            commodityId.value,
        ) {
            val weight = Weight(BigDecimal(it.getString(1)))
            Item(
                expectedWeight = weight,
                actualWeight = null,
                weight = weight,
                total = weight,
                priceUnit = UnitOfMeasure.valueOf(it.getString(4)),
                price = Price(BigDecimal(it.getString(2))),
                currencyCode = Currency.forCode(it.getString(5)),
                money = Money(BigDecimal(it.getString(3))),
            )
        }

    /**
     * Uses the same filter as items, so it picks exactly the lines that items counts.
     */
    private fun lineIds(commodityId: CommodityId): List<Long> =
        store.query(
            "SELECT id FROM ticket_lines WHERE commodity_id = ? AND id NOT IN (SELECT ticket_line_id FROM reconciled_lines)",
            commodityId.value,
        ) { it.getLong(1) }

    override fun observeItems(commodityId: CommodityId): Flow<List<Item>> = store.observe { items(commodityId) }

    /**
     * The latest reconciliation by created_at, or null when there is none. It serves as the base
     * of looseWeight.
     */
    private fun container(commodityId: CommodityId): Container? =
        store.query(
            "SELECT created_at, expected_weight, actual_weight, notes FROM reconciliations WHERE commodity_id = ? ORDER BY created_at DESC LIMIT 1",
            commodityId.value,
        ) {
            Container(
                createdAt = Instant.parse(it.getString(1)),
                expectedWeight = Weight(BigDecimal(it.getString(2))),
                actualWeight = Weight(BigDecimal(it.getString(3))),
                notes = it.getString(4),
            )
        }.firstOrNull()

    override fun observeContainer(commodityId: CommodityId): Flow<Container?> = store.observe { container(commodityId) }

    override suspend fun submit(
        accountId: AccountId,
        commodityId: CommodityId,
        items: List<Item>,
        packages: List<PackageSummary>,
        amount: Weight,
        label: String?,
        userId: UserId,
    ) {
        val id = Uuid.random()
        store.transaction {
            // Must be read before any write. The insert would make this reconciliation the latest
            // container, and marking lines and packages would drop them from items and
            // unreconciledPackages, leaving only the base.
            val expected = looseWeight(commodityId)
            update(
                "INSERT INTO reconciliations (id, account_id, commodity_id, created_at, expected_weight, actual_weight, notes, user_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                id, accountId.value, commodityId.value, Clock.System.now(), expected.value, amount.value, label, userId.value,
            )
            // Every unreconciled ticket line of the commodity is marked, as read inside the
            // transaction. Only the packages passed in are marked.
            lineIds(commodityId).forEach { update("INSERT INTO reconciled_lines (ticket_line_id, reconciliation_id) VALUES (?, ?)", it, id) }
            packages.forEach { update("UPDATE packages SET reconciliation_id = ? WHERE id = ?", id, it.id.value) }
        }
    }

    /** The last reconciliation's weight, plus what was bought since, less what was packaged since. */
    private fun looseWeight(commodityId: CommodityId): Weight {
        val base = container(commodityId)?.weight ?: Weight.ZERO
        val bought = items(commodityId).fold(Weight.ZERO) { total, item -> total + item.weight }
        val packaged = unreconciledPackages(commodityId).fold(Weight.ZERO) { total, p -> total + p.weight }
        // Example: a last reconciliation of 100, unreconciled lines of 20 and 10, and unreconciled
        // packages of 45 give 100 + 30 - 45 = 85.
        return base + bought - packaged
    }

    override suspend fun getDetail(commodityId: CommodityId): InventoryDetail {
        // Throws when no commodity has that id, because first() needs a row.
        val (name, unit, vehicle) =
            store.query("SELECT name, unit_of_measure, is_vehicle FROM commodities WHERE id = ?", commodityId.value) {
                // is_vehicle is stored as a number, and any nonzero value means true.
                Triple(it.getString(1), UnitOfMeasure.valueOf(it.getString(2)), it.getInt(3) != 0)
            }.first()
        // Counts DRAFT, UNASSIGNED and ASSIGNED packages whether reconciled or not. looseWeight,
        // by contrast, subtracts only unreconciled ones.
        val packaged =
            packages("p.commodity_id = ? AND p.status IN ('DRAFT', 'UNASSIGNED', 'ASSIGNED')", commodityId.value)
                .fold(Weight.ZERO) { total, p -> total + p.weight }
        return InventoryDetail(name, unit, vehicle, packaged, looseWeight(commodityId))
    }

    /**
     * Every join is a LEFT JOIN, so a shipment without a buyer, carrier or creator location still
     * appears. origin is the location of the user who created the shipment.
     */
    private val shipmentSelect =
        "SELECT s.id, s.name, s.status, s.created_at, s.buyer_id, b.name AS buyer_name, s.carrier_id, " +
            "r.name AS carrier_name, s.shipping_date, s.notes, l.name AS origin FROM shipments s " +
            "LEFT JOIN buyers b ON b.id = s.buyer_id LEFT JOIN carriers r ON r.id = s.carrier_id " +
            "LEFT JOIN users u ON u.id = s.created_by LEFT JOIN locations l ON l.id = u.location_id"

    /**
     * Newest first. Each shipment then loads its packages with one more query, so n shipments take
     * n + 1 queries.
     */
    private fun shipments(where: String, vararg args: Any?): List<Shipment> =
        store.query("$shipmentSelect WHERE $where ORDER BY s.created_at DESC", *args) { rs ->
            val id = ShipmentId(Uuid.parse(rs.getString("id")))
            Shipment(
                id = id,
                name = rs.getString("name"),
                status = ShipmentStatus.valueOf(rs.getString("status")),
                packages = emptyList(),
                createdAt = Instant.parse(rs.getString("created_at")),
                buyerId = rs.getString("buyer_id")?.let { BuyerId(Uuid.parse(it)) },
                buyer = rs.getString("buyer_id")?.let { ShipmentParty(rs.getString("buyer_name")) },
                carrierId = rs.getString("carrier_id")?.let { CarrierId(Uuid.parse(it)) },
                carrier = rs.getString("carrier_id")?.let { ShipmentParty(rs.getString("carrier_name")) },
                shippingDate = rs.getString("shipping_date")?.let { LocalDate.parse(it) },
                notes = rs.getString("notes"),
                origin = rs.getString("origin")?.let { ShipmentParty(it) },
            )
        }.map { it.copy(packages = packages("p.shipment_id = ?", it.id.value)) }

    override fun observeShipments(accountId: AccountId): Flow<List<Shipment>> =
        store.observe { shipments("s.account_id = ?", accountId.value) }

    override fun shipmentFlow(id: ShipmentId): Flow<Shipment?> = store.observe { shipments("s.id = ?", id.value).firstOrNull() }

    override suspend fun save(save: ShipmentSave, userId: UserId) {
        // Matching on account_id as well means a save for another account's shipment changes no
        // row. Every column is overwritten, so a null buyer, carrier, date or note clears it.
        store.update(
            "UPDATE shipments SET buyer_id = ?, carrier_id = ?, shipping_date = ?, notes = ?, status = ?, updated_by = ? WHERE id = ? AND account_id = ?",
            save.buyerId?.value, save.carrierId?.value, save.shippingDate, save.note, save.status, userId.value,
            save.id.value, save.accountId.value,
        )
    }

    override suspend fun createShipment(accountId: AccountId, userId: UserId): ShipmentId {
        val id = ShipmentId()
        store.transaction {
            // Numbered by COUNT(*) + 1 within the account: an account with two shipments names the
            // new one BOL-0003.
            val number = query("SELECT COUNT(*) + 1 FROM shipments WHERE account_id = ?", accountId.value) { it.getInt(1) }.first()
            update(
                "INSERT INTO shipments (id, account_id, name, created_at, created_by) VALUES (?, ?, ?, ?, ?)",
                id.value, accountId.value, "BOL-%04d".format(number), Clock.System.now(), userId.value,
            )
        }
        return id
    }
}

/** The commodities that hold inventory, over the store. */
class StoreInventoryHistory(private val store: Store) : HistoryQuery {
    /**
     * Null when the commodity does not exist.
     */
    private fun commodityName(commodityId: CommodityId): String? =
        store.query("SELECT name FROM commodities WHERE id = ?", commodityId.value) { it.getString(1) }.firstOrNull()

    /**
     * Emits a Notice whenever store.observe fires, with a null name once the commodity is gone.
     */
    override fun observeNotices(commodityId: CommodityId): Flow<Notice> =
        store.observe { Notice(commodityName(commodityId)) }

    /**
     * A one-time read, not observed, with commodities ordered by name.
     */
    override suspend fun loadNotices(accountId: AccountId): List<CommoditySummary> =
        store.query("SELECT id, name FROM commodities WHERE account_id = ? ORDER BY name", accountId.value) {
            CommoditySummary(CommodityId(Uuid.parse(it.getString(1))), it.getString(2))
        }

    override fun observeSummaries(accountId: AccountId): Flow<List<Notice>> =
        store.observe {
            store.query("SELECT name FROM commodities WHERE account_id = ? ORDER BY name", accountId.value) { Notice(it.getString(1)) }
        }
}
