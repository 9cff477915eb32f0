/*
 * Reads an account's ticket lines as PurchaseLine rows and adds them up for purchase reports.
 * PurchaseReports.lines runs the one SQL query. The other members wrap it in store.observe, so
 * results are recomputed when that flow emits, and pass the rows to summarize or tally. summarize
 * buckets lines by periodStart and lists the newest period first. It counts payments as distinct
 * ticket ids, so a ticket with three lines counts once. tally groups by category and commodity
 * name rather than id, so same-named commodities in one category merge.
 */
package com.sydelio.domain.reports

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CategoryId
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.LocationId
import com.sydelio.core.model.PaymentMethod
import com.sydelio.domain.store.Store
import java.math.BigDecimal
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

/** The length of the periods that purchase summaries add up. */
enum class ReportGrouping {
    Day,
    Week,
    Month,
    Year,
}

/** The purchases of one period: it starts on [start]; [id] is unique in a report. */
data class ReportSummary(
    val id: String,
    val start: LocalDate,
    val grouping: ReportGrouping,
    val payments: Int,
    val weight: Weight,
    val amount: Money,
)

/** What was bought of one commodity in a date range. */
data class CommodityPurchase(val category: String, val name: String, val weight: Weight, val amount: Money)

/** A commodity or category offered as a chart filter. */
data class ReportOption<T>(val id: T, val name: String)

/** One ticket line as the reports read it. */
data class PurchaseLine(
    val ticketId: String,
    val date: LocalDate,
    val paymentMethod: PaymentMethod,
    val commodityId: CommodityId,
    val commodity: String,
    val categoryId: CategoryId?,
    val category: String,
    val weight: Weight,
    val amount: Money,
)

/** The first day of the [grouping] period that [date] falls in; weeks start on Monday. */
fun periodStart(date: LocalDate, grouping: ReportGrouping): LocalDate =
    when (grouping) {
        ReportGrouping.Day -> date
        /**
         * DayOfWeek ordinals run from Monday at 0 to Sunday at 6, so a Thursday steps back 3 days
         * and a Sunday 6 to reach its Monday.
         */
        ReportGrouping.Week -> date.minus(DatePeriod(days = date.dayOfWeek.ordinal - DayOfWeek.MONDAY.ordinal))
        ReportGrouping.Month -> LocalDate(date.year, date.month, 1)
        ReportGrouping.Year -> LocalDate(date.year, 1, 1)
    }

/** Adds [lines] up per period, newest period first. */
fun summarize(lines: List<PurchaseLine>, grouping: ReportGrouping): List<ReportSummary> =
    lines.groupBy { periodStart(it.date, grouping) }.toSortedMap(reverseOrder()).map { (start, group) ->
        ReportSummary(
            id = "$grouping-$start",
            start = start,
            grouping = grouping,
            payments = group.map { it.ticketId }.distinct().size,
            weight = group.fold(Weight.ZERO) { acc, line -> acc + line.weight },
            amount = group.fold(Money.ZERO) { acc, line -> acc + line.amount },
        )
    }

/** Adds [lines] up per commodity, ordered by category and then name, so that a category's rows are adjacent. */
fun tally(lines: List<PurchaseLine>): List<CommodityPurchase> =
    lines.groupBy { it.category to it.commodity }.toSortedMap(compareBy({ it.first }, { it.second })).map { (key, group) ->
        CommodityPurchase(
            category = key.first,
            name = key.second,
            weight = group.fold(Weight.ZERO) { acc, line -> acc + line.weight },
            amount = group.fold(Money.ZERO) { acc, line -> acc + line.amount },
        )
    }

/** The purchase reports, read from the store's tickets. */
class PurchaseReports(private val store: Store) {
    /** The lines of the account's tickets from [start] to [end], at [locationId] (null: everywhere). */
    fun lines(accountId: AccountId, locationId: LocationId?, start: LocalDate, end: LocalDate): List<PurchaseLine> =
        store.query(
            """
            SELECT t.id, substr(t.created_at, 1, 10), t.payment_method, c.id, c.name, k.id, COALESCE(k.name, ''),
                   l.weight, l.amount
            FROM tickets t
            JOIN ticket_lines l ON l.ticket_id = t.id
            JOIN commodities c ON c.id = l.commodity_id
            LEFT JOIN categories k ON k.id = c.category_id
            WHERE t.account_id = ? AND (? IS NULL OR t.location_id = ?)
              AND substr(t.created_at, 1, 10) BETWEEN ? AND ?
            """,
            accountId.value, locationId?.value, locationId?.value, start.toString(), end.toString(),
        ) {
            // The date is the first ten characters of created_at, compared as text with BETWEEN,
            // so both ends are included and stored timestamps must begin with an ISO date. A null
            // locationId is bound twice and turns the location filter off. Commodities without a
            // category get an empty category name, which tally sorts first.
            PurchaseLine(
                ticketId = it.getString(1),
                date = LocalDate.parse(it.getString(2)),
                paymentMethod = PaymentMethod.valueOf(it.getString(3)),
                commodityId = CommodityId(Uuid.parse(it.getString(4))),
                commodity = it.getString(5),
                categoryId = it.getString(6)?.let { id -> CategoryId(Uuid.parse(id)) },
                category = it.getString(7),
                weight = Weight(BigDecimal(it.getString(8))),
                amount = Money(BigDecimal(it.getString(9))),
            )
        }

    fun summaries(
        accountId: AccountId,
        locationId: LocationId?,
        start: LocalDate,
        end: LocalDate,
        paymentMethod: PaymentMethod?,
        grouping: ReportGrouping,
    ): Flow<List<ReportSummary>> =
        store.observe {
            // Payment method is filtered in Kotlin after the SQL read, and a null keeps every
            // method.
            summarize(lines(accountId, locationId, start, end).filter { paymentMethod == null || it.paymentMethod == paymentMethod }, grouping)
        }

    /**
     * Uses the same lines and date range as summaries, with no payment-method filter.
     */
    fun tallies(accountId: AccountId, locationId: LocationId?, start: LocalDate, end: LocalDate): Flow<List<CommodityPurchase>> =
        store.observe { tally(lines(accountId, locationId, start, end)) }

    /** Every line of the account's tickets at [locationId], for the charts. */
    fun allLines(accountId: AccountId, locationId: LocationId?): Flow<List<PurchaseLine>> =
        store.observe { lines(accountId, locationId, LocalDate(1, 1, 1), LocalDate(9999, 12, 31)) }

    /**
     * Chart filter options, read again whenever store.observe emits and ordered by name.
     */
    fun commodities(accountId: AccountId): Flow<List<ReportOption<CommodityId>>> =
        store.observe {
            store.query("SELECT id, name FROM commodities WHERE account_id = ? ORDER BY name", accountId.value) {
                ReportOption(CommodityId(Uuid.parse(it.getString(1))), it.getString(2))
            }
        }

    /**
     * Same as commodities, but for the account's categories.
     */
    fun categories(accountId: AccountId): Flow<List<ReportOption<CategoryId>>> =
        store.observe {
            store.query("SELECT id, name FROM categories WHERE account_id = ? ORDER BY name", accountId.value) {
                ReportOption(CategoryId(Uuid.parse(it.getString(1))), it.getString(2))
            }
        }
}
