/*
 * Composes the purchase report screen: a navigation rail, an optional location filter, a tab row,
 * and the body of the chosen tab. State lives in PurchaseReportViewModel. The screen collects its
 * flows with collectAsState and sends every choice back through the view model's setters, so the
 * new values recompose the screen. Summaries, tallies and charts each keep their own dates, preset
 * or chart settings in the view model. The account from LocalAccount supplies the currency for
 * every tab that shows money.
 */
package com.sydelio.feature.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sydelio.feature.reports.resources.Res
import com.sydelio.feature.reports.resources.all_locations_label
import com.sydelio.feature.reports.resources.charts_tab_label
import com.sydelio.feature.reports.resources.summaries_tab_label
import com.sydelio.feature.reports.resources.tallies_tab_label
import com.sydelio.ui.common.util.LocalAccount
import com.sydelio.ui.designsystem.components.ReportFilterBar
import com.sydelio.ui.designsystem.components.ReportNavigationRail
import com.sydelio.ui.designsystem.resources.allLocations
import com.sydelio.ui.designsystem.resources.locationsLabel
import com.sydelio.ui.designsystem.resources.reportLoadingMessage
import org.jetbrains.compose.resources.stringResource
import com.sydelio.ui.designsystem.resources.Res as DesignSystemRes

/**
 * This screen shows a purchase report split into summaries, tallies and charts tabs. Every tab is
 * filtered by the location chosen in the view model.
 */
@Composable
fun PurchaseReportScreen(
  viewModel: PurchaseReportViewModel,
  railState: WideNavigationRailState,
  suiteType: NavigationSuiteType,
) {
  val account = LocalAccount.current
  // Starts as an empty list until the flow emits, which keeps the filter bar hidden meanwhile.
  val locations by viewModel.locations.collectAsState(emptyList())
  // Collected with no initial value, as a StateFlow allows, so a current selection is read at
  // once.
  val selectedLocationId by viewModel.selectedLocationId.collectAsState()
  // This is null when the selected id is null or matches no loaded location. The filter bar then
  // shows the all-locations entry.
  val selectedLocation = locations.firstOrNull {
    it.id == selectedLocationId
  }
  // The tab index survives configuration changes because it is held in rememberSaveable. Its
  // values 0, 1 and 2 must keep the same order as the labels below and the branches of the when.
  var tabIndex by rememberSaveable { mutableIntStateOf(0) }
  Column(
    modifier = Modifier.fillMaxSize(),
  ) {
    // The rail is drawn first in the Column, above the filter and the tabs, and gets only the
    // label and the state passed in.
    ReportNavigationRail(
      locationsLabel = stringResource(DesignSystemRes.string.locationsLabel),
      railState = railState,
      suiteType = suiteType,
    )
    // The filter bar is shown only when there are two or more locations. With one or none there is
    // nothing to choose between.
    if (locations.size > 1)
      // Choosing the leading null entry passes null to setLocation, which selects all locations
      // again.
      ReportFilterBar(
        selectedItem = selectedLocation,
        // The leading null entry stands for all locations
        items = listOf(null) + locations,
        placeholder = stringResource(DesignSystemRes.string.allLocations),
        onItemSelected = { viewModel.setLocation(it?.id) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        itemLabel = { it?.name ?: stringResource(Res.string.all_locations_label) },
      )
    // A tab click only sets tabIndex, and the when below picks the body from it.
    PrimaryTabRow(
      selectedTabIndex = tabIndex,
    ) {
      listOf(
        stringResource(Res.string.summaries_tab_label),
        stringResource(Res.string.tallies_tab_label),
        stringResource(Res.string.charts_tab_label),
      ).forEachIndexed { index, text ->
        Tab(
          selected = index == tabIndex,
          onClick = { tabIndex = index },
          text = {
            Text(
              text = text,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
            )
          },
        )
      }
    }
    // Each branch collects only its own flows. Switching tabs removes the other branches from
    // composition, which stops their collection.
    when (tabIndex) {
      // Index 0 is summaries, 1 is tallies and 2 is charts. Any other index draws no body.
      0 -> {
        // Summaries start as null until the flow emits, and PurchaseSummaries receives that null.
        val summaries by viewModel.summaries.collectAsState(null)
        // These collect with no initial value, so each one reads the view model's current state at
        // once.
        val paymentMethod by viewModel.paymentMethod.collectAsState()
        val grouping by viewModel.grouping.collectAsState()
        val summariesPreset by viewModel.summariesPreset.collectAsState()
        val summariesStartDate by viewModel.summariesStartDate.collectAsState()
        val summariesEndDate by viewModel.summariesEndDate.collectAsState()
        // The setters go in as function references, so each edit goes straight to the view model
        // and comes back here as new state.
        PurchaseSummaries(
          report = summaries,
          currency = account.currency,
          startDate = summariesStartDate,
          endDate = summariesEndDate,
          setStartDate = viewModel::setSummariesStartDate,
          setEndDate = viewModel::setSummariesEndDate,
          paymentMethod = paymentMethod,
          setPaymentMethod = viewModel::setPaymentMethod,
          grouping = grouping,
          setGrouping = viewModel::setGrouping,
          preset = summariesPreset,
          setPreset = viewModel::setPreset,
        )
      }
      1 -> {
        // Until the flow emits, the table gets an empty list and shows only a totals row of zeros.
        val tallies by viewModel.tallies.collectAsState(emptyList())
        val talliesStartDate by viewModel.talliesStartDate.collectAsState()
        val talliesEndDate by viewModel.talliesEndDate.collectAsState()
        val talliesPreset by viewModel.talliesPreset.collectAsState()
        // Tallies have their own dates and preset through the tallies setters, so changing them
        // leaves the summaries range as it was.
        CommodityPurchaseReport(
          commodityReports = tallies,
          currency = account.currency,
          startDate = talliesStartDate,
          endDate = talliesEndDate,
          setStartDate = viewModel::setTalliesStartDate,
          setEndDate = viewModel::setTalliesEndDate,
          preset = talliesPreset,
          setPreset = viewModel::setTalliesPreset,
        )
      }
      2 -> {
        val chartData by viewModel.chartData.collectAsState(null)
        // Until these emit, the commodity and category bars offer only the all entry.
        val commodities by viewModel.commodities.collectAsState(emptyList())
        val categories by viewModel.categories.collectAsState(emptyList())
        // The chart filter reads as ChartFilter.All until the flow emits.
        val chartFilter by viewModel.chartFilter.collectAsState(ChartFilter.All)
        // chartData is a delegated property, so Kotlin won't smart-cast it after the null check.
        // The !! restates the check that was just made.
        if (chartData != null) {
          // The data type is only collected while chart data exists.
          val dataType by viewModel.dataType.collectAsState()
          // dataType and chartFilter go in with their setters, so ChartContent shows a new choice
          // only after the view model updates it.
          ChartContent(
            chartData = chartData!!,
            currencyCode = account.currency,
            dataType = dataType,
            onDataTypeChanged = viewModel::setDataType,
            filter = chartFilter,
            commodities = commodities,
            onCommoditySelected = viewModel::setCommodityId,
            categories = categories,
            onCategorySelected = viewModel::setCategoryId,
          )
        } else
          Box(
            modifier = Modifier.fillMaxSize(),
          ) {
            // This message is shown until chartData becomes non-null.
            Text(
              text = stringResource(DesignSystemRes.string.reportLoadingMessage),
              modifier = Modifier.align(Alignment.Center)
            )
          }
      }
    }
  }
}
