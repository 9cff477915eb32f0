/*
 * Builds a customer's purchase report. ReportGenerator reads the customer's name, then sums the
 * ticket lines in a date range, grouped by commodity or by ticket, into ReportRows. pages lays the
 * report out as header lines, one padded row per group and a total, split into pages by printer
 * type.
 */
package com.sydelio.hardware.print

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.CustomerId
import com.sydelio.domain.store.Store
import java.math.BigDecimal
import kotlinx.datetime.LocalDate

/** How a customer's commercial report groups the purchases. */
enum class CommercialReportStyle {
    ByCommodity,
    ByTicket,
}

/** One report row: a label, the weight and the amount. */
data class ReportRow(val label: String, val weight: BigDecimal, val amount: BigDecimal)

/** A customer's purchases between two dates, ready to print. */
data class CommercialReport(val name: String, val title: String, val period: String, val rows: List<ReportRow>) {
    /**
     * The totals are summed from the already rounded rows, so they match what is printed.
     */
    val totalWeight: BigDecimal get() = rows.fold(BigDecimal.ZERO) { sum, row -> sum + row.weight }
    val totalAmount: BigDecimal get() = rows.fold(BigDecimal.ZERO) { sum, row -> sum + row.amount }

    /** The report's lines, [linesPerPage] to a page (fewer on a receipt). */
    fun pages(type: PrinterType): List<PrintPage> {
        // Labels are cut to 40 chars, and weight and amount are right-aligned in 14-char columns.
        val lines = listOf(title, period, "") +
            rows.map { "%-40s %14s %14s".format(it.label.take(40), it.weight.toPlainString(), it.amount.toPlainString()) } +
            listOf("", "%-40s %14s %14s".format("Total", totalWeight.toPlainString(), totalAmount.toPlainString()))
        // For example, 120 lines print as 50, 50 and 20 on a document printer, and as one page on
        // a receipt printer.
        val linesPerPage = if (type == PrinterType.Document) 50 else 1000
        return lines.chunked(linesPerPage).map { PrintPage(it) }
    }
}

/** Reads a customer's tickets in a period from the store and totals them. */
class ReportGenerator(private val store: Store) {
    suspend fun generate(
        accountId: AccountId,
        customerId: CustomerId,
        fromDate: LocalDate,
        toDate: LocalDate,
        reportStyle: CommercialReportStyle,
    ): CommercialReport? {
        // Uses the trimmed first and last name, then the name column when that is blank; no
        // customer row means no report.
        val customer = store.query("SELECT COALESCE(NULLIF(TRIM(COALESCE(first_name,'') || ' ' || COALESCE(last_name,'')), ''), name, '') FROM customers WHERE id = ?", customerId.value) { it.getString(1) }.firstOrNull()
            ?: return null
        val group = when (reportStyle) {
            CommercialReportStyle.ByCommodity -> "COALESCE(c.name, '?')"
            // Gives a label such as "#7  2026-12-15", so each ticket becomes its own row.
            CommercialReportStyle.ByTicket -> "'#' || t.number || '  ' || substr(t.created_at, 1, 10)"
        }
        // Dates are compared as text on the first ten chars of created_at, with both ends
        // included. Sums go through REAL, so weights are stripped of trailing zeros and amounts
        // are rounded half-up to two places.
        val rows = store.query(
            "SELECT $group AS label, SUM(CAST(l.weight AS REAL)) AS weight, SUM(CAST(l.amount AS REAL)) AS amount FROM tickets t " +
                "JOIN ticket_lines l ON l.ticket_id = t.id LEFT JOIN commodities c ON c.id = l.commodity_id " +
                "WHERE t.account_id = ? AND t.customer_id = ? AND substr(t.created_at, 1, 10) BETWEEN ? AND ? GROUP BY label ORDER BY MIN(t.created_at), label",
            accountId.value, customerId.value, fromDate, toDate,
        ) { ReportRow(it.getString("label"), BigDecimal(it.getString("weight")).stripTrailingZeros(), BigDecimal(it.getString("amount")).setScale(2, java.math.RoundingMode.HALF_UP)) }
        return CommercialReport("Customer report $customer", "Customer report: $customer", "$fromDate - $toDate", rows)
    }
}
