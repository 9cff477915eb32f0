/*
 * Turns scanner text into ids: the text is split at its first colon, the prefix is matched
 * case-insensitively and the rest must parse as a UUID. For example, "Buyer: <uuid>" gives a
 * BuyerId. scanResults applies this to each scan.
 */
package com.sydelio.hardware.barcode

import com.sydelio.core.model.BuyerId
import com.sydelio.core.model.CarrierId
import com.sydelio.core.model.PackageId
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A barcode scanner: each scan is the text it read. */
fun interface BarcodeSource {
    fun scans(): Flow<String>
}

/** Reads "package:<uuid>", "buyer:<uuid>" or "carrier:<uuid>" into the id it names. */
fun parseBarcode(text: String): BarcodeResult.Scan {
    // With no colon the id is null, so the text fails as "not an id" before its type is looked at.
    val (type, id) = text.trim().split(':', limit = 2).let { it[0] to it.getOrNull(1) }
    val uuid = id?.let { runCatching { Uuid.parse(it.trim()) }.getOrNull() } ?: return BarcodeResult.Failure("not an id: $text")
    return when (type.lowercase()) {
        "package" -> BarcodeResult.Success(PackageId(uuid))
        "buyer" -> BarcodeResult.Success(BuyerId(uuid))
        "carrier" -> BarcodeResult.Success(CarrierId(uuid))
        else -> BarcodeResult.Failure("unknown code: $text")
    }
}

fun BarcodeSource.scanResults(): Flow<BarcodeResult.Scan> = scans().map(::parseBarcode)
