/*
 * Describes the inventory feature's display strings as Compose Multiplatform StringResource
 * objects, each with a Spanish item and a default item that has no qualifiers. Callers read an
 * internal extension property on Res.string, and its getter returns a private value built lazily
 * by the matching build function, so each description is created on first use and shared after
 * that. A build function only records where the text lives: an id, a key, and for each language a
 * .cvr file path plus a byte range. The resource library reads those bytes later, choosing the
 * item whose qualifiers fit the current locale and using the item with no qualifiers otherwise.
 * Entries sit back to back in each file, so every offset depends on the sizes of all earlier
 * entries in that same file, and the file-level opt-in covers the internal resource types built
 * here.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.feature.inventory.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Held as a private lazy value, so buildActualLooseInventoryLabel runs only on the first read of
 * the property below; the default synchronized lazy mode means two threads that read it first at
 * the same moment still get one shared object.
 */
private val actualLooseInventoryLabel: StringResource by lazy { buildActualLooseInventoryLabel() }

/**
 * This extension getter has no backing field of its own, so every read returns the cached object
 * above instead of building a new StringResource, and internal keeps it visible only within this
 * module.
 */
internal val Res.string.actual_loose_inventory_label: StringResource get() = actualLooseInventoryLabel

/**
 * Each string needs three names kept in step: this private value, the Res.string property and the
 * key inside its builder. Nothing here checks that they agree, so a renamed property can still
 * point at a resource with a different key.
 */
private val addPackageLabel: StringResource by lazy { buildAddPackageLabel() }

internal val Res.string.add_package_label: StringResource get() = addPackageLabel

private val adjustmentLabel: StringResource by lazy { buildAdjustmentLabel() }

internal val Res.string.adjustment_label: StringResource get() = adjustmentLabel

private val buyerLabel: StringResource by lazy { buildBuyerLabel() }

internal val Res.string.buyer_label: StringResource get() = buyerLabel

private val cancelShipmentLabel: StringResource by lazy { buildCancelShipmentLabel() }

internal val Res.string.cancel_shipment_label: StringResource get() = cancelShipmentLabel

private val carrierLabel: StringResource by lazy { buildCarrierLabel() }

internal val Res.string.carrier_label: StringResource get() = carrierLabel

private val commodityInventoryTitle: StringResource by lazy { buildCommodityInventoryTitle() }

internal val Res.string.commodity_inventory_title: StringResource get() = commodityInventoryTitle

private val createShipmentLabel: StringResource by lazy { buildCreateShipmentLabel() }

internal val Res.string.create_shipment_label: StringResource get() = createShipmentLabel

private val createdAtPrefixLabel: StringResource by lazy { buildCreatedAtPrefixLabel() }

internal val Res.string.created_at_prefix_label: StringResource get() = createdAtPrefixLabel

private val expectedLooseInventoryLabel: StringResource by lazy { buildExpectedLooseInventoryLabel() }

internal val Res.string.expected_loose_inventory_label: StringResource get() = expectedLooseInventoryLabel

private val inventoryLabel: StringResource by lazy { buildInventoryLabel() }

internal val Res.string.inventory_label: StringResource get() = inventoryLabel

private val itemsLabel: StringResource by lazy { buildItemsLabel() }

internal val Res.string.items_label: StringResource get() = itemsLabel

/**
 * The first read of this property runs the builder on whichever thread reads it; later reads only
 * return the stored object.
 */
private val loadingLabel: StringResource by lazy { buildLoadingLabel() }

internal val Res.string.loading_label: StringResource get() = loadingLabel

private val looseInventoryLabel: StringResource by lazy { buildLooseInventoryLabel() }

internal val Res.string.loose_inventory_label: StringResource get() = looseInventoryLabel

private val looseInventoryWithUnitLabel: StringResource by lazy { buildLooseInventoryWithUnitLabel() }

internal val Res.string.loose_inventory_with_unit_label: StringResource get() = looseInventoryWithUnitLabel

private val noShipmentsFoundLabel: StringResource by lazy { buildNoShipmentsFoundLabel() }

internal val Res.string.no_shipments_found_label: StringResource get() = noShipmentsFoundLabel

private val packagedInventoryLabel: StringResource by lazy { buildPackagedInventoryLabel() }

internal val Res.string.packaged_inventory_label: StringResource get() = packagedInventoryLabel

private val packagesLabel: StringResource by lazy { buildPackagesLabel() }

internal val Res.string.packages_label: StringResource get() = packagesLabel

private val previousReconciliationLabel: StringResource by lazy { buildPreviousReconciliationLabel() }

internal val Res.string.previous_reconciliation_label: StringResource get() = previousReconciliationLabel

private val reconcileButton: StringResource by lazy { buildReconcileButton() }

internal val Res.string.reconcile_button: StringResource get() = reconcileButton

private val reconcileInventoryTitle: StringResource by lazy { buildReconcileInventoryTitle() }

internal val Res.string.reconcile_inventory_title: StringResource get() = reconcileInventoryTitle

private val removeAllPackagesLabel: StringResource by lazy { buildRemoveAllPackagesLabel() }

internal val Res.string.remove_all_packages_label: StringResource get() = removeAllPackagesLabel

private val sealNumberLabel: StringResource by lazy { buildSealNumberLabel() }

internal val Res.string.seal_number_label: StringResource get() = sealNumberLabel

private val selectPackageTitle: StringResource by lazy { buildSelectPackageTitle() }

internal val Res.string.select_package_title: StringResource get() = selectPackageTitle

private val shipmentHeadlineLabel: StringResource by lazy { buildShipmentHeadlineLabel() }

internal val Res.string.shipment_headline_label: StringResource get() = shipmentHeadlineLabel

private val shipmentStatusPackagesLabel: StringResource by lazy { buildShipmentStatusPackagesLabel() }

internal val Res.string.shipment_status_packages_label: StringResource get() = shipmentStatusPackagesLabel

private val shipmentTitle: StringResource by lazy { buildShipmentTitle() }

internal val Res.string.shipment_title: StringResource get() = shipmentTitle

private val shipmentsLabel: StringResource by lazy { buildShipmentsLabel() }

internal val Res.string.shipments_label: StringResource get() = shipmentsLabel

private val shippedOnLabel: StringResource by lazy { buildShippedOnLabel() }

internal val Res.string.shipped_on_label: StringResource get() = shippedOnLabel

/**
 * This private value and its builder are the only place this resource is made, so changing the
 * builder changes every use of Res.string.shipping_date at once.
 */
private val shippingDate: StringResource by lazy { buildShippingDate() }

internal val Res.string.shipping_date: StringResource get() = shippingDate

private val shippingDateRequiredMessage: StringResource by lazy { buildShippingDateRequiredMessage() }

internal val Res.string.shipping_date_required_message: StringResource get() = shippingDateRequiredMessage

// Each resource points at a byte range (offset, size) in the Spanish and the default strings file.
@OptIn(ExperimentalResourceApi::class)
private fun buildActualLooseInventoryLabel(): StringResource = StringResource(
    "string:actual_loose_inventory_label",
    "actual_loose_inventory_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            10L,
            68L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            10L,
            68L,
        ),
    ),
)

/**
 * Each range starts one byte past the end of the one before: the previous entry covers 10 + 68 =
 * 78, so this one starts at 79 in both files. The Spanish size of 45 against the default 41 puts
 * the next Spanish offset 4 bytes ahead of the default one.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildAddPackageLabel(): StringResource = StringResource(
    "string:add_package_label",
    "add_package_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            79L,
            45L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            79L,
            41L,
        ),
    ),
)

/**
 * Spanish starts at 125 (79 + 45 + 1) and the default at 121 (79 + 41 + 1). Here the default is
 * larger, 48 against 40, so the next Spanish offset ends up 4 bytes behind the default one.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildAdjustmentLabel(): StringResource = StringResource(
    "string:adjustment_label",
    "adjustment_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            125L,
            40L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            121L,
            48L,
        ),
    ),
)

/**
 * The Spanish offset 166 trails the default 170, but sizes 31 and 27 make both ranges end at 197,
 * so the two files line up again and the next entry starts at 198 in each.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildBuyerLabel(): StringResource = StringResource(
    "string:buyer_label",
    "buyer_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            166L,
            31L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            170L,
            27L,
        ),
    ),
)

/**
 * Same offset 198 and size 49 in both files. Matching ranges only mean equal byte counts; each
 * file holds its own text, so rewording one language changes only that language's range.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildCancelShipmentLabel(): StringResource = StringResource(
    "string:cancel_shipment_label",
    "cancel_shipment_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            198L,
            49L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            198L,
            49L,
        ),
    ),
)

/**
 * Both start at 248, but the Spanish size of 41 against the default 33 opens a new gap: the next
 * Spanish entry begins at 290 and the default one at 282, 8 bytes apart.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildCarrierLabel(): StringResource = StringResource(
    "string:carrier_label",
    "carrier_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            248L,
            41L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            248L,
            33L,
        ),
    ),
)

/**
 * Spanish 290 + 57 ends at 347 and default 282 + 53 ends at 335, so the gap between the next
 * offsets grows from 8 to 12 bytes (348 against 336).
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildCommodityInventoryTitle(): StringResource = StringResource(
    "string:commodity_inventory_title",
    "commodity_inventory_title",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            290L,
            57L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            282L,
            53L,
        ),
    ),
)

/**
 * The default size of 49 exceeds the Spanish 45, so the gap narrows from 12 to 8 bytes and the
 * next entries start at 394 Spanish and 386 default.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildCreateShipmentLabel(): StringResource = StringResource(
    "string:create_shipment_label",
    "create_shipment_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            348L,
            45L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            336L,
            49L,
        ),
    ),
)

/**
 * Equal sizes of 51 keep the 8-byte gap, with Spanish covering 394 to 444 and the default covering
 * 386 to 436, both inclusive.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildCreatedAtPrefixLabel(): StringResource = StringResource(
    "string:created_at_prefix_label",
    "created_at_prefix_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            394L,
            51L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            386L,
            51L,
        ),
    ),
)

/**
 * Spanish 82 bytes against default 78 adds 4 to the gap, giving next offsets of 529 and 517. Each
 * item stores an absolute offset, so a wrong size here misreads only this entry and leaves later
 * entries correct.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildExpectedLooseInventoryLabel(): StringResource = StringResource(
    "string:expected_loose_inventory_label",
    "expected_loose_inventory_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            446L,
            82L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            438L,
            78L,
        ),
    ),
)

/**
 * Spanish 529 + 39 = 568 and default 517 + 35 = 552, so the gap reaches 16 bytes, with the next
 * entries at 569 and 553.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildInventoryLabel(): StringResource = StringResource(
    "string:inventory_label",
    "inventory_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            529L,
            39L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            517L,
            35L,
        ),
    ),
)

/**
 * Sizes of 35 Spanish and 27 default widen the gap from 16 to 24 bytes, so the loading entry
 * starts at 605 in the Spanish file and 581 in the default file.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildItemsLabel(): StringResource = StringResource(
    "string:items_label",
    "items_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            569L,
            35L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            553L,
            27L,
        ),
    ),
)

/**
 * Both sizes are 33, so the 24-byte gap carries over unchanged to 639 and 615.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildLoadingLabel(): StringResource = StringResource(
    "string:loading_label",
    "loading_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            605L,
            33L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            581L,
            33L,
        ),
    ),
)

/**
 * Spanish covers 639 to 691 and the default covers 615 to 663; the 4 extra Spanish bytes push the
 * gap to 28, with the next entries at 693 and 665.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildLooseInventoryLabel(): StringResource = StringResource(
    "string:loose_inventory_label",
    "loose_inventory_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            639L,
            53L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            615L,
            49L,
        ),
    ),
)

/**
 * Size 51 in both languages keeps the 28-byte gap, so the next offsets are 745 and 717.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildLooseInventoryWithUnitLabel(): StringResource = StringResource(
    "string:loose_inventory_with_unit_label",
    "loose_inventory_with_unit_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            693L,
            51L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            665L,
            51L,
        ),
    ),
)

/**
 * Spanish 68 against default 56 adds 12 bytes, taking the gap from 28 to 40: the next entry starts
 * at 814 Spanish and 774 default.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildNoShipmentsFoundLabel(): StringResource = StringResource(
    "string:no_shipments_found_label",
    "no_shipments_found_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            745L,
            68L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            717L,
            56L,
        ),
    ),
)

/**
 * Spanish 64 against default 56 adds 8 more, so the next entries start at 879 and 831, 48 bytes
 * apart.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildPackagedInventoryLabel(): StringResource = StringResource(
    "string:packaged_inventory_label",
    "packaged_inventory_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            814L,
            64L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            774L,
            56L,
        ),
    ),
)

/**
 * Equal size 34 keeps the 48-byte gap: Spanish 879 + 34 + 1 = 914 and default 831 + 34 + 1 = 866.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildPackagesLabel(): StringResource = StringResource(
    "string:packages_label",
    "packages_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            879L,
            34L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            831L,
            34L,
        ),
    ),
)

/**
 * Both ranges are 69 bytes, so the following entry starts at 984 Spanish and 936 default.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildPreviousReconciliationLabel(): StringResource = StringResource(
    "string:previous_reconciliation_label",
    "previous_reconciliation_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            914L,
            69L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            866L,
            69L,
        ),
    ),
)

/**
 * Equal size 36 again, so the gap stays at 48 bytes through 1021 and 973.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildReconcileButton(): StringResource = StringResource(
    "string:reconcile_button",
    "reconcile_button",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            984L,
            36L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            936L,
            36L,
        ),
    ),
)

/**
 * Spanish 73 against default 65 raises the gap to 56 bytes, giving 1095 and 1039 for the next
 * entry.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildReconcileInventoryTitle(): StringResource = StringResource(
    "string:reconcile_inventory_title",
    "reconcile_inventory_title",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1021L,
            73L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            973L,
            65L,
        ),
    ),
)

/**
 * Another 8-byte difference (69 against 61) makes the gap 64 bytes, with the next entries at 1165
 * Spanish and 1101 default.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildRemoveAllPackagesLabel(): StringResource = StringResource(
    "string:remove_all_packages_label",
    "remove_all_packages_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1095L,
            69L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1039L,
            61L,
        ),
    ),
)

/**
 * Spanish 37 against default 33 raises the gap to 68 bytes, so select_package starts at 1203 and
 * 1135.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildSealNumberLabel(): StringResource = StringResource(
    "string:seal_number_label",
    "seal_number_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1165L,
            37L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1101L,
            33L,
        ),
    ),
)

/**
 * Spanish 56 against default 48 makes the gap 76 bytes, and the headline entry begins at 1260 and
 * 1184.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildSelectPackageTitle(): StringResource = StringResource(
    "string:select_package_title",
    "select_package_title",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1203L,
            56L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1135L,
            48L,
        ),
    ),
)

/**
 * Equal 43-byte ranges, Spanish 1260 to 1302 and default 1184 to 1226 inclusive, leave the gap at
 * 76 bytes.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShipmentHeadlineLabel(): StringResource = StringResource(
    "string:shipment_headline_label",
    "shipment_headline_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1260L,
            43L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1184L,
            43L,
        ),
    ),
)

/**
 * Both ranges are 74 bytes and end at 1377 and 1301 inclusive, so the title entry begins at 1379
 * and 1303.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShipmentStatusPackagesLabel(): StringResource = StringResource(
    "string:shipment_status_packages_label",
    "shipment_status_packages_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1304L,
            74L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1228L,
            74L,
        ),
    ),
)

/**
 * Here the default is 4 bytes larger (42 against 38), so the gap drops from 76 to 72 bytes, with
 * the next entries at 1418 and 1346.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShipmentTitle(): StringResource = StringResource(
    "string:shipment_title",
    "shipment_title",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1379L,
            38L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1303L,
            42L,
        ),
    ),
)

/**
 * Equal size 35 keeps the 72-byte gap and hands 1454 and 1382 on to the shipped-on entry.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShipmentsLabel(): StringResource = StringResource(
    "string:shipments_label",
    "shipments_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1418L,
            35L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1346L,
            35L,
        ),
    ),
)

/**
 * Equal size 40; the bytes right after these ranges, at 1495 Spanish and 1423 default, belong to
 * the required-date message built last in this file, not to shipping_date built next.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShippedOnLabel(): StringResource = StringResource(
    "string:shipped_on_label",
    "shipped_on_label",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1454L,
            40L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1382L,
            40L,
        ),
    ),
)

/**
 * Offsets 1626 and 1546 are one byte past the required-date message's ends (1495 + 130 = 1625,
 * 1423 + 122 = 1545), so this entry follows that message in both files even though its builder
 * comes first here. Reads use only the stored path, offset and size, so builder order has no
 * effect.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShippingDate(): StringResource = StringResource(
    "string:shipping_date",
    "shipping_date",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1626L,
            41L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1546L,
            41L,
        ),
    ),
)

/**
 * These are the largest ranges in either file, 130 bytes Spanish and 122 default. That 8-byte
 * difference on top of the earlier 72-byte gap is what puts shipping_date's Spanish offset 80
 * bytes past its default one.
 */
@OptIn(ExperimentalResourceApi::class)
private fun buildShippingDateRequiredMessage(): StringResource = StringResource(
    "string:shipping_date_required_message",
    "shipping_date_required_message",
    setOf(
        ResourceItem(
            setOf(LanguageQualifier("es")),
            "composeResources/com.sydelio.feature.inventory.resources/values-es/strings.commonMain.cvr",
            1495L,
            130L,
        ),
        ResourceItem(
            emptySet(),
            "composeResources/com.sydelio.feature.inventory.resources/values/strings.commonMain.cvr",
            1423L,
            122L,
        ),
    ),
)
