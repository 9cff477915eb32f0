/*
 * Models the people and firms the yard deals with, and the records its editors save. Customer,
 * Buyer, Carrier and Vehicle keep optional fields nullable and derive display values such as name,
 * key and picture from them. BuyerSave and CarrierSave hold non-null text for every editable
 * field, and VehicleSave keeps nullable ones. Address.address3 drops null and blank parts before
 * joining with ", ": with only a region and a country it gives "region, country", and with none it
 * gives null.
 */
package com.sydelio.core.model

import kotlin.time.Instant
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate

/** A postal address; every line may be missing. */
data class Address(
    val address1: String? = null,
    val address2: String? = null,
    val town: String? = null,
    val region: String? = null,
    val postcode: String? = null,
    val country: String? = null,
) {
    /** The town, region, postcode and country on one line, or null when all are missing. */
    fun address3(): String? = listOfNotNull(town, region, postcode, country).filter { it.isNotBlank() }.joinToString(", ").ifBlank { null }
}

/** A seller at the yard, identified by the licence pictures kept with it. */
data class Customer(
    val id: CustomerId,
    val firstName: String? = null,
    val lastName: String? = null,
    val companyName: String? = null,
    val accountNumber: String? = null,
    val taxId: String? = null,
    val licenseNumber: String? = null,
    val licenseExpiry: LocalDate? = null,
    val dateOfBirth: LocalDate? = null,
    val address: Address = Address(),
    val phone: String? = null,
    val email: String? = null,
    val priceListId: Uuid? = null,
    val frontPicture: Picture? = null,
    val backPicture: Picture? = null,
    val createdAt: Instant,
) {
    /**
     * The key is the id's text form, unlike Category and Commodity, which key by the raw Uuid.
     */
    val key: Any get() = id.value.toString()
    /**
     * First and last names join with a space, skipping null or blank ones; with neither,
     * companyName is used, which may itself be null.
     */
    val name: String? get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").ifBlank { companyName }
    /**
     * details shows only the licence number.
     */
    val details: String? get() = licenseNumber
    /**
     * licensePicture and picture both return the front side; backPicture is read only directly.
     */
    val licensePicture: Picture? get() = frontPicture
    val picture: Picture? get() = frontPicture
    /**
     * Treats the front picture's uri as a file path; null when there is no front picture.
     */
    val image: kotlinx.io.files.Path? get() = frontPicture?.let { kotlinx.io.files.Path(it.uri) }
}

/** Who buys the yard's shipments. */
data class Buyer(
    val id: BuyerId,
    val name: String,
    val accountNumber: String? = null,
    val taxId: String? = null,
    val address: Address? = null,
    val phone: String? = null,
    val email: String? = null,
)

/** Who hauls the yard's shipments. */
data class Carrier(
    val id: CarrierId,
    val name: String,
    val accountNumber: String? = null,
    val taxId: String? = null,
    val address: Address? = null,
    val phone: String? = null,
    val email: String? = null,
)

/** A buyer as the editor saves it. */
data class BuyerSave(
    val id: BuyerId,
    val accountId: AccountId,
    val name: String,
    val accountNumber: String,
    val taxId: String,
    val phone: String,
    val email: String,
    val address1: String,
    val address2: String,
    val town: String,
    val region: String,
    val postcode: String,
    val country: String,
)

/** A carrier as the editor saves it. */
data class CarrierSave(
    val id: CarrierId,
    val accountId: AccountId,
    val name: String,
    val accountNumber: String,
    val taxId: String,
    val phone: String,
    val email: String,
    val address1: String,
    val address2: String,
    val town: String,
    val region: String,
    val postcode: String,
    val country: String,
)

/** A shipment as a buyer's or carrier's view lists it. */
data class BillOfLading(val id: ShipmentId, val title: String, val date: LocalDate?)

/** One of a customer's tickets, as the customer view lists it. */
data class TicketSummary(val id: TicketId, val number: Long, val createdAt: Instant, val total: java.math.BigDecimal)

/** A customer's vehicle. */
data class Vehicle(
    val id: VehicleId,
    val customerId: CustomerId,
    val plateNumber: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val color: String? = null,
    val productionYear: Int? = null,
    val registrationYear: String? = null,
    val totalWeight: String? = null,
    val bodyNumber: String? = null,
) {
    val key: Any get() = id.value.toString()
    // Returns the owning customer's Uuid, matching what VehicleSave stores as parentVehicleId.
    val parentVehicleId: Uuid? get() = customerId.value
    // Skips null and blank parts, so a plate and a colour alone give "plate · colour"; with none
    // of the four it gives an empty text.
    val name: String get() = listOfNotNull(plateNumber, brand, model, color).filter { it.isNotBlank() }.joinToString(" · ")
}

/** A vehicle as the editor saves it; [parentVehicleId] is the owning customer's id. */
data class VehicleSave(
    val vehicleId: VehicleId,
    val ownerId: AccountId,
    val parentVehicleId: Uuid,
    val plateNumber: String?,
    val productionYear: String?,
    val brand: String?,
    val model: String?,
    val color: String?,
    val bodyNumber: String?,
    val registrationYear: String?,
    val fullWeight: Int?,
)

/** The side of a driving licence a picture shows; [value] is the key the camera echoes back. */
enum class LicensePictureLabel(val value: String) {
    Front("front"),
    Back("back"),
}

/** A code read from a licence that is not a licence barcode, kept to show the user. */
data class ScannedCode(val value: String)

/**
 * Another name for ScannedCode.
 */
typealias ScannedCodeItem = ScannedCode
