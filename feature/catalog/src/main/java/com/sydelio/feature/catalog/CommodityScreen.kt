/*
 * Shows a form for creating or editing one commodity, driven by the state that `CatalogViewModel`
 * exposes. `CommodityScreen` collects that state and puts a delete action and a body into an
 * `ActionButton` scaffold. The body shows a message when the user lacks access or no category
 * exists; otherwise it shows the form. The form keeps each field in local Compose state, seeded
 * from `commoditySave`. On save, `submitCommodity` reads those states into a `CommoditySave` and
 * hands it to `saveCommodity`, and the screen navigates back once the state reports `isDone`.
 */
package com.sydelio.feature.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydelio.core.model.Category
import com.sydelio.core.model.CommodityId
import com.sydelio.core.model.CommoditySave
import com.sydelio.core.model.weight.UnitOfMeasure
import com.sydelio.ui.common.components.ErrorText
import com.sydelio.ui.designsystem.components.ActionButton
import com.sydelio.ui.designsystem.components.DropdownField
import com.sydelio.ui.designsystem.components.FormTextField
import com.sydelio.ui.designsystem.components.LazyList
import com.sydelio.ui.designsystem.components.LocalSettingsProvider
import com.sydelio.ui.designsystem.components.ProvideSettings
import com.sydelio.ui.designsystem.components.SwitchField

import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import com.sydelio.feature.catalog.resources.Res
import com.sydelio.feature.catalog.resources.backgroundColor
import com.sydelio.feature.catalog.resources.buttonNameLabel
import com.sydelio.feature.catalog.resources.createCategoryFirstMessage
import com.sydelio.feature.catalog.resources.isVehicleLabel
import com.sydelio.feature.catalog.resources.publicPriceLabel
import com.sydelio.feature.catalog.resources.purchasableLabel
import com.sydelio.feature.catalog.resources.sellableLabel
import com.sydelio.feature.catalog.resources.textColor
import com.sydelio.ui.designsystem.resources.Res as DesignRes
import com.sydelio.ui.designsystem.resources.categoriesLabel
import com.sydelio.ui.designsystem.resources.commodity
import com.sydelio.ui.designsystem.resources.measureUnitLabel
import com.sydelio.ui.designsystem.resources.noPermissionMessage
import com.sydelio.ui.designsystem.resources.save

@Composable
fun CommodityScreen(viewModel: CatalogViewModel, navigateBack: () -> Unit) {
    // Reading `.value` here means every new state emission recomposes the whole screen, including
    // the delete button and the body.
    val uiState = viewModel.state.collectAsState().value
    ActionButton(
        title = stringResource(DesignRes.string.commodity),
        onBack = navigateBack,
        backButton = { CommodityDeleteButton(uiState, viewModel) },
    ) {
        CommodityBody(uiState, viewModel)
    }
    // The effect is keyed on `isDone`, so it restarts each time the flag flips. It calls
    // `navigateBack` only on the change to true; a change back to false does nothing.
    LaunchedEffect(uiState.isDone) {
        if (uiState.isDone) {
            navigateBack()
        }
    }
}

/**
 * The icon appears only when `allowSelectedState` is true. It is disabled while `isBusy`, so a
 * second delete cannot be started while a request is running. `deleteSelected` takes no argument,
 * so what gets deleted is decided inside the view model.
 */
@Composable
private fun CommodityDeleteButton(uiState: CommodityUiState, viewModel: CatalogViewModel) {
    if (uiState.allowSelectedState) {
        IconButton(onClick = viewModel::deleteSelected, enabled = !uiState.isBusy) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
}

@Composable
private fun CommodityBody(uiState: CommodityUiState, viewModel: CatalogViewModel) {
    // The order of the branches matters: access is checked first, so a user without access sees
    // the permission message even when categories are empty. The form is reached only with at
    // least one category, which the `first()` calls in `CommodityContent` depend on.
    when {
        !uiState.hasAccess -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Text(
                    text = stringResource(DesignRes.string.noPermissionMessage),
                    modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                )
            }
        }

        uiState.categories.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Text(
                    text = stringResource(Res.string.createCategoryFirstMessage),
                    modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                )
            }
        }

        else -> {
            // `canEdit` is handed to `ProvideSettings` around the form. `CommodityFields` reads
            // `LocalSettingsProvider.current` to decide whether the public-price switch is
            // visible.
            ProvideSettings(uiState.canEdit) {
                CommodityContent(saveCommodity = viewModel::saveCommodity, uiState = uiState)
            }
        }
    }
}

/**
 * Holds one state object per form field, seeded from `commoditySave` when editing and from
 * defaults when it is null. The same objects are passed to `CommodityFields` for editing and to
 * `submitCommodity` for reading, so both see the same values.
 */
@Composable
fun CommodityContent(uiState: CommodityUiState, saveCommodity: (CommoditySave) -> Unit) {
    val save = uiState.commoditySave
    val categories = uiState.categories
    // The id is fixed for the lifetime of this composition: either the saved id or one
    // `CommodityId()` created once. Pressing save several times on a new commodity therefore sends
    // the same id each time.
    val commodityId = remember { save?.id ?: CommodityId() }
    // `initialText` is used only when the state is first created. A later change to
    // `commoditySave` does not overwrite text the user has typed.
    val nameState = rememberTextFieldState(initialText = save?.name.orEmpty())
    // Written by the validation effect in `CommodityFields`; null means no error. It starts as
    // null, so the name counts as valid until the first validation finishes.
    val nameErrorState = remember { mutableStateOf<StringResource?>(null) }
    val buttonNameState = rememberTextFieldState(initialText = save?.buttonName.orEmpty())
    val textColorState = rememberTextFieldState(initialText = save?.textColor.orEmpty())
    val backgroundColorState = rememberTextFieldState(initialText = save?.backgroundColor.orEmpty())
    // Keyed on `save` and the default unit, so a change to either resets the selection. For a new
    // commodity, for example, it starts at `uiState.unitOfMeasure`.
    val unitOfMeasureState = rememberSaveable(save, uiState.unitOfMeasure) { createUnitOfMeasureState(save, uiState) }
    // Plain `remember` with no keys, so the value is not saved across recreation and ignores later
    // changes to `save`. When editing, the saved `categoryId` must match a listed category, or
    // `first` throws `NoSuchElementException`; a new commodity gets the first category.
    val categoryState = remember { mutableStateOf(save?.let { s -> categories.first { it.id == s.categoryId } } ?: categories.first()) }
    // These switch states survive recreation through `rememberSaveable`. They have no keys, so a
    // changed `save` does not reset them.
    val isVehicleState = rememberSaveable { createVehicleState(save) }
    val purchasableState = rememberSaveable { createPurchasableState(save) }
    val sellableState = rememberSaveable { createSellableState(save) }
    val publicPriceState = rememberSaveable { createPublicPriceState(save) }

    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // `weight(1f)` gives the list all the height the button does not use, which keeps the save
        // button pinned below the list.
        LazyList(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
          item {
            CommodityFields(
                nameState = nameState,
                uiState = uiState,
                buttonNameState = buttonNameState,
                textColorState = textColorState,
                backgroundColorState = backgroundColorState,
                unitOfMeasureState = unitOfMeasureState,
                categories = categories,
                isVehicleState = isVehicleState,
                purchasableState = purchasableState,
                sellableState = sellableState,
                publicPriceState = publicPriceState,
                commodityId = commodityId,
                categoryState = categoryState,
                nameErrorState = nameErrorState,
            )
          }
        }
        if (uiState.canEdit) {
            Spacer(Modifier.height(16.dp))
            // Saving is blocked while busy or while the name has a validation error. Other fields
            // are not checked before submitting.
            Button(
                onClick = {
                    submitCommodity(
                        onSubmit = saveCommodity,
                        commodityId = commodityId,
                        uiState = uiState,
                        nameState = nameState,
                        buttonNameState = buttonNameState,
                        textColorState = textColorState,
                        backgroundColorState = backgroundColorState,
                        unitOfMeasureState = unitOfMeasureState,
                        categoryState = categoryState,
                        isVehicleState = isVehicleState,
                        purchasableState = purchasableState,
                        sellableState = sellableState,
                        publicPriceState = publicPriceState,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.isBusy && nameErrorState.value == null,
            ) { Text(stringResource(DesignRes.string.save)) }
        }
    }
}

/**
 * Renders every field and writes user input straight back into the state objects passed in; it
 * owns no field values itself.
 */
@Composable
private fun CommodityFields(
    nameState: TextFieldState,
    uiState: CommodityUiState,
    buttonNameState: TextFieldState,
    textColorState: TextFieldState,
    backgroundColorState: TextFieldState,
    unitOfMeasureState: MutableState<UnitOfMeasure>,
    categories: List<Category>,
    isVehicleState: MutableState<Boolean>,
    purchasableState: MutableState<Boolean>,
    sellableState: MutableState<Boolean>,
    publicPriceState: MutableState<Boolean>,
    commodityId: CommodityId,
    categoryState: MutableState<Category>,
    nameErrorState: MutableState<StringResource?>,
) {
    // Keyed on the text state, so the collector starts once and re-validates on every text change.
    // collectLatest drops an unfinished validation when newer text arrives.
    // Each validation reads the latest ui state, not the one of the first composition.
    val currentUiState = rememberUpdatedState(uiState)
    LaunchedEffect(nameState) {
        snapshotFlow { nameState.text.toString() }.collectLatest { name ->
            nameErrorState.value = currentUiState.value.validateName(name, commodityId)
        }
    }
    // The name is capped at 50 characters. Its error comes only from `nameErrorState`, which the
    // effect above fills in.
    FormTextField(
        state = nameState,
        label = DesignRes.string.commodity,
        maxLength = 50,
        error = nameErrorState.value,
    )
    FormTextField(
        state = buttonNameState,
        label = Res.string.buttonNameLabel,
        maxLength = 50,
    )
    ErrorText(text = stringResource(Res.string.textColor), state = textColorState)
    ErrorText(text = stringResource(Res.string.backgroundColor), state = backgroundColorState)
    // Offers every `UnitOfMeasure` constant, in declaration order.
    DropdownField(
        selected = unitOfMeasureState.value,
        options = UnitOfMeasure.entries,
        label = stringResource(DesignRes.string.measureUnitLabel),
        onOption = { unitOfMeasureState.value = it },
        optionLabel = { unitOfMeasureLabel(it) },
    )
    // Offers only the categories in the current ui state. The chosen `Category` object is stored
    // and its id is read when saving.
    DropdownField(
        selected = categoryState.value,
        options = categories,
        label = stringResource(DesignRes.string.categoriesLabel),
        onOption = { categoryState.value = it },
        optionLabel = { categoryLabel(it) },
    )
    SwitchField(
        label = stringResource(Res.string.isVehicleLabel),
        checked = isVehicleState.value,
        onCheckedChange = { isVehicleState.value = it },
        modifier = Modifier.fillMaxWidth(),
    )
    SwitchField(
        label = stringResource(Res.string.purchasableLabel),
        checked = purchasableState.value,
        onCheckedChange = { purchasableState.value = it },
        modifier = Modifier.fillMaxWidth(),
    )
    // Public price only applies to purchasable commodities.
    SwitchField(
        label = stringResource(Res.string.publicPriceLabel),
        checked = publicPriceState.value,
        onCheckedChange = { publicPriceState.value = it },
        modifier = Modifier.fillMaxWidth(),
        visible = purchasableState.value && LocalSettingsProvider.current,
    )
    SwitchField(
        label = stringResource(Res.string.sellableLabel),
        checked = sellableState.value,
        onCheckedChange = { sellableState.value = it },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Copies the current value of every state into a `CommoditySave` and passes it to `onSubmit`. It
 * runs no validation of its own and relies on the save button being disabled when the name has an
 * error.
 */
private fun submitCommodity(
    onSubmit: (CommoditySave) -> Unit,
    commodityId: CommodityId,
    uiState: CommodityUiState,
    nameState: TextFieldState,
    buttonNameState: TextFieldState,
    textColorState: TextFieldState,
    backgroundColorState: TextFieldState,
    unitOfMeasureState: MutableState<UnitOfMeasure>,
    categoryState: MutableState<Category>,
    isVehicleState: MutableState<Boolean>,
    purchasableState: MutableState<Boolean>,
    sellableState: MutableState<Boolean>,
    publicPriceState: MutableState<Boolean>,
) {
    // All text fields are trimmed. Optional fields that end up blank become null, while the name
    // stays a string: for example, "  Red  " gives "Red", and "   " as the button name gives null.
    CommoditySave(
        id = commodityId,
        accountId = uiState.accountUuid,
        name = nameState.text.toString().trim(),
        buttonName = buttonNameState.text.toString().trim().ifBlank { null },
        categoryId = categoryState.value.id,
        unitOfMeasure = unitOfMeasureState.value,
        isVehicle = isVehicleState.value,
        textColor = textColorState.text.toString().trim().ifBlank { null },
        backgroundColor = backgroundColorState.text.toString().trim().ifBlank { null },
        purchasable = purchasableState.value,
        sellable = sellableState.value,
        publicPrice = publicPriceState.value,
    ).let(onSubmit)
}

/**
 * The label is the enum constant's name, not a localized string.
 */
@Composable
private fun unitOfMeasureLabel(unitOfMeasure: UnitOfMeasure): String {
    return unitOfMeasure.name
}

@Composable
private fun categoryLabel(category: Category) = category.name

/**
 * A new commodity starts as not a vehicle.
 */
private fun createVehicleState(save: CommoditySave?): MutableState<Boolean> = mutableStateOf(save?.isVehicle ?: false)

private fun createUnitOfMeasureState(save: CommoditySave?, uiState: CommodityUiState): MutableState<UnitOfMeasure> =
    mutableStateOf(save?.unitOfMeasure ?: uiState.unitOfMeasure)

/**
 * A new commodity starts purchasable; the sellable and public-price defaults below are true as
 * well.
 */
private fun createPurchasableState(save: CommoditySave?): MutableState<Boolean> = mutableStateOf(save?.purchasable ?: true)

private fun createSellableState(save: CommoditySave?): MutableState<Boolean> = mutableStateOf(save?.sellable ?: true)

private fun createPublicPriceState(save: CommoditySave?): MutableState<Boolean> = mutableStateOf(save?.publicPrice ?: true)
