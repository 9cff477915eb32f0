/*
 * Shows the vehicles from VehicleSelectViewModel as a tappable list inside a titled scaffold, with
 * a back action and a button for creating a new vehicle. VehicleSelectScreen arranges the list and
 * the button. VehicleList collects the view model's vehicles flow and emits one VehicleRow per
 * item, and each row passes its vehicle's id to selectedVehicle. The composables keep no state of
 * their own, and navigation happens only through the three callbacks the caller supplies.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.button_new_vehicle
import com.sydelio.feature.counterparties.resources.select_vehicle_label

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Vehicle
import com.sydelio.core.model.VehicleId
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.FormList
import org.jetbrains.compose.resources.stringResource

/**
 * Tapping a row or the button only invokes the matching callback; this screen neither navigates
 * nor closes by itself.
 */
@Composable
public fun VehicleSelectScreen(
    viewModel: VehicleSelectViewModel,
    selectedVehicle: (VehicleId) -> Unit,
    navigateBack: () -> Unit,
    navigateToCreate: () -> Unit,
) {
    ScreenScaffold(
        title = stringResource(Res.string.select_vehicle_label),
        onBack = navigateBack,
    ) {
        // The weight gives the list the space the button leaves, so the button stays visible.
        VehicleList(viewModel = viewModel, selectedVehicle = selectedVehicle, modifier = Modifier.weight(1f))
        // Tapping this button only calls navigateToCreate. Its label is read through the
        // button_new_vehicle resource.
        ActionButton(text = Res.string.button_new_vehicle, onClick = navigateToCreate)
    }
}

/**
 * fillMaxSize is chained after the caller's modifier, so the list fills whatever space that
 * modifier allows, such as the weighted share passed in from the screen.
 */
@Composable
internal fun VehicleList(
    viewModel: VehicleSelectViewModel,
    selectedVehicle: (VehicleId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Until the flow first emits, the list shows as empty.
    val vehicles by viewModel.vehicles.collectAsState(initial = emptyList())
    // The block runs in the lazy list DSL, since items is imported from foundation.lazy, so rows
    // are composed only as they come into view.
    FormList(modifier = modifier.fillMaxSize()) {
        // Compose requires the keys in one list to be unique, so two vehicles with the same key
        // fail at runtime. The keys let rows keep their state when the list changes, and a null
        // content type puts every row in one reuse pool.
        items(items = vehicles, key = Vehicle::key, contentType = { null }) { vehicle ->
            VehicleRow(vehicle = vehicle, onClick = { selectedVehicle(vehicle.id) })
        }
    }
}

/**
 * Each row has a fixed height of 48dp. After 8dp of vertical padding on each side, the text is
 * centred in the remaining 48 − 16 = 32dp.
 */
@Composable
internal fun VehicleRow(vehicle: Vehicle, onClick: () -> Unit) {
    // Because clickable comes after padding, only the inner area reacts to taps, not the 16dp and
    // 8dp margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the name is shown, so two vehicles with the same name look identical even though
        // their keys tell them apart.
        Text(text = vehicle.name)
    }
    // This divider sits outside the Row, so it is drawn after every row, including the last.
    HorizontalDivider()
}
