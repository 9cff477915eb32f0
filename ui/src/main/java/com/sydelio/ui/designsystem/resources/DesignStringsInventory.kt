/*
 * Declares the inventory screens' design-system text and icon resources as extension properties on
 * Res.string and Res.drawable. Each property resolves a key through designString or
 * designDrawable, and the key is always the property's own name as a string. Every property is a
 * custom getter, so the lookup call runs on each read instead of being stored. This differs from
 * the lazy icons of the signature file, which are built once. A property and its key can drift
 * apart only if one is edited without the other.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// The inventory part's design-system strings and icons (each icon a plain placeholder shape).

val Res.string.editActionLabel: StringResource get() = designString("editActionLabel")
/**
 * Reading Res.string.screenTitle calls designString("screenTitle") afresh. A composable that reads
 * it on every recomposition repeats that call each time.
 */
val Res.string.screenTitle: StringResource get() = designString("screenTitle")
val Res.string.screenIconDescription: StringResource get() = designString("screenIconDescription")
val Res.string.defaultOptionLabel: StringResource get() = designString("defaultOptionLabel")
val Res.string.createdAt: StringResource get() = designString("createdAt")
val Res.string.status: StringResource get() = designString("status")
val Res.string.statusValue: StringResource get() = designString("statusValue")
val Res.string.fallbackLabel: StringResource get() = designString("fallbackLabel")
val Res.string.createdAtLabel: StringResource get() = designString("createdAtLabel")
val Res.string.expectedWeightLabel: StringResource get() = designString("expectedWeightLabel")
val Res.string.notAvailable: StringResource get() = designString("notAvailable")
val Res.string.emptyState: StringResource get() = designString("emptyState")
val Res.string.primaryIconDescription: StringResource get() = designString("primaryIconDescription")
val Res.string.secondaryIconDescription: StringResource get() = designString("secondaryIconDescription")
val Res.string.listItemText: StringResource get() = designString("listItemText")
val Res.string.cancelLabel: StringResource get() = designString("cancelLabel")
val Res.string.expectedHeader: StringResource get() = designString("expectedHeader")
val Res.string.actualHeader: StringResource get() = designString("actualHeader")
val Res.string.weightHeader: StringResource get() = designString("weightHeader")
val Res.string.priceHeader: StringResource get() = designString("priceHeader")
val Res.string.totalHeader: StringResource get() = designString("totalHeader")
val Res.string.packageNameHeader: StringResource get() = designString("packageNameHeader")
val Res.string.packageExpectedHeader: StringResource get() = designString("packageExpectedHeader")
val Res.string.packageActualHeader: StringResource get() = designString("packageActualHeader")
val Res.string.packageDifferenceHeader: StringResource get() = designString("packageDifferenceHeader")
val Res.string.commodityValue: StringResource get() = designString("commodityValue")
val Res.string.weightValue: StringResource get() = designString("weightValue")

/**
 * Icons here go through designDrawable rather than through the private drawable helper of the
 * signature file, so that file's path building does not apply to them.
 */
val Res.drawable.screenIcon: DrawableResource get() = designDrawable("screenIcon")
val Res.drawable.navigationIcon: DrawableResource get() = designDrawable("navigationIcon")
val Res.drawable.toolbarActionIcon: DrawableResource get() = designDrawable("toolbarActionIcon")
val Res.drawable.actionIcon: DrawableResource get() = designDrawable("actionIcon")
val Res.drawable.checkIcon: DrawableResource get() = designDrawable("checkIcon")
val Res.drawable.editSelect: DrawableResource get() = designDrawable("editSelect")
val Res.drawable.primaryIcon: DrawableResource get() = designDrawable("primaryIcon")
val Res.drawable.secondaryIcon: DrawableResource get() = designDrawable("secondaryIcon")
val Res.drawable.addIcon: DrawableResource get() = designDrawable("addIcon")
/**
 * stockLabel sits after the drawables but is a string like those above. Its position does not
 * matter, since each extension property stands alone.
 */
val Res.string.stockLabel: StringResource get() = designString("stockLabel")
