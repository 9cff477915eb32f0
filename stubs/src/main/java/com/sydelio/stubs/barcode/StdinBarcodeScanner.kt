// Stand-in for the keyboard-wedge barcode scanner (a device, not rebuilt here): each line on the
// program's standard input is one scan.
package com.sydelio.stubs.barcode

import com.sydelio.hardware.barcode.BarcodeScanner
import com.sydelio.hardware.barcode.BarcodeSource
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class StdinBarcodeScanner(input: java.io.InputStream = System.`in`) : BarcodeSource, BarcodeScanner {
    private val lines = MutableSharedFlow<String>(extraBufferCapacity = 16)

    init {
        thread(isDaemon = true, name = "barcode-stdin") {
            input.bufferedReader().lineSequence().filter { it.isNotBlank() }.forEach { lines.tryEmit(it) }
        }
    }

    override fun scans(): Flow<String> = lines

    override fun isAvailable(): Boolean = true

    override val scans: Flow<String> get() = lines
}
