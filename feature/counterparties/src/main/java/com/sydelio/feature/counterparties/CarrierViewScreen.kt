/*
 * Shows one carrier's detail screen, with a title, the carrier's name and a card listing its
 * linked bills of lading. CarrierViewScreen collects the view model's counterparty flow and passes
 * the State object down to CarrierViewBody. CarrierViewBody collects linkedItems on its own and
 * renders the content only once a carrier is present. Tapping a row hands that bill's id to
 * viewBol, and the edit icon calls editCarrier, so all navigation stays with the caller.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.recent_activity_label
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.untitled
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydelio.core.common.util.toDisplayString
import com.sydelio.core.model.BillOfLading
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.ShipmentId
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.EmptyState
import com.sydelio.ui.designsystem.components.FormCard
import com.sydelio.ui.designsystem.theme.screenHorizontalPadding

import org.jetbrains.compose.resources.stringResource

@Composable
fun CarrierViewScreen(
    viewModel: CounterpartyDetailViewModel,
    editCarrier: () -> Unit,
    viewBol: (ShipmentId) -> Unit,
    navigateBack: () -> Unit,
)
{
    // The initial value is null, so before the flow first emits, the title falls back to the
    // untitled string and the body shows EmptyState.
    val terminalState = viewModel.counterparty.collectAsState(null)
    val title = terminalState.value?.name ?: stringResource(DesignRes.string.untitled)

    ScreenScaffold(
        title = title,
        onBack = navigateBack,
        content = { CarrierViewBody(viewModel, viewBol, terminalState) },
        actions = { EditButton(editCarrier) },
    )
}

@Composable
private fun RowScope.EditButton(editCarrier: () -> Unit) {
    IconButton(onClick = editCarrier) {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
    }
}

@Composable
private fun ColumnScope.CarrierViewBody(
    viewModel: CounterpartyDetailViewModel,
    viewBol: (ShipmentId) -> Unit,
    terminalState: State<Carrier?>,
)
{
    // Starts as an empty list, so until the flow emits, the card shows only its heading even when
    // a carrier is present.
    val bolsState = viewModel.linkedItems.collectAsState(emptyList())

    // let returns Unit here, which is never null, so the elvis branch runs only when the carrier
    // is null; linked items are then not shown at all.
    terminalState.value?.let { counterparty ->
        CarrierViewContent(
            carrier = counterparty,
            bols = bolsState.value,
            viewBol = viewBol,
        )
    } ?: EmptyState()
}

@Composable
private fun CarrierViewContent(carrier: Carrier, bols: List<BillOfLading>, viewBol: (ShipmentId) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        Text(
            text = carrier.name,
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier.padding(horizontal = screenHorizontalPadding()),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Horizontal screen padding is applied around the card, while the name above gets the same
        // padding directly on its Text.
        FormCard(contentPadding = PaddingValues(horizontal = screenHorizontalPadding())) {
            BolCard(bols, viewBol)
        }
    }
}

@Composable
private fun ColumnScope.BolCard(bols: List<BillOfLading>, viewBol: (ShipmentId) -> Unit) {
    OutlinedCard {
        BolList(bols, viewBol)
    }
}

@Composable
private fun ColumnScope.BolList(bols: List<BillOfLading>, viewBol: (ShipmentId) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            text = stringResource(Res.string.recent_activity_label),
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Every bill is rendered in the order the list holds, with no limit or sorting, so an
        // empty list leaves just the heading and spacer.
        bols.forEach { bol ->
            ListItem(
                headlineContent = {
                    BolHeadline(bol)
                },
                modifier = Modifier.clickable { viewBol(bol.id) },
                overlineContent = {
                    BolDate(bol)
                }
            )
        }
    }
}

@Composable
private fun BolHeadline(bol: BillOfLading) {
    Text(bol.title)
}

@Composable
private fun BolDate(bol: BillOfLading) {
    val date = bol.date
    // With no date, the overline slot is left empty and the row shows only the title.
    if (date != null) {
        Text(date.toDisplayString())
    }
}
