/*
 * Tests the purchase report view model against a store on a fresh temporary database, seeded in
 * init with one category, two commodities, a second location and three tickets. Today is fixed so
 * presets give known ranges; each test sets filters through the setters and reads the first value
 * of the flow it checks.
 */
package com.sydelio.feature.reports

import com.sydelio.core.common.value.Money
import com.sydelio.core.common.value.Price
import com.sydelio.core.common.value.Weight
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.LocationId
import com.sydelio.core.model.PaymentMethod
import com.sydelio.domain.reports.PurchaseReports
import com.sydelio.domain.reports.ReportGrouping
import com.sydelio.domain.reports.periodStart
import com.sydelio.domain.store.Store
import com.sydelio.signin.SignIn
import java.math.BigDecimal
import kotlin.io.path.createTempFile
import kotlin.test.assertEquals
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Test

class PurchaseReportViewModelTest {
    private val today = LocalDate(2026, 12, 15) // a Tuesday
    private val store = Store(createTempFile("reports", ".db"))
    private val session = SignIn.signIn(store, "admin")
    private val account = session.account
    private val north = Uuid.random()
    private val copper = Uuid.random()
    private val brass = Uuid.random()

    init {
        val metals = Uuid.random()
        store.update("INSERT INTO locations (id, account_id, name) VALUES (?, ?, 'North yard')", north, account.id.value)
        store.update("INSERT INTO categories (id, account_id, name) VALUES (?, ?, 'Metals')", metals, account.id.value)
        store.update("INSERT INTO commodities (id, account_id, category_id, name) VALUES (?, ?, ?, 'Copper')", copper, account.id.value, metals)
        store.update("INSERT INTO commodities (id, account_id, category_id, name) VALUES (?, ?, ?, 'Brass')", brass, account.id.value, metals)
        // The first ticket goes to the one location account.locations holds, single() failing
        // otherwise; each line nests commodity and amount, then weight, so copper is 372.00 for
        // 120 and brass 164.00 for 80.
        ticket("2026-12-15", PaymentMethod.Cash, account.locations.single().id.value, copper to "372.00" to "120", brass to "164.00" to "80")
        ticket("2026-12-14", PaymentMethod.Check, north, copper to "150.00" to "50")
        ticket("2026-11-20", PaymentMethod.Cash, north, brass to "100.00" to "40")
    }

    private fun ticket(date: String, method: PaymentMethod, location: Uuid, vararg lines: Pair<Pair<Uuid, String>, String>) {
        val id = Uuid.random()
        // Every ticket gets number 1 and every line price 0; the tests read only weights and
        // amounts.
        store.update(
            "INSERT INTO tickets (id, account_id, location_id, number, created_at, payment_method) VALUES (?, ?, ?, 1, ?, ?)",
            id, account.id.value, location, "${date}T10:00:00", method,
        )
        lines.forEach { (line, weight) ->
            store.update("INSERT INTO ticket_lines (ticket_id, commodity_id, weight, price, amount) VALUES (?, ?, ?, '0', ?)", id, line.first, weight, line.second)
        }
    }

    private val viewModel = PurchaseReportViewModel(account, PurchaseReports(store), today)

    @Test
    fun summariesGroupAndFilterByPaymentMethod() = runBlocking {
        viewModel.setPreset(DateRangePreset.Past7Days)
        val byDay = viewModel.summaries.filterNotNull().first()
        // Past7Days covers 2026-12-09 to 2026-12-15, summaries come newest first, and the 15th
        // adds 372.00 + 164.00 = 536.00.
        assertEquals(listOf(LocalDate(2026, 12, 15), LocalDate(2026, 12, 14)), byDay.map { it.start })
        assertEquals(Money(BigDecimal("536.00")), byDay.first().amount)

        viewModel.setPaymentMethod(PaymentMethod.Check)
        viewModel.setGrouping(ReportGrouping.Week)
        val checks = viewModel.summaries.filterNotNull().first()
        // Only the check ticket of the 14th remains, and its week starts on that Monday.
        assertEquals(listOf(LocalDate(2026, 12, 14)), checks.map { it.start })
        assertEquals(1, checks.single().payments)
    }

    @Test
    fun talliesAddUpPerCommodityInTheRangeAndLocation() = runBlocking {
        viewModel.setTalliesPreset(DateRangePreset.ThisMonth)
        val month = viewModel.tallies.first()
        // December across all locations: brass 80, copper 120 + 50 = 170; 522.00 over 170 is
        // 3.0705..., which is 3.07 at two places.
        assertEquals(listOf("Brass" to "80", "Copper" to "170"), month.map { it.name to it.weight.value.toPlainString() })
        assertEquals(Price(BigDecimal("3.07")), month[1].amount.divToPrice(month[1].weight, 2))

        viewModel.setLocation(LocationId(north))
        // Custom keeps ThisMonth's end of 2026-12-31, so the north range runs from 2026-11-01 and
        // holds brass 100.00 of the 20th and copper 150.00 of the 14th.
        viewModel.setTalliesPreset(DateRangePreset.Custom)
        viewModel.setTalliesStartDate(LocalDate(2026, 11, 1))
        assertEquals(listOf("Brass" to "100.00", "Copper" to "150.00"), viewModel.tallies.first().map { it.name to it.amount.amount.toPlainString() })
    }

    @Test
    fun chartsAddUpPerMonthForTheChosenCommodity() = runBlocking {
        // Chart data ignores both date ranges, so November's 40 appears next to December's 250.
        assertEquals(listOf(11 to 40.0, 12 to 250.0), viewModel.chartData.filterNotNull().first().map { it.month to it.value })
        viewModel.setDataType(ChartDataType.COST)
        viewModel.setCommodityId(CommodityId(brass))
        assertEquals(listOf(11 to 100.0, 12 to 164.0), viewModel.chartData.filterNotNull().first().map { it.month to it.value })
        // A null category resets the filter to All even though a commodity filter was set.
        viewModel.setCategoryId(null)
        assertEquals(ChartFilter.All, viewModel.chartFilter.value)
    }

    @Test
    fun periodsAndPresetsStartOnTheRightDay() {
        // 2026-12-20 is a Sunday, so its week still starts on Monday 2026-12-14.
        assertEquals(LocalDate(2026, 12, 14), periodStart(LocalDate(2026, 12, 20), ReportGrouping.Week))
        assertEquals(LocalDate(2026, 12, 1), periodStart(today, ReportGrouping.Month))
        assertEquals(LocalDate(2026, 1, 1), periodStart(today, ReportGrouping.Year))
        assertEquals(LocalDate(2026, 12, 7) to LocalDate(2026, 12, 13), dateRange(DateRangePreset.LastWeek, today))
        assertEquals(LocalDate(2026, 11, 1) to LocalDate(2026, 11, 30), dateRange(DateRangePreset.LastMonth, today))
        assertEquals(LocalDate(2026, 12, 9) to today, dateRange(DateRangePreset.Past7Days, today))
        assertEquals(null, dateRange(DateRangePreset.Custom, today))
        // Dividing by a zero weight gives a zero price rather than failing.
        assertEquals(Price.ZERO, Money(BigDecimal.TEN).divToPrice(Weight.ZERO, 2))
    }
}
