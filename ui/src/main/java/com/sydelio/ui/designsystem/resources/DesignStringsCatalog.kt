/*
 * Exposes the design system's strings and icons as extension properties on Res.string and
 * Res.drawable, each re-running designString or designDrawable on every read. After the first
 * read, strings come back from designString's per-key cache. Each drawable read builds a fresh
 * DrawableResource pointing at one XML file under the drawable folder.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The first read of any string here makes designString index both .cvr files. A key missing from
 * either file throws when its property is read, not at startup.
 */
val Res.string.commodity: StringResource get() = designString("commodity")
val Res.string.noPermissionMessage: StringResource get() = designString("noPermissionMessage")
val Res.string.save: StringResource get() = designString("save")
val Res.string.measureUnitLabel: StringResource get() = designString("measureUnitLabel")
val Res.string.categoriesLabel: StringResource get() = designString("categoriesLabel")
/**
 * Keys are passed exactly as they appear in the .cvr files, snake_case or camelCase alike. A
 * property can be renamed freely, but the quoted key must keep matching both files.
 */
val Res.string.select_commodity: StringResource get() = designString("select_commodity")
val Res.string.filter: StringResource get() = designString("filter")
val Res.string.create_commodity: StringResource get() = designString("create_commodity")
val Res.string.categoryListTitle: StringResource get() = designString("categoryListTitle")
val Res.string.noValue: StringResource get() = designString("noValue")
val Res.string.priceTextDescription: StringResource get() = designString("priceTextDescription")
val Res.string.wordLabel: StringResource get() = designString("wordLabel")
val Res.string.quickWordIconDescription: StringResource get() = designString("quickWordIconDescription")
val Res.string.editActionDescription: StringResource get() = designString("editActionDescription")
val Res.string.emptyValueLabel: StringResource get() = designString("emptyValueLabel")
/**
 * Each read goes through the synchronized cache, so properties read often from several threads
 * contend on one lock.
 */
val Res.string.quick_words: StringResource get() = designString("quick_words")
val Res.string.move_up: StringResource get() = designString("move_up")
val Res.string.move_down: StringResource get() = designString("move_down")
val Res.string.detailIconDescription: StringResource get() = designString("detailIconDescription")
val Res.string.titleText: StringResource get() = designString("titleText")
val Res.string.removeLabel: StringResource get() = designString("removeLabel")
val Res.string.secondaryFieldLabel: StringResource get() = designString("secondaryFieldLabel")
val Res.string.trailingActionLabel: StringResource get() = designString("trailingActionLabel")
val Res.string.dialogActionLabel: StringResource get() = designString("dialogActionLabel")
val Res.string.detailActionLabel: StringResource get() = designString("detailActionLabel")
val Res.string.listItemLabel: StringResource get() = designString("listItemLabel")
val Res.string.leadingActionLabel: StringResource get() = designString("leadingActionLabel")
val Res.string.fieldLabel: StringResource get() = designString("fieldLabel")
val Res.string.requiredFieldMessage: StringResource get() = designString("requiredFieldMessage")
val Res.string.ok: StringResource get() = designString("ok")
val Res.string.cancel: StringResource get() = designString("cancel")
val Res.string.category: StringResource get() = designString("category")
val Res.string.prices: StringResource get() = designString("prices")
val Res.string.search: StringResource get() = designString("search")
val Res.string.print: StringResource get() = designString("print")

val Res.string.add_price_variable: StringResource get() = designString("add_price_variable")

val Res.string.add_quick_word: StringResource get() = designString("add_quick_word")

/**
 * add_quick_word and edit_quick_word are separate keys, so each language file must hold both
 * entries.
 */
val Res.string.edit_quick_word: StringResource get() = designString("edit_quick_word")

/** The design system's icon [name]: a vector drawable file. */
internal fun designDrawable(name: String): DrawableResource =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "composeResources/com.sydelio.ui.designsystem.resources/drawable/$name.xml", -1, -1)))

/**
 * Each read builds a new DrawableResource with one unqualified item and offset and size -1, so the
 * whole XML file is loaded and no density or theme variant exists.
 */
val Res.drawable.drag_handle: DrawableResource get() = designDrawable("drag_handle")
/**
 * edit, delete, variablesIcon, leadingActionIcon, removeIcon and insertVariableIcon are all keys
 * of Icon's buttonWords map. leadingActionIcon shares the word of edit, and removeIcon that of
 * delete.
 */
val Res.drawable.edit: DrawableResource get() = designDrawable("edit")
val Res.drawable.delete: DrawableResource get() = designDrawable("delete")
val Res.drawable.variablesIcon: DrawableResource get() = designDrawable("variablesIcon")
val Res.drawable.priceTextIcon: DrawableResource get() = designDrawable("priceTextIcon")
val Res.drawable.quickWordIcon: DrawableResource get() = designDrawable("quickWordIcon")
val Res.drawable.editActionIcon: DrawableResource get() = designDrawable("editActionIcon")
val Res.drawable.detailIcon: DrawableResource get() = designDrawable("detailIcon")
val Res.drawable.listIcon: DrawableResource get() = designDrawable("listIcon")
val Res.drawable.leadingActionIcon: DrawableResource get() = designDrawable("leadingActionIcon")
val Res.drawable.removeIcon: DrawableResource get() = designDrawable("removeIcon")
val Res.drawable.trailingActionIcon: DrawableResource get() = designDrawable("trailingActionIcon")
val Res.drawable.insertVariableIcon: DrawableResource get() = designDrawable("insertVariableIcon")
/**
 * Like the other drawables, listItemIcon resolves to a file named exactly after the key, with the
 * .xml suffix added.
 */
val Res.drawable.listItemIcon: DrawableResource get() = designDrawable("listItemIcon")
