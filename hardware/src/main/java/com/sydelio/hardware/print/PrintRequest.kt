/*
 * Lays out a bill of lading as one page: the account and shipment details, with "-" for each
 * missing value, then one line per package with its weight in the account's unit.
 */
package com.sydelio.hardware.print

import com.sydelio.core.common.value.format
import com.sydelio.core.model.Account
import com.sydelio.core.model.Shipment

/** A shipment's bill of lading, to print or export. */
class PrintRequest(val shipment: Shipment, val account: Account) {
    /**
     * Falls back to the shipment id when it has no name.
     */
    val title: String get() = "Bill of lading ${shipment.name ?: shipment.id.value}"

    fun documents(type: PrinterType): List<PrintPage> =
        listOf(
            PrintPage(
                listOf(
                    account.name,
                    title,
                    "Status: ${shipment.status}",
                    "Shipping date: ${shipment.shippingDate ?: "-"}",
                    "Buyer: ${shipment.buyer?.name ?: "-"}",
                    "Carrier: ${shipment.carrier?.name ?: "-"}",
                    "Seal number: ${shipment.notes ?: "-"}",
                    "",
                    "Packages:",
                ) + shipment.packages.map { "  ${it.name}  ${it.commodityName ?: ""}  ${format(it.weight)} ${account.defaultUnitOfMeasure.abbreviation}" },
            ),
        )
}
