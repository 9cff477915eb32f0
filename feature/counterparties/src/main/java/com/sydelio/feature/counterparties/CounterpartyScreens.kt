/*
 * Holds the counterparty picker screens and the vehicle edit screen. BuyerList and CarrierList
 * render paged lists keyed by id and report the id of the row clicked. The select screens wrap
 * these lists in a scaffold with an add action and pass the clicked id straight back through
 * onBackSaved. VehicleEditScreen collects VehicleEditViewModel's state and builds its form once
 * loading is done. On Save it sends a VehicleForm to saveVehicle, and it calls onBackSaved once
 * the state carries a vehicle id.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.Carrier
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.VehicleId
import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.select_buyer_title
import com.sydelio.feature.counterparties.resources.select_carrier_title
import com.sydelio.feature.counterparties.resources.vehicle_color
import com.sydelio.feature.counterparties.resources.vehicle_make
import com.sydelio.feature.counterparties.resources.vehicle_model
import com.sydelio.feature.counterparties.resources.vehicle_vin
import com.sydelio.feature.counterparties.resources.vehicle_year
import com.sydelio.feature.counterparties.resources.plate_number
import com.sydelio.feature.counterparties.resources.button_new_vehicle
import com.sydelio.feature.counterparties.resources.vehicle_not_found
import com.sydelio.ui.common.picture.PictureCard
import com.sydelio.ui.designsystem.components.AppScaffold
import com.sydelio.ui.designsystem.components.FormCard
import com.sydelio.ui.designsystem.components.ScreenScaffold
import com.sydelio.ui.designsystem.components.TextInputField
import com.sydelio.ui.designsystem.resources.save
import org.jetbrains.compose.resources.stringResource

/** How customer pictures fill their place in the list. */
object CustomerPictureDefaults {
    /**
     * Crop scales the image uniformly until it fills the bounds, then trims whatever overflows.
     */
    fun scale(): ContentScale = ContentScale.Crop
}

@Composable
fun BuyerList(pagedBuyers: LazyPagingItems<Buyer>, onClickBuyer: (BuyerId) -> Unit) {
    LazyColumn {
        // Keys are the id's string form, so a row keeps its identity when pages load or shift.
        // Indexing pagedBuyers also tells the pager which item is on screen, and that is what
        // drives loading of further pages. A null entry is a placeholder that has not loaded yet,
        // and it renders nothing.
        items(pagedBuyers.itemCount, key = pagedBuyers.itemKey { it.id.value.toString() }) { i ->
            pagedBuyers[i]?.let { b -> ListItem(headlineContent = { Text(b.name) }, supportingContent = { Text(b.address?.address3().orEmpty()) }, modifier = Modifier.clickable { onClickBuyer(b.id) }) }
        }
    }
}

@Composable
fun CarrierList(pagedCarriers: LazyPagingItems<Carrier>, onClickCarrier: (CarrierId) -> Unit) {
    LazyColumn {
        // Same pattern as BuyerList. With no address, or when address3 gives null, the supporting
        // line shows an empty string.
        items(pagedCarriers.itemCount, key = pagedCarriers.itemKey { it.id.value.toString() }) { i ->
            pagedCarriers[i]?.let { c -> ListItem(headlineContent = { Text(c.name) }, supportingContent = { Text(c.address?.address3().orEmpty()) }, modifier = Modifier.clickable { onClickCarrier(c.id) }) }
        }
    }
}

@Composable
fun BuyerSelectScreen(onBack: () -> Unit, viewModel: BuyerSelectViewModel, onBackSaved: (BuyerId) -> Unit, onShowNewBuyer: () -> Unit) {
    ScreenScaffold(stringResource(Res.string.select_buyer_title), onBack, { IconButton(onClick = onShowNewBuyer) { Icon(Icons.Default.Add, null) } }) {
        // collectAsLazyPagingItems runs on each composition, but buyers is cached in
        // viewModelScope, so pages already loaded are reused rather than fetched again. Tapping a
        // buyer hands its id straight to onBackSaved.
        BuyerList(viewModel.buyers.collectAsLazyPagingItems(), onBackSaved)
    }
}

@Composable
fun CarrierSelectScreen(onBack: () -> Unit, onBackSaved: (CarrierId) -> Unit, onShowNewCarrier: () -> Unit, viewModel: CarrierSelectViewModel) {
    ScreenScaffold(stringResource(Res.string.select_carrier_title), onBack, { IconButton(onClick = onShowNewCarrier) { Icon(Icons.Default.Add, null) } }) {
        // Same as the buyer screen, here backed by CarrierSelectViewModel's cached pages.
        CarrierList(viewModel.carriers.collectAsLazyPagingItems(), onBackSaved)
    }
}

/** A vehicle's fields and picture; Save sends the saved vehicle's id back. */
@Composable
fun VehicleEditScreen(onBackSaved: (VehicleId) -> Unit, onShowCamera: () -> Unit, onBack: () -> Unit, viewModel: VehicleEditViewModel) {
    val state by viewModel.state.collectAsState()
    // Keyed on vehicleId, so onBackSaved runs once for each distinct non-null id and never for
    // null.
    LaunchedEffect(state.vehicleId) { state.vehicleId?.let(onBackSaved) }
    ScreenScaffold(stringResource(Res.string.button_new_vehicle), onBack, { IconButton(onClick = onShowCamera) { Icon(Icons.Default.AddAPhoto, null) } }) {
        // The not-found text shows whenever failed is set. Whether the form also shows depends
        // only on loaded.
        if (state.failed) Text(stringResource(Res.string.vehicle_not_found))
        if (!state.loaded) return@ScreenScaffold
        val form = state.form
        // These states are created only after loaded is true, so their initial text is the loaded
        // form. A later change to form does not overwrite text already held here.
        val plate = rememberTextFieldState(form.plateNumber)
        val brand = rememberTextFieldState(form.brand)
        val model = rememberTextFieldState(form.model)
        val color = rememberTextFieldState(form.color)
        val year = rememberTextFieldState(form.productionYear)
        val body = rememberTextFieldState(form.bodyNumber)
        // weight works because the scaffold content is a column. The padding applies inside the
        // weighted area.
        FormCard(Modifier.weight(1f).padding(16.dp), Arrangement.spacedBy(8.dp)) {
            state.picture?.let { Box(Modifier.fillMaxWidth().heightIn(max = 240.dp)) { PictureCard(it) } }
            // Caps passed to TextInputField: 20 for the plate, 50 for make and model, 30 for
            // colour and VIN, and 4 for the production year.
            TextInputField(plate, Res.string.plate_number, 20)
            TextInputField(brand, Res.string.vehicle_make, 50)
            TextInputField(model, Res.string.vehicle_model, 50)
            TextInputField(color, Res.string.vehicle_color, 30)
            TextInputField(year, Res.string.vehicle_year, 4)
            TextInputField(body, Res.string.vehicle_vin, 30)
        }
        // registrationYear and totalWeight have no inputs on this screen, so they are copied
        // unchanged from the loaded form. The other six values are read from the text states at
        // press time, untrimmed.
        Button(
            onClick = { viewModel.saveVehicle(VehicleForm(plate.text.toString(), brand.text.toString(), model.text.toString(), color.text.toString(), year.text.toString(), form.registrationYear, form.totalWeight, body.text.toString())) },
            modifier = Modifier.padding(16.dp),
        ) { Text(stringResource(com.sydelio.ui.designsystem.resources.Res.string.save)) }
    }
}
