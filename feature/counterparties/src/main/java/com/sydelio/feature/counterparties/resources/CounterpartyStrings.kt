/*
 * Exposes each string key of this feature as a Res.string extension property that returns a
 * StringResource pointing into compiled .cvr string files. A read goes from the getter to its
 * private Lazy. On first use the Lazy calls a create function, which builds one ResourceItem per
 * language variant, each naming a file path, byte offset and byte size, and wraps them together
 * with the key. Most keys carry a values-es item and a default item, and a few carry only the
 * default. Nothing here reads text: a StringResource only records where the text lives. The
 * file-wide opt-in covers the InternalResourceApi parts of the resource library used by these
 * constructors.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.feature.counterparties.resources

import org.jetbrains.compose.resources.InternalResourceApi

import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// Each string is built once on first access and points at its entry in the compiled
// .cvr files: the Spanish variant (where one exists) and the default.

public val Res.string.discard_label: StringResource
    get() = discardLabelLazy.value

/**
 * Every getter in this group, like discard_label above, returns the same StringResource on each
 * read because it reads a Lazy rather than building a new one. Callers can therefore compare or
 * cache the result by identity. The Resources.StringContext receiver is never read; it only scopes
 * the name.
 */
public val Res.string.add_as_back_image_label: StringResource
    get() = addAsBackImageLabelLazy.value

/**
 * Only a default item backs this string, so a Spanish locale shows the default text too.
 */
public val Res.string.certificate_changed_message: StringResource
    get() = certificateChangedMessageLazy.value

/**
 * front has the smallest size in either file, 21 bytes, and that size is the same for both items.
 */
public val Res.string.front: StringResource
    get() = frontLazy.value

/**
 * This key is default only, like certificate_changed_message, so both resolve to the default text
 * under every locale.
 */
public val Res.string.certificate_changed_title: StringResource
    get() = certificateChangedTitleLazy.value

/**
 * Reading this getter does no file I/O, because the create function only builds objects that hold
 * paths, offsets and sizes.
 */
public val Res.string.close_match_merge_message: StringResource
    get() = closeMatchMergeMessageLazy.value

/**
 * Default only. Its neighbour scanning_license_label is also default only, so a Spanish locale
 * shows default text for both.
 */
public val Res.string.scan_license_label: StringResource
    get() = scanLicenseLabelLazy.value

/**
 * vehicle_color, vehicle_make, vehicle_model, vehicle_vin and vehicle_year each have the same byte
 * size in both files; vehicle_not_found does not.
 */
public val Res.string.vehicle_color: StringResource
    get() = vehicleColorLazy.value

public val Res.string.customer_matched_existing: StringResource
    get() = customerMatchedExistingLazy.value

/**
 * The Spanish item behind this getter is 4 bytes longer than the default, 40 bytes against 36.
 */
public val Res.string.company_name: StringResource
    get() = companyNameLazy.value

/**
 * The Kotlin name is camelCase, but the id and key passed to StringResource stay "tax_id".
 * Renaming this property leaves the id and key untouched. The same holds for the other camelCase
 * getters here, such as saveCarrierLabel and accountNumber.
 */
public val Res.string.tax_id: StringResource
    get() = taxIdLazy.value

/**
 * family_name and given_names share the same sizes: 35 bytes in the default file and 31 in
 * values-es.
 */
public val Res.string.family_name: StringResource
    get() = familyNameLazy.value

public val Res.string.trust_and_scan_label: StringResource
    get() = trustAndScanLabelLazy.value

public val Res.string.vehicle_make: StringResource
    get() = vehicleMakeLazy.value

/**
 * VehicleSelectScreen's action button reads this getter, and it gets the same StringResource
 * instance on every recomposition.
 */
public val Res.string.button_new_vehicle: StringResource
    get() = buttonNewVehicleLazy.value

public val Res.string.save_carrier_label: StringResource
    get() = saveCarrierLabelLazy.value

public val Res.string.edit_carrier: StringResource
    get() = editCarrierLazy.value

/**
 * accountNumber's entry has the lowest offset, 10, in both files.
 */
public val Res.string.account_number: StringResource
    get() = accountNumberLazy.value

/**
 * license_expiration and license_exp_with_value_label are separate keys with separate ranges. The
 * shorter key sits second in both files.
 */
public val Res.string.license_expiration: StringResource
    get() = licenseExpirationLazy.value

public val Res.string.delete_customer_title: StringResource
    get() = deleteCustomerTitleLazy.value

public val Res.string.scanning_license_label: StringResource
    get() = scanningLicenseLabelLazy.value

public val Res.string.carrier_search_title: StringResource
    get() = carrierSearchTitleLazy.value

public val Res.string.license_number: StringResource
    get() = licenseNumberLazy.value

public val Res.string.given_names: StringResource
    get() = givenNamesLazy.value

public val Res.string.add_as_front_image_label: StringResource
    get() = addAsFrontImageLabelLazy.value

public val Res.string.name_with_value_label: StringResource
    get() = nameWithValueLabelLazy.value

public val Res.string.vehicle_year: StringResource
    get() = vehicleYearLazy.value

public val Res.string.created_at_with_value_label: StringResource
    get() = createdAtWithValueLabelLazy.value

public val Res.string.phone_with_value_label: StringResource
    get() = phoneWithValueLabelLazy.value

public val Res.string.save_customer_label: StringResource
    get() = saveCustomerLabelLazy.value

/**
 * merging_customers and merge_customers differ only slightly in spelling but have adjacent,
 * separate ranges, so the getter name must match exactly.
 */
public val Res.string.merging_customers: StringResource
    get() = mergingCustomersLazy.value

public val Res.string.new_image_scanned_title: StringResource
    get() = newImageScannedTitleLazy.value

public val Res.string.merge_customers: StringResource
    get() = mergeCustomersLazy.value

public val Res.string.button_create_carrier: StringResource
    get() = buttonCreateCarrierLazy.value

public val Res.string.button_create_buyer: StringResource
    get() = buttonCreateBuyerLazy.value

public val Res.string.button_create_customer: StringResource
    get() = buttonCreateCustomerLazy.value

public val Res.string.email_with_value_label: StringResource
    get() = emailWithValueLabelLazy.value

public val Res.string.vehicle_vin: StringResource
    get() = vehicleVinLazy.value

public val Res.string.select_buyer_title: StringResource
    get() = selectBuyerTitleLazy.value

public val Res.string.vehicle_not_found: StringResource
    get() = vehicleNotFoundLazy.value

public val Res.string.select_carrier_title: StringResource
    get() = selectCarrierTitleLazy.value

public val Res.string.report_by_ticket_label: StringResource
    get() = reportByTicketLabelLazy.value

/**
 * Both items of this key are over 100 bytes: 111 in values-es and 103 in the default file.
 */
public val Res.string.confirm_delete_customer_message: StringResource
    get() = confirmDeleteCustomerMessageLazy.value

public val Res.string.turn_picture_label: StringResource
    get() = turnPictureLabelLazy.value

/**
 * which_side_message and which_side_title are both default only, and they are the last two entries
 * in the default file.
 */
public val Res.string.which_side_message: StringResource
    get() = whichSideMessageLazy.value

public val Res.string.date_of_birth: StringResource
    get() = dateOfBirthLazy.value

public val Res.string.edit_buyer: StringResource
    get() = editBuyerLazy.value

public val Res.string.report_by_commodity_label: StringResource
    get() = reportByCommodityLabelLazy.value

public val Res.string.license_number_with_value_label: StringResource
    get() = licenseNumberWithValueLabelLazy.value

public val Res.string.which_side_title: StringResource
    get() = whichSideTitleLazy.value

public val Res.string.license_capture_label: StringResource
    get() = licenseCaptureLabelLazy.value

public val Res.string.buyer_search_title: StringResource
    get() = buyerSearchTitleLazy.value

public val Res.string.customer_report_label: StringResource
    get() = customerReportLabelLazy.value

public val Res.string.close_match_select_message: StringResource
    get() = closeMatchSelectMessageLazy.value

public val Res.string.customer_search_title: StringResource
    get() = customerSearchTitleLazy.value

public val Res.string.new_image_scanned_message: StringResource
    get() = newImageScannedMessageLazy.value

/**
 * VehicleSelectScreen reads this getter as its scaffold title through stringResource.
 */
public val Res.string.select_vehicle_label: StringResource
    get() = selectVehicleLabelLazy.value

public val Res.string.name_license_number_label: StringResource
    get() = nameLicenseNumberLabelLazy.value

public val Res.string.license_front: StringResource
    get() = licenseFrontLazy.value

public val Res.string.license_exp_with_value_label: StringResource
    get() = licenseExpWithValueLabelLazy.value

public val Res.string.vehicle_model: StringResource
    get() = vehicleModelLazy.value

public val Res.string.address_label: StringResource
    get() = addressLabelLazy.value

public val Res.string.card_content_description: StringResource
    get() = cardContentDescriptionLazy.value

public val Res.string.customer_entry_label: StringResource
    get() = customerEntryLabelLazy.value

public val Res.string.customer_merge_instructions: StringResource
    get() = customerMergeInstructionsLazy.value

public val Res.string.date_of_birth_with_value_label: StringResource
    get() = dateOfBirthWithValueLabelLazy.value

/**
 * Unlike most keys, plate_number and plate_state have a Spanish item 4 bytes shorter than the
 * default.
 */
public val Res.string.plate_number: StringResource
    get() = plateNumberLazy.value

public val Res.string.plate_state: StringResource
    get() = plateStateLazy.value

public val Res.string.recent_activity_label: StringResource
    get() = recentActivityLabelLazy.value

/**
 * This is the last getter declared. Its Lazy is also the last Lazy, although the two lists are not
 * in the same order.
 */
public val Res.string.save_buyer_label: StringResource
    get() = saveBuyerLabelLazy.value

/**
 * lazy with no mode argument uses the synchronized mode. If several threads read a getter at once,
 * the create function still runs only once and every caller gets the same instance. If a create
 * function throws, the Lazy stays uninitialized and the next read tries again.
 */
private val discardLabelLazy: Lazy<StringResource> = lazy(::createDiscardLabel)

/**
 * Each Lazy must be paired with its create function by hand. Pointing a Lazy at the wrong function
 * still compiles, since all of them return StringResource, but the getter would then show another
 * key's text.
 */
private val addAsBackImageLabelLazy: Lazy<StringResource> = lazy(::createAddAsBackImageLabel)

private val certificateChangedMessageLazy: Lazy<StringResource> = lazy(::createCertificateChangedMessage)

/**
 * lazy receives a function reference, so createFront runs inside Lazy.value on the first read, and
 * the stored result is returned on every later read.
 */
private val frontLazy: Lazy<StringResource> = lazy(::createFront)

private val certificateChangedTitleLazy: Lazy<StringResource> = lazy(::createCertificateChangedTitle)

private val closeMatchMergeMessageLazy: Lazy<StringResource> = lazy(::createCloseMatchMergeMessage)

private val scanLicenseLabelLazy: Lazy<StringResource> = lazy(::createScanLicenseLabel)

private val vehicleColorLazy: Lazy<StringResource> = lazy(::createVehicleColor)

private val customerMatchedExistingLazy: Lazy<StringResource> = lazy(::createCustomerMatchedExisting)

private val companyNameLazy: Lazy<StringResource> = lazy(::createCompanyName)

private val taxIdLazy: Lazy<StringResource> = lazy(::createTaxId)

private val familyNameLazy: Lazy<StringResource> = lazy(::createFamilyName)

private val trustAndScanLabelLazy: Lazy<StringResource> = lazy(::createTrustAndScanLabel)

private val vehicleMakeLazy: Lazy<StringResource> = lazy(::createVehicleMake)

private val buttonNewVehicleLazy: Lazy<StringResource> = lazy(::createButtonNewVehicle)

private val saveCarrierLabelLazy: Lazy<StringResource> = lazy(::createSaveCarrierLabel)

private val accountNumberLazy: Lazy<StringResource> = lazy(::createAccountNumber)

private val licenseExpirationLazy: Lazy<StringResource> = lazy(::createLicenseExpiration)

private val deleteCustomerTitleLazy: Lazy<StringResource> = lazy(::createDeleteCustomerTitle)

/**
 * Where these vals sit in the list carries no meaning. Each one is read only through its getter
 * and never while other top-level values are being initialized, so reordering them is harmless.
 */
private val recentActivityLabelLazy: Lazy<StringResource> = lazy(::createRecentActivityLabel)

private val scanningLicenseLabelLazy: Lazy<StringResource> = lazy(::createScanningLicenseLabel)

private val carrierSearchTitleLazy: Lazy<StringResource> = lazy(::createCarrierSearchTitle)

private val licenseNumberLazy: Lazy<StringResource> = lazy(::createLicenseNumber)

private val givenNamesLazy: Lazy<StringResource> = lazy(::createGivenNames)

private val addAsFrontImageLabelLazy: Lazy<StringResource> = lazy(::createAddAsFrontImageLabel)

private val nameWithValueLabelLazy: Lazy<StringResource> = lazy(::createNameWithValueLabel)

private val vehicleYearLazy: Lazy<StringResource> = lazy(::createVehicleYear)

private val createdAtWithValueLabelLazy: Lazy<StringResource> = lazy(::createCreatedAtWithValueLabel)

private val phoneWithValueLabelLazy: Lazy<StringResource> = lazy(::createPhoneWithValueLabel)

private val saveCustomerLabelLazy: Lazy<StringResource> = lazy(::createSaveCustomerLabel)

private val newImageScannedTitleLazy: Lazy<StringResource> = lazy(::createNewImageScannedTitle)

private val mergeCustomersLazy: Lazy<StringResource> = lazy(::createMergeCustomers)

private val buttonCreateCarrierLazy: Lazy<StringResource> = lazy(::createButtonCreateCarrier)

private val buttonCreateBuyerLazy: Lazy<StringResource> = lazy(::createButtonCreateBuyer)

private val buttonCreateCustomerLazy: Lazy<StringResource> = lazy(::createButtonCreateCustomer)

private val emailWithValueLabelLazy: Lazy<StringResource> = lazy(::createEmailWithValueLabel)

private val vehicleVinLazy: Lazy<StringResource> = lazy(::createVehicleVin)

private val selectBuyerTitleLazy: Lazy<StringResource> = lazy(::createSelectBuyerTitle)

private val vehicleNotFoundLazy: Lazy<StringResource> = lazy(::createVehicleNotFound)

private val selectCarrierTitleLazy: Lazy<StringResource> = lazy(::createSelectCarrierTitle)

private val reportByTicketLabelLazy: Lazy<StringResource> = lazy(::createReportByTicketLabel)

private val confirmDeleteCustomerMessageLazy: Lazy<StringResource> = lazy(::createConfirmDeleteCustomerMessage)

private val turnPictureLabelLazy: Lazy<StringResource> = lazy(::createTurnPictureLabel)

private val whichSideMessageLazy: Lazy<StringResource> = lazy(::createWhichSideMessage)

private val dateOfBirthLazy: Lazy<StringResource> = lazy(::createDateOfBirth)

private val editBuyerLazy: Lazy<StringResource> = lazy(::createEditBuyer)

private val reportByCommodityLabelLazy: Lazy<StringResource> = lazy(::createReportByCommodityLabel)

private val licenseNumberWithValueLabelLazy: Lazy<StringResource> = lazy(::createLicenseNumberWithValueLabel)

private val whichSideTitleLazy: Lazy<StringResource> = lazy(::createWhichSideTitle)

private val licenseCaptureLabelLazy: Lazy<StringResource> = lazy(::createLicenseCaptureLabel)

private val buyerSearchTitleLazy: Lazy<StringResource> = lazy(::createBuyerSearchTitle)

private val customerReportLabelLazy: Lazy<StringResource> = lazy(::createCustomerReportLabel)

private val closeMatchSelectMessageLazy: Lazy<StringResource> = lazy(::createCloseMatchSelectMessage)

private val customerSearchTitleLazy: Lazy<StringResource> = lazy(::createCustomerSearchTitle)

private val newImageScannedMessageLazy: Lazy<StringResource> = lazy(::createNewImageScannedMessage)

/**
 * This Lazy is filled on the first composition of VehicleSelectScreen, which reads
 * select_vehicle_label, and later compositions reuse the stored instance.
 */
private val selectVehicleLabelLazy: Lazy<StringResource> = lazy(::createSelectVehicleLabel)

private val nameLicenseNumberLabelLazy: Lazy<StringResource> = lazy(::createNameLicenseNumberLabel)

private val licenseFrontLazy: Lazy<StringResource> = lazy(::createLicenseFront)

private val licenseExpWithValueLabelLazy: Lazy<StringResource> = lazy(::createLicenseExpWithValueLabel)

private val vehicleModelLazy: Lazy<StringResource> = lazy(::createVehicleModel)

/**
 * Placed away from its getter's neighbours; as above, the position of a Lazy among these vals does
 * not affect lookup.
 */
private val editCarrierLazy: Lazy<StringResource> = lazy(::createEditCarrier)

private val mergingCustomersLazy: Lazy<StringResource> = lazy(::createMergingCustomers)

private val addressLabelLazy: Lazy<StringResource> = lazy(::createAddressLabel)

private val cardContentDescriptionLazy: Lazy<StringResource> = lazy(::createCardContentDescription)

private val customerEntryLabelLazy: Lazy<StringResource> = lazy(::createCustomerEntryLabel)

private val customerMergeInstructionsLazy: Lazy<StringResource> = lazy(::createCustomerMergeInstructions)

private val dateOfBirthWithValueLabelLazy: Lazy<StringResource> = lazy(::createDateOfBirthWithValueLabel)

private val plateNumberLazy: Lazy<StringResource> = lazy(::createPlateNumber)

private val plateStateLazy: Lazy<StringResource> = lazy(::createPlateState)

/**
 * Only the save_buyer_label getter reads this Lazy.
 */
private val saveBuyerLabelLazy: Lazy<StringResource> = lazy(::createSaveBuyerLabel)

/**
 * This is a default-only string. Its item spans bytes 1903 through 1935 of the default file
 * (offset 1903, size 33, so 1903 + 33 − 1 = 1935). Every offset and size in these functions must
 * describe the same build of the .cvr file they name. If that file changes, a stale number reads
 * the wrong bytes.
 */
private fun createDiscardLabel(): StringResource {
    // An empty qualifier set marks the default item, which is used when no more specific item
    // matches the current environment.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1903L,
            33L))
    // The id is "string:" followed by the key. Keep both in step with the entry the item points
    // at. The spread copies cs into a set; the array exists only to build it.
    return StringResource("string:discard_label", "discard_label", setOf(*cs))
}

/**
 * The Spanish item covers bytes 57 to 123 of values-es, and the default item covers bytes 53 to
 * 107 of values. Offsets in the two files are independent, because each file has its own layout.
 */
private fun createAddAsBackImageLabel(): StringResource {
    // An item with LanguageQualifier("es") applies when the locale language is Spanish. Any other
    // language falls through to the emptySet() item.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            57L, 67L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 53L,
            55L))
    // Listing the Spanish item first in cs does not rank it, because a set carries no priority.
    // Selection goes by qualifier match.
    return StringResource("string:add_as_back_image_label", "add_as_back_image_label", setOf(*cs))
}

/**
 * Default entries sit back to back with a one-byte gap. This one ends at 505 + 263 − 1 = 767, and
 * certificate_changed_title starts at 769. At 263 bytes it is the largest default-only entry.
 */
private fun createCertificateChangedMessage(): StringResource {
    // With a single default item, setOf(*cs) has one element, so no locale, Spanish included, can
    // select anything else.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 505L,
            263L))
    // The id and key both spell certificate_changed_message, and the getter, the Lazy and this
    // function must all agree on that key.
    return StringResource("string:certificate_changed_message", "certificate_changed_message", setOf(*cs))
}

/**
 * Entries in each file run in key order. In the default file, family_name ends at 2056 + 35 − 1 =
 * 2090 and front begins at 2092. In values-es, family_name ends at 1834 and front begins at 1836.
 */
private fun createFront(): StringResource {
    // Both items are 21 bytes: 1836 to 1856 in values-es and 2092 to 2112 in the default file.
    // given_names starts next in each file, at 1858 and 2114.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1836L, 21L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2092L,
            21L))
    // The key front has no prefix. license_front is a separate key with its own items.
    return StringResource("string:front", "front", setOf(*cs))
}

/**
 * This entry ends at 769 + 81 − 1 = 849. The next default entry, close_match_merge_message, starts
 * at 851, again one byte later.
 */
private fun createCertificateChangedTitle(): StringResource {
    // The 81-byte default item is the only entry, and there is no values-es range for this key.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 769L,
            81L))
    return StringResource("string:certificate_changed_title", "certificate_changed_title", setOf(*cs))
}

/**
 * The Spanish text takes 117 bytes here against 129 for the default, so a size can never be copied
 * from one file's item to the other's.
 */
private fun createCloseMatchMergeMessage(): StringResource {
    // The items span 573 to 689 in values-es and 851 to 979 in the default file.
    // close_match_select_message starts after the usual one-byte gap, at 691 and 981.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            573L, 117L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 851L,
            129L))
    return StringResource("string:close_match_merge_message", "close_match_merge_message", setOf(*cs))
}

/**
 * Default only. This entry ends at 3264 + 42 − 1 = 3305, right before scanning_license_label at
 * 3307.
 */
private fun createScanLicenseLabel(): StringResource {
    // The one default item is 42 bytes. It starts at 3264, after save_customer_label, which ends
    // at 3216 + 47 − 1 = 3262.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3264L,
            42L))
    return StringResource("string:scan_license_label", "scan_license_label", setOf(*cs))
}

/**
 * Both items are 29 bytes. The Spanish item runs 3300 to 3328, right after tax_id ends at 3273 +
 * 26 − 1 = 3298, and the default item runs 3618 to 3646.
 */
private fun createVehicleColor(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3300L, 29L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3618L,
            29L))
    return StringResource("string:vehicle_color", "vehicle_color", setOf(*cs))
}

/**
 * The Spanish text is longer here: 77 bytes from 1076, ending at 1152, against 69 bytes from 1362,
 * ending at 1430.
 */
private fun createCustomerMatchedExisting(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1076L, 77L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1362L,
            69L))
    return StringResource("string:customer_matched_existing", "customer_matched_existing", setOf(*cs))
}

/**
 * The Spanish item spans 814 to 853 (40 bytes) and the default item 1112 to 1147 (36 bytes).
 * confirm_delete_customer_message follows at 855 and 1149.
 */
private fun createCompanyName(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            814L, 40L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1112L,
            36L))
    return StringResource("string:company_name", "company_name", setOf(*cs))
}

/**
 * The key is "tax_id" although the getter is taxId. In the default file this entry follows
 * select_vehicle_label, which ends at 3446 + 48 − 1 = 3493; this one starts at 3495, matching key
 * order.
 */
private fun createTaxId(): StringResource {
    // The Spanish item spans 3273 to 3298, 26 bytes. values-es has no trust_and_scan_label or
    // turn_picture_label entry, so vehicle_color follows directly at 3300.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3273L, 26L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3495L,
            22L))
    return StringResource("string:tax_id", "tax_id", setOf(*cs))
}

/**
 * The default item spans 2056 to 2090 and the Spanish item 1804 to 1834. email_with_value_label
 * precedes it in both files.
 */
private fun createFamilyName(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1804L, 31L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2056L,
            35L))
    return StringResource("string:family_name", "family_name", setOf(*cs))
}

/**
 * Default only, bytes 3518 to 3565; a Spanish locale shows this default text.
 */
private fun createTrustAndScanLabel(): StringResource {
    // This item starts at 3518, after tax_id's default range ends at 3516.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3518L,
            48L))
    return StringResource("string:trust_and_scan_label", "trust_and_scan_label", setOf(*cs))
}

/**
 * Both items are 28 bytes: 3330 to 3357 in values-es and 3648 to 3675 in the default file, between
 * vehicle_color and vehicle_model in each.
 */
private fun createVehicleMake(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3330L, 28L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3648L,
            28L))
    return StringResource("string:vehicle_make", "vehicle_make", setOf(*cs))
}

/**
 * The Spanish item spans 389 to 434 (46 bytes) and the default item 345 to 386 (42 bytes). The
 * new-vehicle button in VehicleSelectScreen shows whichever item matches.
 */
private fun createButtonNewVehicle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            389L, 46L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 345L,
            42L))
    return StringResource("string:button_new_vehicle", "button_new_vehicle", setOf(*cs))
}

/**
 * The Spanish item spans 2993 to 3046, which is 12 bytes longer than the default item at 3173 to
 * 3214.
 */
private fun createSaveCarrierLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2993L, 54L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3173L,
            42L))
    return StringResource("string:save_carrier_label", "save_carrier_label", setOf(*cs))
}

/**
 * This is the first entry in both files, at offset 10. No item here covers bytes 0 to 9 of either
 * file.
 */
private fun createAccountNumber(): StringResource {
    // Both items start at offset 10 but differ in size, 46 bytes against 42, so every later offset
    // in the two files drifts apart from here on.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            10L, 46L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 10L,
            42L))
    return StringResource("string:account_number", "account_number", setOf(*cs))
}

/**
 * The Spanish item spans 2025 to 2070 and the default item 2273 to 2314. license_front follows in
 * both files, at 2072 and 2316.
 */
private fun createLicenseExpiration(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2025L, 46L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2273L,
            42L))
    return StringResource("string:license_expiration", "license_expiration", setOf(*cs))
}

/**
 * The Spanish item spans 1611 to 1663 and the default item 1853 to 1901. Next comes discard_label
 * at 1903 in the default file, but edit_buyer at 1665 in values-es, since discard_label has no
 * Spanish item.
 */
private fun createDeleteCustomerTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1611L, 53L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1853L,
            49L))
    return StringResource("string:delete_customer_title", "delete_customer_title", setOf(*cs))
}

/**
 * The Spanish item spans 2793 to 2845 and the default item 2989 to 3037. report_by_commodity_label
 * begins at 2847 and 3039.
 */
private fun createRecentActivityLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2793L, 53L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2989L,
            49L))
    return StringResource("string:recent_activity_label", "recent_activity_label", setOf(*cs))
}

/**
 * Default only, bytes 3307 to 3352.
 */
private fun createScanningLicenseLabel(): StringResource {
    // select_buyer_title follows at 3354, so the default file keeps its one-byte gap between the
    // two entries.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3307L,
            46L))
    return StringResource("string:scanning_license_label", "scanning_license_label", setOf(*cs))
}

/**
 * The Spanish item spans 524 to 571 and the default item 464 to 503. The default file then holds
 * the two certificate_changed entries from 505, which have no Spanish items, so values-es moves
 * straight to close_match_merge_message at 573.
 */
private fun createCarrierSearchTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            524L, 48L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 464L,
            40L))
    return StringResource("string:carrier_search_title", "carrier_search_title", setOf(*cs))
}

/**
 * The Spanish item spans 2198 to 2247 (50 bytes) and the default item 2426 to 2467 (42 bytes). It
 * comes after license_number_with_value_label in both files, although the shorter key would sort
 * first as plain text.
 */
private fun createLicenseNumber(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2198L, 50L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2426L,
            42L))
    return StringResource("string:license_number", "license_number", setOf(*cs))
}

/**
 * The Spanish item spans 1858 to 1888 and the default item 2114 to 2148. license_capture_label
 * follows at 1890 and 2150.
 */
private fun createGivenNames(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1858L, 31L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2114L,
            35L))
    return StringResource("string:given_names", "given_names", setOf(*cs))
}

/**
 * The Spanish item spans 125 to 192 (68 bytes) and the default item 109 to 164 (56 bytes), each
 * directly after add_as_back_image_label.
 */
private fun createAddAsFrontImageLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            125L, 68L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 109L,
            56L))
    return StringResource("string:add_as_front_image_label", "add_as_front_image_label", setOf(*cs))
}

/**
 * Both items are 45 bytes: 2429 to 2473 in values-es and 2633 to 2677 in the default file. Equal
 * sizes do not hold for most pairs.
 */
private fun createNameWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2429L, 45L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2633L,
            45L))
    return StringResource("string:name_with_value_label", "name_with_value_label", setOf(*cs))
}

/**
 * The Spanish item ends at 3475 + 28 − 1 = 3502, the highest byte any item here reaches in
 * values-es.
 */
private fun createVehicleYear(): StringResource {
    // The default item runs 3797 to 3824. which_side_message, which has no Spanish item, continues
    // the default file at 3826.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3475L, 28L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3797L,
            28L))
    return StringResource("string:vehicle_year", "vehicle_year", setOf(*cs))
}

/**
 * The Spanish text is the shorter one here: 55 bytes at 967, ending at 1021, against 59 bytes at
 * 1253, ending at 1311.
 */
private fun createCreatedAtWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            967L, 55L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1253L,
            59L))
    return StringResource("string:created_at_with_value_label", "created_at_with_value_label", setOf(*cs))
}

/**
 * The Spanish item spans 2653 to 2702 (50 bytes) and the default item 2845 to 2890 (46 bytes).
 * plate_number follows at 2704 and 2892.
 */
private fun createPhoneWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2653L, 50L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2845L,
            46L))
    return StringResource("string:phone_with_value_label", "phone_with_value_label", setOf(*cs))
}

/**
 * Both items are 47 bytes: 3048 to 3094 in values-es and 3216 to 3262 in the default file.
 */
private fun createSaveCustomerLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3048L, 47L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3216L,
            47L))
    return StringResource("string:save_customer_label", "save_customer_label", setOf(*cs))
}

/**
 * The Spanish item spans 2589 to 2651 (63 bytes) and the default item 2789 to 2843 (55 bytes).
 * phone_with_value_label follows at 2653 and 2845.
 */
private fun createNewImageScannedTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2589L, 63L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2789L,
            55L))
    return StringResource("string:new_image_scanned_title", "new_image_scanned_title", setOf(*cs))
}

/**
 * The Spanish item spans 2249 to 2295 and the default item 2469 to 2511. merging_customers follows
 * at 2297 and 2513, so swapping the two keys would show the neighbouring text.
 */
private fun createMergeCustomers(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2249L, 47L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2469L,
            43L))
    return StringResource("string:merge_customers", "merge_customers", setOf(*cs))
}

/**
 * The Spanish item spans 280 to 336 (57 bytes) and the default item 244 to 292 (49 bytes).
 */
private fun createButtonCreateCarrier(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            280L, 57L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 244L,
            49L))
    return StringResource("string:button_create_carrier", "button_create_carrier", setOf(*cs))
}

/**
 * The Spanish item spans 232 to 278 and the default item 200 to 242. button_create_carrier follows
 * at 280 and 244.
 */
private fun createButtonCreateBuyer(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            232L, 47L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 200L,
            43L))
    return StringResource("string:button_create_buyer", "button_create_buyer", setOf(*cs))
}

/**
 * Both items are 50 bytes: 338 to 387 in values-es and 294 to 343 in the default file.
 */
private fun createButtonCreateCustomer(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            338L, 50L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 294L,
            50L))
    return StringResource("string:button_create_customer", "button_create_customer", setOf(*cs))
}

/**
 * Both items are 46 bytes: 1757 to 1802 in values-es and 2009 to 2054 in the default file.
 * family_name follows at 1804 and 2056.
 */
private fun createEmailWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1757L, 46L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2009L,
            46L))
    return StringResource("string:email_with_value_label", "email_with_value_label", setOf(*cs))
}

/**
 * Both items are 23 bytes: 3451 to 3473 in values-es and 3773 to 3795 in the default file.
 */
private fun createVehicleVin(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3451L, 23L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3773L,
            23L))
    return StringResource("string:vehicle_vin", "vehicle_vin", setOf(*cs))
}

/**
 * The Spanish item spans 3096 to 3149 (54 bytes) and the default item 3354 to 3395 (42 bytes).
 */
private fun createSelectBuyerTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3096L, 54L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3354L,
            42L))
    return StringResource("string:select_buyer_title", "select_buyer_title", setOf(*cs))
}

/**
 * The Spanish entry is shorter here, 61 bytes against 65, so neither file's size predicts the
 * other's.
 */
private fun createVehicleNotFound(): StringResource {
    // The Spanish item spans 3389 to 3449 and the default item 3707 to 3771. vehicle_vin follows
    // at 3451 and 3773.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3389L, 61L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3707L,
            65L))
    return StringResource("string:vehicle_not_found", "vehicle_not_found", setOf(*cs))
}

/**
 * The Spanish item spans 3151 to 3214 (64 bytes) and the default item 3397 to 3444 (48 bytes).
 * That 16-byte difference is the widest among the select_ titles.
 */
private fun createSelectCarrierTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3151L, 64L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3397L,
            48L))
    return StringResource("string:select_carrier_title", "select_carrier_title", setOf(*cs))
}

/**
 * The Spanish item spans 2897 to 2942 and the default item 3089 to 3130. save_buyer_label follows
 * at 2944 and 3132.
 */
private fun createReportByTicketLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2897L, 46L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3089L,
            42L))
    return StringResource("string:report_by_ticket_label", "report_by_ticket_label", setOf(*cs))
}

/**
 * The Spanish item spans 855 to 965 (111 bytes) and the default item 1149 to 1251 (103 bytes).
 */
private fun createConfirmDeleteCustomerMessage(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            855L, 111L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1149L,
            103L))
    // The call wraps onto a second line only because of its length; setOf(*cs) builds the same
    // two-item set as elsewhere.
    return StringResource("string:confirm_delete_customer_message", "confirm_delete_customer_message",
            setOf(*cs))
}

/**
 * Default only, bytes 3567 to 3616. vehicle_color's default item begins after the one-byte gap, at
 * 3618.
 */
private fun createTurnPictureLabel(): StringResource {
    // This item follows trust_and_scan_label, which ends at 3565, after the usual one-byte gap.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3567L,
            50L))
    return StringResource("string:turn_picture_label", "turn_picture_label", setOf(*cs))
}

private fun createWhichSideMessage(): StringResource {
    // Default only, 134 bytes from 3826 to 3959. which_side_title follows at 3961.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3826L,
            134L))
    return StringResource("string:which_side_message", "which_side_message", setOf(*cs))
}

/**
 * The Spanish item spans 1561 to 1609 (49 bytes) and the default item 1811 to 1851 (41 bytes).
 * Both come after date_of_birth_with_value_label, at 1486 and 1744, so position in the file is not
 * plain alphabetical order of the keys.
 */
private fun createDateOfBirth(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1561L, 49L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1811L,
            41L))
    return StringResource("string:date_of_birth", "date_of_birth", setOf(*cs))
}

/**
 * The Spanish item spans 1665 to 1706 (42 bytes) and the default item 1937 to 1970 (34 bytes). In
 * the default file it follows discard_label, which ends at 1935.
 */
private fun createEditBuyer(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1665L, 42L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1937L,
            34L))
    return StringResource("string:edit_buyer", "edit_buyer", setOf(*cs))
}

/**
 * Both items are 49 bytes: 2847 to 2895 in values-es and 3039 to 3087 in the default file.
 */
private fun createReportByCommodityLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2847L, 49L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3039L,
            49L))
    return StringResource("string:report_by_commodity_label", "report_by_commodity_label", setOf(*cs))
}

/**
 * The Spanish item spans 2122 to 2196 (75 bytes) and the default item 2358 to 2424 (67 bytes).
 */
private fun createLicenseNumberWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2122L, 75L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2358L,
            67L))
    return StringResource("string:license_number_with_value_label", "license_number_with_value_label",
            setOf(*cs))
}

/**
 * This is the last default entry: 3961 + 44 − 1 = 4004, the highest byte any item here reaches in
 * the default file.
 */
private fun createWhichSideTitle(): StringResource {
    // This item starts at 3961, two bytes past which_side_message's end at 3959.
    val cs = arrayOf(ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3961L,
            44L))
    return StringResource("string:which_side_title", "which_side_title", setOf(*cs))
}

/**
 * The Spanish item spans 1890 to 1958 (69 bytes) and the default item 2150 to 2210 (61 bytes).
 * license_exp_with_value_label follows at 1960 and 2212.
 */
private fun createLicenseCaptureLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1890L, 69L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2150L,
            61L))
    return StringResource("string:license_capture_label", "license_capture_label", setOf(*cs))
}

/**
 * The Spanish item spans 436 to 477 and the default item 388 to 421. card_content_description
 * follows at 479 and 423.
 */
private fun createBuyerSearchTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            436L, 42L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 388L,
            34L))
    return StringResource("string:buyer_search_title", "buyer_search_title", setOf(*cs))
}

/**
 * The Spanish item spans 1386 to 1442 (57 bytes) and the default item 1652 to 1700 (49 bytes). It
 * follows customer_merge_instructions in both files.
 */
private fun createCustomerReportLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1386L, 57L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1652L,
            49L))
    return StringResource("string:customer_report_label", "customer_report_label", setOf(*cs))
}

/**
 * The Spanish item spans 691 to 812 (122 bytes) and the default item 981 to 1110 (130 bytes). As
 * with close_match_merge_message, the Spanish text is the shorter one.
 */
private fun createCloseMatchSelectMessage(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            691L, 122L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 981L,
            130L))
    return StringResource("string:close_match_select_message", "close_match_select_message", setOf(*cs))
}

/**
 * Both items are 41 bytes: 1444 to 1484 in values-es and 1702 to 1742 in the default file.
 */
private fun createCustomerSearchTitle(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1444L, 41L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1702L,
            41L))
    return StringResource("string:customer_search_title", "customer_search_title", setOf(*cs))
}

/**
 * The Spanish item spans 2475 to 2587 (113 bytes) and the default item 2679 to 2787 (109 bytes).
 * It comes before new_image_scanned_title in both files.
 */
private fun createNewImageScannedMessage(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2475L, 113L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2679L,
            109L))
    return StringResource("string:new_image_scanned_message", "new_image_scanned_message", setOf(*cs))
}

/**
 * The Spanish item spans 3216 to 3271 (56 bytes) and the default item 3446 to 3493 (48 bytes).
 */
private fun createSelectVehicleLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3216L, 56L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3446L,
            48L))
    return StringResource("string:select_vehicle_label", "select_vehicle_label", setOf(*cs))
}

/**
 * The Spanish item spans 2351 to 2427 (77 bytes) and the default item 2563 to 2631 (69 bytes).
 */
private fun createNameLicenseNumberLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2351L, 77L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2563L,
            69L))
    return StringResource("string:name_license_number_label", "name_license_number_label", setOf(*cs))
}

/**
 * The Spanish item spans 2072 to 2120 (49 bytes) and the default item 2316 to 2356 (41 bytes).
 * This is a separate key from front, with its own ranges.
 */
private fun createLicenseFront(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2072L, 49L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2316L,
            41L))
    return StringResource("string:license_front", "license_front", setOf(*cs))
}

/**
 * The Spanish item spans 1960 to 2023 (64 bytes) and the default item 2212 to 2271 (60 bytes).
 * license_expiration follows at 2025 and 2273.
 */
private fun createLicenseExpWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1960L, 64L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2212L,
            60L))
    return StringResource("string:license_exp_with_value_label", "license_exp_with_value_label", setOf(*cs))
}

/**
 * Both items are 29 bytes: 3359 to 3387 in values-es and 3677 to 3705 in the default file.
 * vehicle_not_found follows at 3389 and 3707.
 */
private fun createVehicleModel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            3359L, 29L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3677L,
            29L))
    return StringResource("string:vehicle_model", "vehicle_model", setOf(*cs))
}

/**
 * The Spanish item spans 1708 to 1755 (48 bytes) and the default item 1972 to 2007 (36 bytes), a
 * 12-byte difference.
 */
private fun createEditCarrier(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1708L, 48L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1972L,
            36L))
    return StringResource("string:edit_carrier", "edit_carrier", setOf(*cs))
}

/**
 * The Spanish item spans 2297 to 2349 and the default item 2513 to 2561. name_license_number_label
 * follows at 2351 and 2563.
 */
private fun createMergingCustomers(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2297L, 53L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2513L,
            49L))
    return StringResource("string:merging_customers", "merging_customers", setOf(*cs))
}

/**
 * The Spanish item spans 194 to 230 (37 bytes) and the default item 166 to 198 (33 bytes).
 */
private fun createAddressLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            194L, 37L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 166L,
            33L))
    return StringResource("string:address_label", "address_label", setOf(*cs))
}

/**
 * The Spanish item spans 479 to 522 and the default item 423 to 462. carrier_search_title follows
 * at 524 and 464.
 */
private fun createCardContentDescription(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            479L, 44L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 423L,
            40L))
    return StringResource("string:card_content_description", "card_content_description", setOf(*cs))
}

/**
 * The Spanish item spans 1023 to 1074 (52 bytes) and the default item 1313 to 1360 (48 bytes).
 * customer_matched_existing follows at 1076 and 1362.
 */
private fun createCustomerEntryLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1023L, 52L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1313L,
            48L))
    return StringResource("string:customer_entry_label", "customer_entry_label", setOf(*cs))
}

/**
 * This is the largest Spanish item, 231 bytes, against 219 for the default.
 */
private fun createCustomerMergeInstructions(): StringResource {
    // The Spanish item spans 1154 to 1384 and the default item 1432 to 1650. customer_report_label
    // follows at 1386 and 1652.
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1154L, 231L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1432L,
            219L))
    return StringResource("string:customer_merge_instructions", "customer_merge_instructions", setOf(*cs))
}

/**
 * The Spanish item spans 1486 to 1559 (74 bytes) and the default item 1744 to 1809 (66 bytes).
 */
private fun createDateOfBirthWithValueLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            1486L, 74L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 1744L,
            66L))
    return StringResource("string:date_of_birth_with_value_label", "date_of_birth_with_value_label",
            setOf(*cs))
}

/**
 * The Spanish item spans 2704 to 2747 (44 bytes) and the default item 2892 to 2939 (48 bytes), so
 * here the Spanish text is 4 bytes shorter.
 */
private fun createPlateNumber(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2704L, 44L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2892L,
            48L))
    return StringResource("string:plate_number", "plate_number", setOf(*cs))
}

/**
 * The Spanish item spans 2749 to 2791 (43 bytes) and the default item 2941 to 2987 (47 bytes).
 * recent_activity_label follows at 2793 and 2989.
 */
private fun createPlateState(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2749L, 43L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 2941L,
            47L))
    return StringResource("string:plate_state", "plate_state", setOf(*cs))
}

/**
 * The Spanish item spans 2944 to 2991 (48 bytes) and the default item 3132 to 3171 (40 bytes).
 * save_carrier_label follows at 2993 and 3173.
 */
private fun createSaveBuyerLabel(): StringResource {
    val cs = arrayOf(ResourceItem(setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.counterparties.resources/values-es/strings.commonMain.cvr",
            2944L, 48L),
            ResourceItem(emptySet(),
            "composeResources/com.sydelio.feature.counterparties.resources/values/strings.commonMain.cvr", 3132L,
            40L))
    return StringResource("string:save_buyer_label", "save_buyer_label", setOf(*cs))
}
