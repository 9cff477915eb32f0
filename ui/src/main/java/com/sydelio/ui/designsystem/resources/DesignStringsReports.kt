/*
 * Declares the reports screen's strings as Res.string extension properties keyed by their own
 * names, plus a function that builds a date-range preset's key from its name at call time.
 */
package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Unlike these fixed keys, presetLabel below builds its key at runtime. A preset named LastWeek
 * yields "preset_LastWeek", so each preset needs an entry with that prefix.
 */
val Res.string.allLocations: StringResource get() = designString("allLocations")
val Res.string.locationsLabel: StringResource get() = designString("locationsLabel")
val Res.string.reportLoadingMessage: StringResource get() = designString("reportLoadingMessage")
val Res.string.start_date: StringResource get() = designString("start_date")
val Res.string.end_date: StringResource get() = designString("end_date")
val Res.string.all: StringResource get() = designString("all")
val Res.string.payment_method: StringResource get() = designString("payment_method")
val Res.string.quantityLabel: StringResource get() = designString("quantityLabel")
val Res.string.costLabel: StringResource get() = designString("costLabel")
val Res.string.commodityLabel: StringResource get() = designString("commodityLabel")
val Res.string.categoryLabel: StringResource get() = designString("categoryLabel")

/** The label of the date-range preset named [name] (DateRangePreset's objects). */
fun Res.string.presetLabel(name: String): StringResource = designString("preset_$name")
