/*
 * Feeds the owning view model's license scanner events for one scanner into a caller's flow
 * collector.
 */
package com.sydelio.feature.counterparties

import com.sydelio.hardware.scanner.ScannerId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll

class ScannerEventFlow(
    private val owner: CustomerEditViewModel,
) {
    /**
     * With a null scannerId, emitAll gets an empty flow and returns at once; otherwise it suspends
     * while that scanner's events are collected.
     */
    suspend fun emitFrom(collector: FlowCollector<Unit>, scannerId: ScannerId?) {
        collector.emitAll(scannerId?.let { owner.licenseScanner.events(it) } ?: emptyFlow())
    }
}
