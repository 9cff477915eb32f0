/*
 * Pairs a barcode decode of one file on the owning CustomerEditViewModel with removal of that same
 * file, so each action consumes its own input.
 */
package com.sydelio.feature.counterparties

import kotlinx.coroutines.CoroutineScope
import kotlinx.io.files.Path

internal class DecodeBarcodeAction(
    private val owner: CustomerEditViewModel,
    private val path: Path,
) {
    suspend fun execute(scope: CoroutineScope) {
        // deleteFile runs even if decoding throws; the exception still propagates
        // afterwards.
        try {
            owner.decodeBarcode(path)
        } finally {
            owner.deleteFile(path)
        }
    }
}
