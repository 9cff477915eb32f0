/*
 * Adds more Res.string accessors. Each getter resolves its key through designString on every read,
 * sharing that function's per-key cache and its two .cvr indexes with the catalog accessors.
 */
package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.StringResource

// Design-system strings that counterparties (002) names.

val Res.string.actionLabel: StringResource get() = designString("actionLabel")
/**
 * Like every key here, address_line1 must exist in both the English and Spanish files, or reading
 * the property throws.
 */
val Res.string.address_line1: StringResource get() = designString("address_line1")
val Res.string.address_line2: StringResource get() = designString("address_line2")
val Res.string.back: StringResource get() = designString("back")
val Res.string.barcode_scanner: StringResource get() = designString("barcode_scanner")
val Res.string.clear: StringResource get() = designString("clear")
val Res.string.country: StringResource get() = designString("country")
val Res.string.customer_details: StringResource get() = designString("customer_details")
val Res.string.customer_select_title: StringResource get() = designString("customer_select_title")
/**
 * Res.string.delete and Res.drawable.delete coexist because their receivers differ: one yields the
 * text, the other the icon.
 */
val Res.string.delete: StringResource get() = designString("delete")
val Res.string.dismiss: StringResource get() = designString("dismiss")
val Res.string.email: StringResource get() = designString("email")
val Res.string.export: StringResource get() = designString("export")
val Res.string.from_date: StringResource get() = designString("from_date")
val Res.string.loading: StringResource get() = designString("loading")
val Res.string.more: StringResource get() = designString("more")
val Res.string.name: StringResource get() = designString("name")
val Res.string.not_available: StringResource get() = designString("not_available")
val Res.string.phone: StringResource get() = designString("phone")
val Res.string.postcode: StringResource get() = designString("postcode")
val Res.string.price_list: StringResource get() = designString("price_list")
val Res.string.region: StringResource get() = designString("region")
val Res.string.to_date: StringResource get() = designString("to_date")
val Res.string.town: StringResource get() = designString("town")
/**
 * unnamed and untitled are distinct keys, each needing its own entry in both language files.
 */
val Res.string.unnamed: StringResource get() = designString("unnamed")
val Res.string.untitled: StringResource get() = designString("untitled")
val Res.string.vehicle_picture: StringResource get() = designString("vehicle_picture")
