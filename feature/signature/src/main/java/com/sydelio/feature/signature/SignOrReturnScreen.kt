/*
 * Shows the signature flow for one ticket: an error line, then either the cashier receipt step or
 * a signature pad, chosen by the view model's cashierFlow. The screen calls start to pick the
 * first step, navigates when state.finished turns true, and forwards button presses to the view
 * model. The pad keeps its strokes locally and hands them, with its pixel size, to saveSignature.
 */
package com.sydelio.feature.signature

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.value.formatMoney
import com.sydelio.core.model.ticketLabel
import com.sydelio.core.model.ticketTotal
import com.sydelio.feature.signature.resources.Res
import com.sydelio.feature.signature.resources.return_to_cashier
import com.sydelio.feature.signature.resources.signature_label
import com.sydelio.feature.signature.resources.signature_tablet_not_connected_message
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.ticket_title
import com.sydelio.ui.designsystem.theme.screenPadding
import org.jetbrains.compose.resources.stringResource

/**
 * The customer signs the ticket on the tablet, then the cashier step asks for a receipt; with
 * [skipSignature] it opens on the cashier step. When the step ends, the ticket is shown again.
 */
@Composable
fun SignOrReturnScreen(
    viewModel: SignatureViewModel,
    skipSignature: Boolean,
    onNavigateToTicket: () -> Unit,
    onBackNavigation: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val error by viewModel.error.collectAsState()
    // start only sets cashierFlow while it is null, so relaunching this effect does not move the
    // user back from the cashier step.
    LaunchedEffect(viewModel, skipSignature) { viewModel.start(skipSignature) }
    // Keyed on finished, so the navigation runs when it turns true, not on every recomposition.
    LaunchedEffect(state.finished) { if (state.finished) onNavigateToTicket() }
    Column(Modifier.fillMaxSize()) {
        error?.let { Text(stringResource(it), Modifier.padding(screenPadding), color = MaterialTheme.colorScheme.error) }
        // cashierFlow is null until start runs, and nothing is shown then.
        when (state.cashierFlow) {
            true -> CashierReceiptScreen(state.ticket, state.busy, viewModel::printReceipt, viewModel::noReceipt)
            false -> SignatureStep(viewModel, state, onBackNavigation)
            null -> Unit
        }
    }
}

@Composable
private fun SignatureStep(viewModel: SignatureViewModel, state: SignatureUiState, onBackNavigation: () -> Unit) {
    // Finished strokes and the stroke being drawn are held apart; the current one joins strokes
    // only at drag end, so Clear and Save see only completed strokes.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    var current by remember { mutableStateOf(listOf<Offset>()) }
    // The pad's pixel size goes with the strokes to saveSignature, since pointer offsets are in
    // pad pixels.
    var padSize by remember { mutableStateOf(IntSize.Zero) }
    Column(Modifier.fillMaxSize().padding(screenPadding), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        state.ticket?.let { ticket ->
            ticketLabel(ticket)?.let { Text(stringResource(DesignRes.string.ticket_title, it), style = MaterialTheme.typography.titleLarge) }
            Text(formatMoney(ticketTotal(ticket), ticket.currency), style = MaterialTheme.typography.headlineMedium)
        }
        Text(state.tabletModel ?: stringResource(Res.string.signature_tablet_not_connected_message))
        Text(stringResource(Res.string.signature_label), style = MaterialTheme.typography.titleMedium)
        Canvas(
            Modifier.fillMaxWidth().height(240.dp).background(Color.White).onSizeChanged { padSize = it }
                .pointerInput(state.tabletModel) {
                    if (state.tabletModel != null) {
                        detectDragGestures(
                            onDragStart = { current = listOf(it) },
                            onDrag = { change, _ -> current = current + change.position },
                            onDragEnd = {
                                strokes += current
                                current = emptyList()
                            },
                        )
                    }
                },
        ) {
            (strokes + listOf(current)).filter { it.size > 1 }.forEach { stroke ->
                val path = Path().apply {
                    // The in-progress stroke is drawn with the finished ones, and strokes of one
                    // point are skipped because a single point gives no line segment.
                    moveTo(stroke.first().x, stroke.first().y)
                    stroke.drop(1).forEach { lineTo(it.x, it.y) }
                }
                drawPath(path, Color.Black, style = Stroke(width = 3f))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Clearing is blocked while an action runs.
            OutlinedButton(onClick = { strokes.clear() }, enabled = !state.busy, content = SignatureScreenSingletons.clearButtonLambda)
            // Saving needs at least one finished stroke, and toList passes a copy so later edits
            // to the pad do not change it.
            Button(
                onClick = { viewModel.saveSignature(strokes.toList(), padSize.width, padSize.height) },
                enabled = !state.busy && strokes.isNotEmpty(),
                content = SignatureScreenSingletons.saveButtonLambda,
            )
            // Going back stays enabled even while busy.
            TextButton(onClick = onBackNavigation) { Text(stringResource(Res.string.return_to_cashier)) }
        }
    }
}
