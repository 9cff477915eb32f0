/*
 * Holds the page and printer types that the layout classes produce and that a PrinterService
 * prints or saves.
 */
package com.sydelio.hardware.print

import java.nio.file.Path

/** The kind of printer a document is laid out for. */
enum class PrinterType {
    Document,
    Receipt,
}

/** One printed page, as its lines of text. */
data class PrintPage(val lines: List<String>)

/** Prints documents, or saves them to a file the user chose. */
interface PrinterService {
    /** Prints [pages] under [documentName]; with [saveToPath], writes the document there instead. */
    suspend fun print(documentName: String, pages: List<PrintPage>, saveToPath: Path? = null)
}
