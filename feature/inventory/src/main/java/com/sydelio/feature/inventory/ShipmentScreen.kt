/*
 * Renders one shipment's detail screen from a ShipmentViewModel: a toolbar of actions, an editable
 * details block, and the shipment's packages as a list. The `shipment` and `uiState` flows are
 * read as Compose state, so each emission recomposes the screen. A null shipment means it is still
 * loading, and only a spinner is shown. Edits and menu actions are handed to view-model methods,
 * and navigation is handed to the caller's lambdas. A camera scanner overlay can assign a package
 * when a QR code of the expected form is read.
 */
package com.sydelio.feature.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.common.util.formatTimestamp
import com.sydelio.core.common.util.parseUuid
import com.sydelio.core.model.PackageId
import com.sydelio.core.model.Shipment
import com.sydelio.core.model.ShipmentStatus
import com.sydelio.feature.inventory.resources.Res
import com.sydelio.feature.inventory.resources.add_package_label
import com.sydelio.feature.inventory.resources.buyer_label
import com.sydelio.feature.inventory.resources.cancel_shipment_label
import com.sydelio.feature.inventory.resources.carrier_label
import com.sydelio.feature.inventory.resources.seal_number_label
import com.sydelio.feature.inventory.resources.remove_all_packages_label
import com.sydelio.feature.inventory.resources.shipment_title
import com.sydelio.feature.inventory.resources.shipping_date
import com.sydelio.ui.designsystem.resources.untitled
import com.sydelio.ui.camera.CameraScanner
import com.sydelio.ui.camera.ScanButton
import com.sydelio.ui.common.list.WideListMinWidth
import com.sydelio.ui.common.list.packageItems
import com.sydelio.ui.designsystem.components.DatePickerField
import com.sydelio.ui.designsystem.components.DropdownField
import com.sydelio.ui.designsystem.components.ExportButton
import com.sydelio.ui.designsystem.components.LazyColumnWrapper
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.createdAt
import com.sydelio.ui.designsystem.resources.status
import com.sydelio.ui.designsystem.resources.statusValue
import com.sydelio.ui.designsystem.theme.gutter
import org.jetbrains.compose.resources.stringResource

@Composable
fun ShipmentScreen(
    viewModel: ShipmentViewModel,
    navigateToPackage: (PackageId) -> Unit,
    selectPackage: () -> Unit,
    selectBuyer: () -> Unit,
    selectCarrier: () -> Unit,
    navigateBack: () -> Unit,
) {
    // A null value doubles as the loading state: it shows the spinner and leaves the overflow menu
    // with no items.
    val shipment = viewModel.shipment.collectAsState().value
    // A loaded shipment with no name and a still-loading shipment both fall back to the untitled
    // string.
    val title = shipment?.name ?: stringResource(DesignRes.string.untitled)
    val uiState by viewModel.uiState.collectAsState()
    // Local screen state, not in the view model; it is cleared by closing the scanner or by
    // scanning an accepted package code.
    var scannerVisible by remember { mutableStateOf(false) }

    ScreenScaffold(
        title = stringResource(Res.string.shipment_title, title),
        onBack = navigateBack,
        actions = {
            ScanButton(onClick = { scannerVisible = true })
            IconButton(onClick = viewModel::printBillOfLading, enabled = !uiState.printing) {
                Icon(Icons.Default.Print, contentDescription = null)
            }
            ExportButton(viewModel::exportDocument)
            Box {
                // This state is remembered inside the Box, so it belongs to this menu alone and
                // restarts as collapsed if the Box leaves composition.
                var menuExpanded by remember { mutableStateOf(false) }
                IconButton(onClick = { menuExpanded = !menuExpanded }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                    // At most one item is shown. An active shipment offers cancel, and a cancelled
                    // shipment with packages offers release. A cancelled shipment with no
                    // packages, or a null one, opens an empty menu.
                    if (shipment != null) {
                        if (shipment.status != ShipmentStatus.CANCELLED) {
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.cancel_shipment_label)) },
                                onClick = { viewModel.cancelShipment() },
                            )
                        } else if (shipment.packages.isNotEmpty()) {
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.remove_all_packages_label)) },
                                onClick = { viewModel.releasePackages() },
                            )
                        }
                    }
                }
            }
        },
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // This is a strict comparison, so a width exactly equal to WideListMinWidth still gets
            // the narrow layout.
            val wide = maxWidth > WideListMinWidth
            val gutterWidth = gutter()
            LazyColumnWrapper(modifier = Modifier.fillMaxSize()) {
                if (shipment == null) {
                    // The spinner is a list item, so it scrolls with the list instead of covering
                    // the screen.
                    item { CircularProgressIndicator(modifier = Modifier.size(32.dp)) }
                } else {
                    item {
                        ShipmentDetails(
                            shipment = shipment,
                            viewModel = viewModel,
                            selectBuyer = selectBuyer,
                            selectCarrier = selectCarrier,
                            selectPackage = selectPackage,
                        )
                    }
                    // The list is sorted by name on each recomposition. Each clicked summary is
                    // reduced to its id before navigating, and dates are hidden in the rows.
                    packageItems(
                        shipment.packages.sortedBy { it.name },
                        { packageSummary -> navigateToPackage(packageSummary.id) },
                        wide,
                        gutterWidth,
                        showDate = false,
                    )
                }
            }
        }
    }

    // The scanner is placed after the scaffold, so it draws above the screen content while
    // visible.
    if (scannerVisible) {
        CameraScanner(
            onClose = { scannerVisible = false },
            onQrCodeScanned = { code ->
                // Scanned codes look like "<type>:<uuid>"
                val parts = code.split(':', limit = 2)
                val type = parts.getOrNull(0)
                val id = parts.getOrNull(1)?.let { parseUuid(it) }
                if (type == "package" && id != null) {
                    // Only the "package" type with a parseable uuid is accepted. Any other code is
                    // ignored, and the scanner stays open for another try.
                    viewModel.assignPackage(PackageId(id))
                    scannerVisible = false
                }
            },
        )
    }
}

/**
 * Holds the shipment's editable fields. Every change goes straight to a view-model setter or a
 * caller lambda, and nothing is saved in batches here.
 */
@Composable
private fun ShipmentDetails(
    shipment: Shipment,
    viewModel: ShipmentViewModel,
    selectBuyer: () -> Unit,
    selectCarrier: () -> Unit,
    selectPackage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = gutter())
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(DesignRes.string.createdAt, formatTimestamp(shipment.createdAt)),
            style = MaterialTheme.typography.bodySmall,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A missing buyer or carrier passes a null name, and each field's click opens the
            // caller's picker.
            SelectionField(stringResource(Res.string.buyer_label), shipment.buyer?.name, selectBuyer)
            SelectionField(stringResource(Res.string.carrier_label), shipment.carrier?.name, selectCarrier)
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            DatePickerField(shipment.shippingDate, viewModel::setShippingDate, Res.string.shipping_date)
            // A cancelled shipment is read-only, shown as status text. Otherwise the dropdown
            // offers only `availableStatuses`.
            if (shipment.status != ShipmentStatus.CANCELLED) {
                DropdownField(
                    shipment.status,
                    shipment.availableStatuses,
                    stringResource(DesignRes.string.status),
                    { viewModel.setStatus(it) },
                )
            } else {
                Text(stringResource(DesignRes.string.statusValue, shipment.status.toString()))
            }
            // The remember call has no key, so the field starts from the shipment's notes at first
            // composition and then keeps its own text as the user types.
            var notes by remember { mutableStateOf(shipment.notes ?: "") }
            OutlinedTextField(
                value = notes,
                onValueChange = {
                    viewModel.setNote(it.ifBlank { null })
                    notes = it
                },
                label = { Text(stringResource(Res.string.seal_number_label)) },
            )
        }
        // Adding a package goes through the caller's picker here. The toolbar's scanner is the
        // other way to add one.
        Button(
            onClick = selectPackage,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(Res.string.add_package_label))
        }
    }
}
