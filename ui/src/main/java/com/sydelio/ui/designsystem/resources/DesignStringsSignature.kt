/*
 * Declares the ticket and signature screens' strings through designString, plus two receipt icons
 * built by a local helper. The helper points each icon at a single PNG under the module's
 * composeResources drawable folder, with an empty qualifier set. Because there are no qualified
 * variants, that one file is the only candidate for every configuration.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

val Res.string.ticket_title: StringResource get() = designString("ticket_title")
val Res.string.primaryButtonText: StringResource get() = designString("primaryButtonText")
val Res.string.secondaryButtonText: StringResource get() = designString("secondaryButtonText")
val Res.string.ticketTotalLabel: StringResource get() = designString("ticketTotalLabel")
val Res.string.signTicket: StringResource get() = designString("signTicket")
val Res.string.ticketSigned: StringResource get() = designString("ticketSigned")
val Res.string.ticketVehicles: StringResource get() = designString("ticketVehicles")

/** A placeholder icon: one solid shape. */
private fun drawable(name: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "composeResources/com.sydelio.ui.designsystem.resources/drawable/$name.png", -1, -1)))

/**
 * by lazy builds the DrawableResource on first read and returns the same object after that. The
 * name print_receipt yields the id drawable:print_receipt and the path
 * composeResources/com.sydelio.ui.designsystem.resources/drawable/print_receipt.png.
 */
val Res.drawable.printReceiptIcon: DrawableResource by lazy { drawable("print_receipt") }
val Res.drawable.noReceiptIcon: DrawableResource by lazy { drawable("no_receipt") }
