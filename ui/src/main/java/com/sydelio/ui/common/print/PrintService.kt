/*
 * Sends a receipt job's pages to the printer under the job's document name, suspending meanwhile.
 */
package com.sydelio.ui.common.print

import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.print.ReceiptPrintJob

/** Prints the program's documents on the printer. */
class PrintService(private val printer: PrinterService) {
    suspend fun print(job: ReceiptPrintJob) {
        printer.print(job.documentName, job.pages())
    }
}
