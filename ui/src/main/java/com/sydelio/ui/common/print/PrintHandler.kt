/*
 * Lays out a report's pages for the document printer type and sends them to the printer under the
 * report's name.
 */
package com.sydelio.ui.common.print

import com.sydelio.hardware.print.CommercialReport
import com.sydelio.hardware.print.PrinterService
import com.sydelio.hardware.print.PrinterType

/** Sends a report to the document printer. */
class PrintHandler(private val printer: PrinterService) {
    suspend fun print(report: CommercialReport) {
        printer.print(report.name, report.pages(PrinterType.Document))
    }
}
