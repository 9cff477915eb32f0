/*
 * Implements the customer, buyer, carrier, shipment-link and vehicle contracts on a Store with
 * SQL. Row mappers turn blank text into null and assemble names, addresses and pictures. Each
 * class reuses one private read for both its watched and its one-shot lookups. Customers are
 * soft-deleted through a deleted flag that every customer read filters on. Buyers and carriers
 * share one column layout, so one paging query and one upsert serve both tables by name. Vehicle
 * pictures are stored through PictureStore before their location is recorded.
 */
package com.sydelio.domain.counterparties

import androidx.paging.PagingData
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Address
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.BuyerSave
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.CarrierSave
import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.Picture
import com.sydelio.core.model.ShipmentId
import com.sydelio.core.model.TicketId
import com.sydelio.core.model.TicketSummary
import com.sydelio.core.model.UserId
import com.sydelio.core.model.Vehicle
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.VehicleSave
import com.sydelio.domain.ContactRepository
import com.sydelio.domain.CounterpartyRepository
import com.sydelio.domain.CustomerRepository
import com.sydelio.domain.CustomerPager
import com.sydelio.domain.TransactionRepository
import com.sydelio.domain.VehicleRepository
import com.sydelio.domain.picture.PictureRepository
import com.sydelio.domain.picture.PictureStore
import com.sydelio.domain.picture.PictureUploader
import com.sydelio.domain.store.Store
import java.math.BigDecimal
import java.sql.ResultSet
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toInstant
import kotlinx.io.files.Path

/**
 * Blank and null columns both read as null, so an empty string stored earlier comes back as
 * absent.
 */
private fun ResultSet.text(column: String): String? = getString(column)?.takeIf { it.isNotBlank() }

/**
 * Only the stored URI and the owning id come from the row; the result is null when the column is
 * blank.
 */
private fun ResultSet.picture(column: String, owner: Uuid): Picture? =
    text(column)?.let { Picture(it, owner, Uuid.NIL, "", "", Instant.fromEpochMilliseconds(0), null) }

private fun ResultSet.address(): Address =
    Address(text("address1"), text("address2"), text("town"), text("region"), text("postcode"), text("country"))

private fun ResultSet.customer(): Customer {
    val id = Uuid.parse(getString("id"))
    // The name column is used as the first name only when the first, last and company names are
    // all blank. A row with only name set shows that name as its first name, while a row that also
    // has a company name gets no first name.
    return Customer(
        id = CustomerId(id),
        firstName = text("first_name") ?: if (text("last_name") == null && text("company_name") == null) text("name") else null,
        lastName = text("last_name"),
        companyName = text("company_name"),
        accountNumber = text("account_number"),
        taxId = text("tax_id"),
        licenseNumber = text("license_number"),
        licenseExpiry = text("license_expiry")?.let(LocalDate::parse),
        dateOfBirth = text("date_of_birth")?.let(LocalDate::parse),
        address = address(),
        phone = text("phone"),
        email = text("email"),
        priceListId = text("price_list_id")?.let(Uuid::parse),
        frontPicture = picture("front_picture", id),
        backPicture = picture("back_picture", id),
        createdAt = Instant.parse(getString("created_at")),
    )
}

/** Customers, their tickets and merges, in the store. */
class StoreCustomers(private val store: Store) : CustomerRepository, CustomerPager {
    override fun observeCustomer(customerId: CustomerId): Flow<Customer?> = store.observe { read(customerId) }

    /**
     * Rows flagged deleted are skipped, so after deleteCustomer the watched flow emits null.
     */
    private fun read(id: CustomerId): Customer? =
        store.query("SELECT * FROM customers WHERE id = ? AND deleted = 0", id.value) { it.customer() }.firstOrNull()

    override suspend fun deleteCustomer(userId: UserId, customerId: CustomerId) {
        // Only the flag changes; the row stays, so tickets keep their customer_id. Every customer
        // read here filters on deleted = 0.
        store.update("UPDATE customers SET deleted = 1 WHERE id = ?", customerId.value)
    }

    override fun customers(ownerId: AccountId, query: String, ignore: CustomerId?, pageSize: Int): Flow<PagingData<Customer>> =
        store.paged(pageSize) { limit, offset ->
            val like = "%${query.trim()}%"
            // id IS NOT ? is a null-safe comparison, so a null ignore excludes nothing. The full
            // name is matched as first, last and name joined by spaces, so first name A with last
            // name B matches the query "A B". Company and licence number are matched separately.
            store.query(
                "SELECT * FROM customers WHERE account_id = ? AND deleted = 0 AND id IS NOT ? " +
                    "AND (COALESCE(first_name,'') || ' ' || COALESCE(last_name,'') || ' ' || COALESCE(name,'') LIKE ? " +
                    "OR COALESCE(company_name,'') LIKE ? OR COALESCE(license_number,'') LIKE ?) " +
                    "ORDER BY last_name COLLATE NOCASE, first_name COLLATE NOCASE, name COLLATE NOCASE LIMIT ? OFFSET ?",
                ownerId.value, ignore?.value, like, like, like, limit, offset,
            ) { it.customer() }
        }

    override suspend fun getCustomer(id: CustomerId): Customer? = read(id)

    /**
     * Two alternatives are accepted: the licence number is equal ignoring case, when given, or the
     * last name is equal and the first name is equal too, when given. With both licence and last
     * name null the result is empty, and a null first name matches every customer with that last
     * name.
     */
    override suspend fun search(accountId: AccountId, licenseNumber: String?, firstName: String?, lastName: String?): List<Customer> =
        store.query(
            "SELECT * FROM customers WHERE account_id = ? AND deleted = 0 AND ((? IS NOT NULL AND license_number = ? COLLATE NOCASE) " +
                "OR (? IS NOT NULL AND last_name = ? COLLATE NOCASE AND (? IS NULL OR first_name = ? COLLATE NOCASE)))",
            accountId.value, licenseNumber, licenseNumber, lastName, lastName, firstName, firstName,
        ) { it.customer() }

    override suspend fun save(accountId: AccountId, customer: Customer) {
        val c = customer
        val a = c.address
        // The values array follows the SET column order of the UPDATE below, with the id appended
        // last, so adding a column means changing both together.
        val values = arrayOf<Any?>(
            c.name, c.firstName, c.lastName, c.companyName, c.accountNumber, c.taxId, c.licenseNumber, c.licenseExpiry,
            c.dateOfBirth, a.address1, a.address2, a.town, a.region, a.postcode, a.country, c.phone, c.email, c.priceListId,
            c.frontPicture?.uri, c.backPicture?.uri,
        )
        store.transaction {
            // A new id first gets a skeleton row holding account_id and created_at, which are
            // written only here. The single UPDATE then fills the fields for new and existing
            // customers alike.
            if (query("SELECT id FROM customers WHERE id = ?", c.id.value) { it.getString(1) }.isEmpty()) {
                update("INSERT INTO customers (id, account_id, created_at) VALUES (?, ?, ?)", c.id.value, accountId.value, c.createdAt)
            }
            update(
                "UPDATE customers SET name = ?, first_name = ?, last_name = ?, company_name = ?, account_number = ?, tax_id = ?, " +
                    "license_number = ?, license_expiry = ?, date_of_birth = ?, address1 = ?, address2 = ?, town = ?, region = ?, " +
                    "postcode = ?, country = ?, phone = ?, email = ?, price_list_id = ?, front_picture = ?, back_picture = ? WHERE id = ?",
                *values, c.id.value,
            )
        }
    }

    /** Puts [other]'s tickets and vehicles on [keep], saves [kept] as [keep]'s data and deletes [other]. */
    fun merge(accountId: AccountId, kept: Customer, other: CustomerId) {
        // Tickets and vehicles move to the kept customer before the other customer is flagged
        // deleted. The kept customer's data is saved last, all inside one transaction.
        store.transaction {
            update("UPDATE tickets SET customer_id = ? WHERE customer_id = ?", kept.id.value, other.value)
            update("UPDATE vehicles SET customer_id = ? WHERE customer_id = ?", kept.id.value, other.value)
            update("UPDATE customers SET deleted = 1 WHERE id = ?", other.value)
            kotlinx.coroutines.runBlocking { save(accountId, kept) }
        }
    }

    /**
     * Returns tickets newest first, a page at a time. Each total is the sum of the ticket's line
     * amounts cast to REAL, or 0 when the ticket has no lines.
     */
    override fun pagedTickets(customerId: CustomerId, pageSize: Int): Flow<PagingData<TicketSummary>> =
        store.paged(pageSize) { limit, offset ->
            store.query(
                "SELECT t.id, t.number, t.created_at, (SELECT COALESCE(SUM(CAST(l.amount AS REAL)), 0) FROM ticket_lines l WHERE l.ticket_id = t.id) AS total " +
                    "FROM tickets t WHERE t.customer_id = ? ORDER BY t.created_at DESC LIMIT ? OFFSET ?",
                customerId.value, limit, offset,
            ) {
                // The total comes back as REAL and is rebuilt as a BigDecimal from its text.
                // created_at is read by ticketTime, which accepts both stored forms.
                TicketSummary(TicketId(Uuid.parse(it.getString("id"))), it.getLong("number"), ticketTime(it.getString("created_at")), BigDecimal(it.getString("total")))
            }
        }
}

/** Buyers (table "buyers") or carriers (table "carriers"): the same columns. */
class StoreContacts(private val store: Store) : CounterpartyRepository, ContactRepository, TransactionRepository {
    private fun ResultSet.buyer() = Buyer(BuyerId(Uuid.parse(getString("id"))), getString("name"), text("account_number"), text("tax_id"), address(), text("phone"), text("email"))

    private fun ResultSet.carrier() = Carrier(CarrierId(Uuid.parse(getString("id"))), getString("name"), text("account_number"), text("tax_id"), address(), text("phone"), text("email"))

    /**
     * Shared by buyers and carriers. table is always one of the two literals this class passes,
     * and rows are sorted by name without regard to case.
     */
    private fun <T : Any> page(table: String, owner: AccountId, pageSize: Int, row: (ResultSet) -> T) =
        store.paged(pageSize) { limit, offset ->
            store.query("SELECT * FROM $table WHERE account_id = ? ORDER BY name COLLATE NOCASE LIMIT ? OFFSET ?", owner.value, limit, offset, row = row)
        }

    private fun write(table: String, id: Uuid, s: List<Any?>) {
        // s must hold account_id followed by the remaining columns, in the INSERT order after id.
        // Blank strings bind as null, so a phone of "" is stored as NULL, while other values pass
        // unchanged. On conflict, account_id is left as first saved.
        store.update(
            "INSERT INTO $table (id, account_id, name, account_number, tax_id, phone, email, address1, address2, town, region, postcode, country) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(id) DO UPDATE SET name = excluded.name, " +
                "account_number = excluded.account_number, tax_id = excluded.tax_id, phone = excluded.phone, email = excluded.email, " +
                "address1 = excluded.address1, address2 = excluded.address2, town = excluded.town, region = excluded.region, " +
                "postcode = excluded.postcode, country = excluded.country",
            id, *s.map { (it as? String)?.ifBlank { null } ?: it }.toTypedArray(),
        )
    }

    override fun buyers(ownerId: AccountId, pageSize: Int) = page("buyers", ownerId, pageSize) { it.buyer() }

    override fun observeBuyer(id: BuyerId): Flow<Buyer?> = store.observe { readBuyer(id) }

    private fun readBuyer(id: BuyerId) = store.query("SELECT * FROM buyers WHERE id = ?", id.value) { it.buyer() }.firstOrNull()

    override suspend fun getBuyer(id: BuyerId): Buyer? = readBuyer(id)

    override suspend fun save(buyer: BuyerSave) = with(buyer) {
        write("buyers", id.value, listOf(accountId.value, name, accountNumber, taxId, phone, email, address1, address2, town, region, postcode, country))
    }

    override fun carriers(ownerId: AccountId, pageSize: Int) = page("carriers", ownerId, pageSize) { it.carrier() }

    /**
     * Gives the same paged list as carriers.
     */
    override fun pagingCounterparties(accountId: AccountId, pageSize: Int) = carriers(accountId, pageSize)

    /**
     * filterNotNull holds back emissions while the carrier row is missing, which is what makes the
     * flow non-null.
     */
    override fun observeCounterparty(id: Uuid): Flow<Carrier> = store.observe { readCarrier(CarrierId(id)) }.filterNotNull()

    private fun readCarrier(id: CarrierId) = store.query("SELECT * FROM carriers WHERE id = ?", id.value) { it.carrier() }.firstOrNull()

    override suspend fun getCarrier(id: CarrierId): Carrier? = readCarrier(id)

    override suspend fun save(carrier: CarrierSave) = with(carrier) {
        write("carriers", id.value, listOf(accountId.value, name, accountNumber, taxId, phone, email, address1, address2, town, region, postcode, country))
    }

    override fun observeLinkedItems(counterpartyId: Uuid): Flow<List<BillOfLading>> =
        store.observe {
            // The one id is matched against both buyer_id and carrier_id, newest shipment first.
            // shipping_date keeps only its first ten characters, the date part of a stored
            // date-time, and a null name becomes an empty string.
            store.query(
                "SELECT id, name, shipping_date FROM shipments WHERE buyer_id = ? OR carrier_id = ? ORDER BY created_at DESC",
                counterpartyId, counterpartyId,
            ) { rs -> BillOfLading(ShipmentId(Uuid.parse(rs.getString("id"))), rs.getString("name").orEmpty(), rs.text("shipping_date")?.take(10)?.let(LocalDate::parse)) }
        }
}

/** Vehicles and their pictures. */
class StoreVehicles(private val store: Store, private val pictures: PictureStore) : VehicleRepository, PictureRepository, PictureUploader {
    /**
     * production_year is checked with getObject first because JDBC getInt returns 0 for SQL NULL,
     * so a null year stays null instead of becoming 0.
     */
    private fun ResultSet.vehicle() = Vehicle(
        VehicleId(Uuid.parse(getString("id"))), CustomerId(Uuid.parse(getString("customer_id"))), text("plate_number"), text("brand"),
        text("model"), text("color"), getObject("production_year")?.let { getInt("production_year") }, text("registration_year"),
        text("total_weight"), text("body_number"),
    )

    override suspend fun getVehicle(id: VehicleId): Vehicle? = store.query("SELECT * FROM vehicles WHERE id = ?", id.value) { it.vehicle() }.firstOrNull()

    override fun vehicles(customerIds: List<CustomerId>): Flow<List<Vehicle>> = store.observe {
        // Runs one query per customer id and concatenates the results in the order of customerIds;
        // an empty list gives an empty list.
        customerIds.flatMap { c -> store.query("SELECT * FROM vehicles WHERE customer_id = ? ORDER BY plate_number", c.value) { it.vehicle() } }
    }

    override suspend fun save(vehicle: VehicleSave, userId: UserId) = with(vehicle) {
        // Upsert keyed by vehicle id; account_id and customer_id are set only on insert.
        // productionYear text that is not a whole number, such as "19x5", is stored as NULL.
        store.update(
            "INSERT INTO vehicles (id, account_id, customer_id, plate_number, brand, model, color, production_year, registration_year, total_weight, body_number) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(id) DO UPDATE SET plate_number = excluded.plate_number, brand = excluded.brand, " +
                "model = excluded.model, color = excluded.color, production_year = excluded.production_year, " +
                "registration_year = excluded.registration_year, total_weight = excluded.total_weight, body_number = excluded.body_number",
            vehicleId.value, ownerId.value, parentVehicleId, plateNumber, brand, model, color, productionYear?.toIntOrNull(), registrationYear, fullWeight, bodyNumber,
        )
        Unit
    }

    /**
     * The subquery selects the vehicle's picture columns, and the left join adds the uploader's
     * name, or '' when the user is unknown. A missing picture_at falls back to the current time.
     * The result is null when the vehicle has no picture or does not exist.
     */
    override suspend fun getPicture(vehicleId: VehicleId): Picture? =
        store.query("SELECT v.picture, v.customer_id, v.picture_at, COALESCE(u.name, '') AS author FROM (SELECT picture, customer_id, picture_added_at AS picture_at, picture_added_by FROM vehicles WHERE id = ?) v LEFT JOIN users u ON u.id = v.picture_added_by", vehicleId.value) { rs ->
            rs.text("picture")?.let { Picture(it, Uuid.parse(rs.getString("customer_id")), vehicleId.value, rs.getString("author"), "", rs.text("picture_at")?.let(Instant::parse) ?: Clock.System.now(), null) }
        }.firstOrNull()

    override suspend fun upload(accountId: AccountId, authorId: UserId, vehicleId: VehicleId, picturePath: Path) {
        // The image is stored through PictureStore first. Only the location it returns is then
        // recorded on the vehicle, together with the uploader and the current time.
        val kept = pictures.saveImage(picturePath)
        store.update("UPDATE vehicles SET picture = ?, picture_added_by = ?, picture_added_at = ? WHERE id = ?", kept.toString(), authorId.value, Clock.System.now(), vehicleId.value)
    }
}

/** A ticket's time as stored: an instant, or a local date-time written without its zone. */
private fun ticketTime(text: String): Instant =
    runCatching { Instant.parse(text) }.getOrElse { kotlinx.datetime.LocalDateTime.parse(text).toInstant(kotlinx.datetime.TimeZone.currentSystemDefault()) }
