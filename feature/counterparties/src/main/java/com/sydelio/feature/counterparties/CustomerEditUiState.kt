/*
 * Holds the whole state of the customer edit screen as one immutable value, and every field has a
 * default, so an empty instance exists before anything loads.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import com.sydelio.core.model.ScannedCode
import com.sydelio.core.model.price.PriceList
import com.sydelio.hardware.scanner.ScannerId
import kotlinx.io.files.Path

/**
 * Lists start empty, nullable fields start as null, and scanState starts at ScanState.Idle.
 * Because this is a data class, changes are made by copying it with new field values.
 */
internal data class CustomerEditUiState(
    val customer: Customer? = null,
    val loadCustomerState: CustomerForm? = null,
    val priceLists: List<PriceList> = emptyList(),
    val updatedFront: Path? = null,
    val updatedBack: Path? = null,
    val scannedImages: List<Path> = emptyList(),
    val licenseScanner: ScannerId? = null,
    val scanState: ScanState = ScanState.Idle,
    val scannedCodes: List<ScannedCode> = emptyList(),
    val matchedCustomer: Customer? = null,
    val customerSaved: CustomerId? = null,
)
