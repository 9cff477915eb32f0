/*
 * Declares the signature feature's string resources as Res.string extension properties, each
 * returning a private lazy StringResource. Each resource points at byte ranges in a Spanish and a
 * default .cvr file, listed in file order. So an entry's offset is the previous offset plus its
 * length plus one, and the sums traced below show how one text's length moves the rest.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.feature.signature.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// Each string resource is built on first access, with a Spanish entry and a default entry.

public val Res.string.cashier_amount_due_label: StringResource
  get() = _cashier_amount_due_label

/**
 * Kotlin's default lazy mode is synchronized, so this StringResource is built at most once, even
 * under concurrent first access, and then shared.
 */
private val _cashier_amount_due_label: StringResource by lazy { buildCashierAmountDueLabel() }

/**
 * Each ResourceItem gives qualifiers, the .cvr file, then a byte offset and byte length into that
 * file. The entry with an empty qualifier set is the fallback when no qualified entry matches the
 * locale.
 */
private fun buildCashierAmountDueLabel(): StringResource = StringResource(
  "string:cashier_amount_due_label", "cashier_amount_due_label",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 10, 52),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 10, 48)
  )
)

public val Res.string.cashier_collect_label: StringResource
  get() = _cashier_collect_label

private val _cashier_collect_label: StringResource by lazy { buildCashierCollectLabel() }

/**
 * Offsets follow the file layout. In the Spanish file the previous entry covers bytes 10 to 61 (10
 * + 52 = 62), and this one starts at 63, so one byte separates entries. Changing one text's length
 * shifts every later offset in that file.
 */
private fun buildCashierCollectLabel(): StringResource = StringResource(
  "string:cashier_collect_label", "cashier_collect_label",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 63, 53),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 59, 57)
  )
)

public val Res.string.double_tap_next_label: StringResource
  get() = _double_tap_next_label

/**
 * Spanish 117 + 97 = 214 and default 117 + 73 = 190 end one byte before no_receipt's 215 and 191.
 */
private val _double_tap_next_label: StringResource by lazy { buildDoubleTapNextLabel() }

/**
 * Both files start this entry at 117 because the two earlier entries total 105 bytes in each, 52 +
 * 53 and 48 + 57; from here the 97-byte Spanish text runs 24 bytes longer than the 73-byte
 * default.
 */
private fun buildDoubleTapNextLabel(): StringResource = StringResource(
  "string:double_tap_next_label", "double_tap_next_label",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 117, 97),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 117, 73)
  )
)

public val Res.string.no_receipt: StringResource
  get() = _no_receipt

private val _no_receipt: StringResource by lazy { buildNoReceipt() }

/**
 * The Spanish and default offsets drift apart because earlier Spanish texts are longer. Here they
 * are 215 and 191, though both entries are 34 bytes.
 */
private fun buildNoReceipt(): StringResource = StringResource(
  "string:no_receipt", "no_receipt",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 215, 34),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 191, 34)
  )
)

public val Res.string.print_receipt: StringResource
  get() = _print_receipt

private val _print_receipt: StringResource by lazy { buildPrintReceipt() }

/**
 * Spanish 215 + 34 = 249 and default 191 + 34 = 225 put this entry at 250 and 226; both texts are
 * 41 bytes, so the 24-byte gap holds.
 */
private fun buildPrintReceipt(): StringResource = StringResource(
  "string:print_receipt", "print_receipt",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 250, 41),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 226, 41)
  )
)

public val Res.string.receipt_action_error: StringResource
  get() = _receipt_action_error

/**
 * The default entry runs from 268 for 108 bytes to 375, 16 bytes shorter than the Spanish 124,
 * which widens the gap to 40 for the next entry.
 */
private val _receipt_action_error: StringResource by lazy { buildReceiptActionError() }

/**
 * This entry starts at 292 and spans 124 bytes, ending at 415. The next Spanish entry at 417 again
 * leaves one separator byte.
 */
private fun buildReceiptActionError(): StringResource = StringResource(
  "string:receipt_action_error", "receipt_action_error",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 292, 124),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 268, 108)
  )
)

public val Res.string.return_to_cashier: StringResource
  get() = _return_to_cashier

private val _return_to_cashier: StringResource by lazy { buildReturnToCashier() }

/**
 * Spanish 417 + 61 = 478 and default 377 + 57 = 434, so the next entry starts at 479 and 435, the
 * gap growing from 40 to 44.
 */
private fun buildReturnToCashier(): StringResource = StringResource(
  "string:return_to_cashier", "return_to_cashier",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 417, 61),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 377, 57)
  )
)

public val Res.string.signature_label: StringResource
  get() = _signature_label

private val _signature_label: StringResource by lazy { buildSignatureLabel() }

/**
 * Here the Spanish text, 31 bytes, is shorter than the default 35, so the gap shrinks back to 40:
 * 479 + 31 + 1 = 511 and 435 + 35 + 1 = 471.
 */
private fun buildSignatureLabel(): StringResource = StringResource(
  "string:signature_label", "signature_label",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 479, 31),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 435, 35)
  )
)

public val Res.string.signature_save_error: StringResource
  get() = _signature_save_error

private val _signature_save_error: StringResource by lazy { buildSignatureSaveError() }

/**
 * Spanish 511 + 96 = 607 and default 471 + 88 = 559 put the last entry at 608 and 560.
 */
private fun buildSignatureSaveError(): StringResource = StringResource(
  "string:signature_save_error", "signature_save_error",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 511, 96),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 471, 88)
  )
)

public val Res.string.signature_tablet_not_connected_message: StringResource
  get() = _signature_tablet_not_connected_message

private val _signature_tablet_not_connected_message: StringResource by lazy { buildSignatureTabletNotConnectedMessage() }

/**
 * These are the last entries in each file: Spanish ends at 608 + 86 = 694, and default ends at 560
 * + 86 = 646.
 */
private fun buildSignatureTabletNotConnectedMessage(): StringResource = StringResource(
  "string:signature_tablet_not_connected_message", "signature_tablet_not_connected_message",
  setOf(
    ResourceItem(setOf(LanguageQualifier("es")), "composeResources/com.sydelio.feature.signature.resources/values-es/strings.commonMain.cvr", 608, 86),
    ResourceItem(emptySet(), "composeResources/com.sydelio.feature.signature.resources/values/strings.commonMain.cvr", 560, 86)
  )
)
