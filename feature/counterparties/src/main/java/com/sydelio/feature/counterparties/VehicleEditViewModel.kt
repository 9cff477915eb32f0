/*
 * Backs a screen that either edits a stored vehicle or creates a new one under a parent id, and
 * exposes its form state and chosen picture path as StateFlows. The constructor picks the mode: it
 * loads the vehicle and its picture into state, or marks state loaded at once when there is no
 * vehicle id. onPictureSelected keeps a local image path and puts a preview Picture in state.
 * saveVehicle then writes the vehicle, uploads that image if one was chosen, and finally publishes
 * the vehicle id in state. vehicleCustomerId is set during init and supplies the parent id for
 * every save.
 */
package com.sydelio.feature.counterparties

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Picture
import com.sydelio.core.model.UserId
import com.sydelio.core.model.VehicleId
import com.sydelio.core.model.VehicleSave
import com.sydelio.domain.VehicleRepository
import com.sydelio.domain.picture.PictureRepository
import com.sydelio.domain.picture.PictureUploader
import dev.zacsweers.metro.Assisted
import dev.zacsweers.metro.AssistedFactory
import dev.zacsweers.metro.AssistedInject
import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.io.files.Path

/**
 * The assisted arguments choose the mode. A non-null vehicleId edits that vehicle; otherwise
 * customerId must be non-null and becomes the new vehicle's parent. ownerId and userId are
 * injected and go into every save and upload.
 */
@OptIn(ExperimentalUuidApi::class)
@AssistedInject
class VehicleEditViewModel(
    private val vehicleRepository: VehicleRepository,
    private val pictureUploader: PictureUploader,
    private val pictureRepository: PictureRepository,
    private val ownerId: AccountId,
    private val userId: UserId,
    @Assisted private val vehicleId: VehicleId?,
    @Assisted private val customerId: Uuid?,
) : ViewModel() {
    private val mutableState = MutableStateFlow(VehicleEditUiState())
    val state: StateFlow<VehicleEditUiState> = mutableState.asStateFlow()

    /**
     * Stays null until onPictureSelected runs, and saveVehicle uploads only when it is non-null.
     */
    private val mutablePicture = MutableStateFlow<Path?>(null)
    val picture: StateFlow<Path?> = mutablePicture.asStateFlow()

    /**
     * This is passed as parentVehicleId on save. In create mode it is assigned from customerId
     * before init returns; in edit mode it stays null until the load succeeds, and it remains null
     * if the vehicle is missing.
     */
    private var vehicleCustomerId: Uuid? = null

    init {
        // An existing vehicle is loaded for editing; otherwise a new one is created under the given parent.
        if (vehicleId != null) {
            viewModelScope.launch {
                val dbVehicle = vehicleRepository.getVehicle(vehicleId)
                val dbPicture = pictureRepository.getPicture(vehicleId)
                // A missing vehicle sets failed rather than loaded, and the form keeps its
                // defaults.
                if (dbVehicle != null) {
                    // When editing, the parent comes from the stored vehicle, so a save keeps it
                    // under the same parent.
                    vehicleCustomerId = dbVehicle.parentVehicleId
                    // Every nullable stored field becomes an empty string so the form always holds
                    // text, and productionYear goes through toString.
                    mutableState.update {
                        it.copy(
                            loaded = true,
                            form = VehicleForm(
                                plateNumber = dbVehicle.plateNumber ?: "",
                                brand = dbVehicle.brand ?: "",
                                model = dbVehicle.model ?: "",
                                color = dbVehicle.color ?: "",
                                productionYear = dbVehicle.productionYear?.toString() ?: "",
                                registrationYear = dbVehicle.registrationYear ?: "",
                                totalWeight = dbVehicle.totalWeight ?: "",
                                bodyNumber = dbVehicle.bodyNumber ?: ""
                            ),
                            picture = dbPicture
                        )
                    }
                } else mutableState.update { it.copy(failed = true) }
            }
        } else {
            vehicleCustomerId = customerId
            // Creating a vehicle needs a parent id up front. With both factory arguments null,
            // construction throws IllegalArgumentException.
            require(vehicleCustomerId != null)
            mutableState.update { it.copy(loaded = true) }
        }
    }

    /**
     * Each call replaces the previous choice, so only the last path is uploaded. The preview is
     * built locally, with empty author fields and the current time.
     */
    fun onPictureSelected(avatar: Path) {
        // This path feeds the upload; the state copy below drives the preview.
        mutablePicture.value = avatar
        mutableState.update {
            // For a new vehicle the preview gets a random id, which is not the VehicleId that
            // saveVehicle creates later.
            it.copy(
                picture = Picture(
                    uri = avatar.toString(),
                    ownerId = ownerId.value,
                    vehicleId = vehicleId?.value ?: Uuid.random(),
                    addedByUsername = "",
                    addedByAccountAvatar = "",
                    addedAt = Clock.System.now(),
                    editedAt = null
                )
            )
        }
    }

    /**
     * For a new vehicle, VehicleId() is evaluated inside each call, because vehicleId itself is
     * never updated. The work runs in viewModelScope, so clearing the ViewModel cancels it.
     */
    fun saveVehicle(form: VehicleForm) {
        viewModelScope.launch {
            // A new vehicle gets its id only here, at save time, not when the screen opens.
            val id = vehicleId ?: VehicleId()
            // Blank fields become null, but non-blank text is kept untrimmed, so " AB12 " is
            // stored as is. Only the weight is converted: "1500" gives 1500, while "1.5t" or a
            // blank gives null.
            val vehicle = VehicleSave(
                vehicleId = id,
                ownerId = ownerId,
                parentVehicleId = vehicleCustomerId!!,
                plateNumber = form.plateNumber.takeIf { it.isNotBlank() },
                productionYear = form.productionYear.takeIf { it.isNotBlank() },
                brand = form.brand.takeIf { it.isNotBlank() },
                model = form.model.takeIf { it.isNotBlank() },
                color = form.color.takeIf { it.isNotBlank() },
                bodyNumber = form.bodyNumber.takeIf { it.isNotBlank() },
                registrationYear = form.registrationYear.takeIf { it.isNotBlank() },
                fullWeight = form.totalWeight.takeIf { it.isNotBlank() }?.toIntOrNull()
            )
            // If save throws, the coroutine ends here, so nothing is uploaded and state.vehicleId
            // stays unset.
            vehicleRepository.save(vehicle, userId)
            // Runs only after the vehicle save returns, so the upload refers to a vehicle that
            // exists. If no picture was chosen, nothing is uploaded.
            picture.value?.let {
                pictureUploader.upload(
                    accountId = ownerId,
                    authorId = userId,
                    vehicleId = id,
                    picturePath = it,
                )
            }
            // Set only after both save and upload finish, so observers can treat it as completion.
            mutableState.update { it.copy(vehicleId = id) }
        }
    }

    @AssistedFactory
    interface Factory : dev.zacsweers.metrox.viewmodel.ManualViewModelAssistedFactory {
        fun create(vehicleId: VehicleId?, customerId: Uuid?): VehicleEditViewModel
    }
}
