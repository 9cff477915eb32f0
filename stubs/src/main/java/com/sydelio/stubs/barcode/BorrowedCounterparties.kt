// Stand-in for the barcode scanner (a keyboard-wedge device, not rebuilt here): each line on the
// program's standard input is one scan.
package com.sydelio.stubs.barcode

import com.sydelio.hardware.barcode.BarcodeScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

object StdinBarcodeScanner : BarcodeScanner {
    override fun isAvailable(): Boolean = true

    override val scans: SharedFlow<String> =
        System.`in`.bufferedReader().lineSequence().asFlow().flowOn(Dispatchers.IO)
            .shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.Lazily)
}
