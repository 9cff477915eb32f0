/*
 * States of a scan: idle, scanning, waiting for a side choice on a captured image, or a
 * certificate change pairing a scanner with its replacement.
 */
package com.sydelio.feature.counterparties

import com.sydelio.hardware.scanner.ScannerId
import kotlinx.io.files.Path

sealed interface ScanState {
    data object Idle : ScanState
    data object Scanning : ScanState
    data class ChoosingSide(val image: Path) : ScanState

    data class CertificateChanged(val scanner: ScannerId, val replacement: ScannerId) :
        ScanState
}
