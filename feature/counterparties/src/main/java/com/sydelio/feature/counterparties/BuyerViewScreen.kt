/*
 * Shows one buyer read-only: the name as the title and a heading, an edit action, and a card
 * listing the buyer's recent bills of lading. Tapping a bill opens its shipment. The buyer flow is
 * collected once in BuyerViewScreen and that State is handed down, while the bills are collected
 * in BuyerViewBody. Small helpers read the State values and forward the click. Until a buyer
 * arrives, the body shows an empty state instead of the content.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.recent_activity_label
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.untitled

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.util.formatDate
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.ShipmentId
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.EmptyState
import com.sydelio.ui.designsystem.components.FormCard
import com.sydelio.ui.designsystem.theme.AppDimens
import org.jetbrains.compose.resources.stringResource

@Composable
fun BuyerViewScreen(
    viewModel: BuyerViewModel,
    editBuyer: () -> Unit,
    viewBol: (ShipmentId) -> Unit,
    navigateBack: () -> Unit,
) {
    // Starts as null, so the title falls back and the body shows an empty state until the first
    // buyer arrives. The title and the body read this same state, so they always agree.
    val state = viewModel.buyer.collectAsState(null)
    val buyer = buyerValue(state)
    ScreenScaffold(
        // Falls back to a generic title until the buyer has loaded.
        title = buyer?.name
            ?: stringResource(DesignRes.string.untitled),
        onBack = navigateBack,
        actions = {
            IconButton(onClick = editBuyer) {
                // contentDescription is null, so the edit button carries no spoken label of its
                // own.
                Icon(Icons.Filled.Edit, contentDescription = null)
            }
        },
    ) {
        // The collected state is passed down rather than collected again, so there is only one
        // subscription to the buyer.
        BuyerViewBody(viewModel, viewBol, state)
    }
}

@Composable
private fun BuyerViewBody(
    viewModel: BuyerViewModel,
    viewBol: (ShipmentId) -> Unit,
    state: androidx.compose.runtime.State<Buyer?>,
) {
    // Starts empty, so the heading renders with no rows until bills arrive.
    val bolsState = viewModel.bols.collectAsState(emptyList())
    when {
        // Null means no buyer has arrived yet. The non-null assertion on the next branch relies on
        // this check, and both reads happen in the same composition.
        buyerValue(state) == null -> EmptyState()
        else -> BuyerViewContent(buyerValue(state)!!, bolsValue(bolsState), viewBol)
    }
}

@Composable
private fun BuyerViewContent(
    buyer: Buyer,
    bols: List<BillOfLading>,
    viewBol: (ShipmentId) -> Unit,
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(
            text = buyer.name,
            modifier = Modifier.padding(horizontal = AppDimens.horizontalPadding()),
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The card's horizontal padding uses the same AppDimens value as the name heading above,
        // so the two line up.
        FormCard(contentPadding = PaddingValues(horizontal = AppDimens.horizontalPadding())) {
            BolCard(bols, viewBol)
        }
    }
}

@Composable
private fun ColumnScope.BolCard(
    bols: List<BillOfLading>,
    onBolSelected: (ShipmentId) -> Unit,
) {
    OutlinedCard { BolList(bols, onBolSelected) }
}

@Composable
private fun ColumnScope.BolList(
    bols: List<BillOfLading>,
    onBolSelected: (ShipmentId) -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(Res.string.recent_activity_label), style = MaterialTheme.typography.headlineSmall)
        Spacer(modifier = Modifier.height(8.dp))
        // Every bill is composed at once inside a plain Column. Each row's click lambda is
        // remembered, keyed on the callback and the bill, so it is rebuilt only when either
        // changes.
        bols.forEach { bol ->
            val onClick = remember(onBolSelected, bol) { { selectBol(onBolSelected, bol) } }
            // The bill's title is the headline, and its date sits above it as the overline.
            ListItem(
                headlineContent = { BolTitle(bol) },
                modifier = Modifier.clickable(onClick = onClick),
                overlineContent = { BolDate(bol) },
            )
        }
    }
}

@Composable
private fun BolTitle(bol: BillOfLading) {
    Text(bol.title)
}

@Composable
private fun BolDate(bol: BillOfLading) {
    // A bill without a date leaves the overline blank.
    bol.date?.let { Text(formatDate(it)) }
}

/**
 * Passes the bill's id, a ShipmentId, to the callback.
 */
private fun selectBol(
    onBolSelected: (ShipmentId) -> Unit,
    bol: BillOfLading,
) {
    onBolSelected(bol.id)
}

/**
 * Reading value here during composition subscribes the calling composable to buyer changes, the
 * same as reading the State inline.
 */
private fun buyerValue(state: androidx.compose.runtime.State<Buyer?>): Buyer? =
    state.value

private fun bolsValue(state: androidx.compose.runtime.State<List<BillOfLading>>): List<BillOfLading> =
    state.value
