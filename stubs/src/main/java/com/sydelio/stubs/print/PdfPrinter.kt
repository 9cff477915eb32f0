// Stand-in for the printer (a device, not rebuilt here): each print job becomes a PDF file in the
// print folder that the settings name; a job saved to a path is written to that path.
package com.sydelio.stubs.print

import com.sydelio.hardware.print.PrintPage
import com.sydelio.hardware.print.PrinterService
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts

class PdfPrinter(private val folder: Path) : PrinterService {
    override suspend fun print(documentName: String, pages: List<PrintPage>, saveToPath: Path?) =
        withContext(Dispatchers.IO) {
            val target =
                saveToPath ?: folder.createDirectories().resolve("${documentName.replace(Regex("[^A-Za-z0-9._-]"), "_")}-${System.currentTimeMillis()}.pdf")
            val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
            PDDocument().use { document ->
                pages.forEach { page ->
                    val pdPage = PDPage(PDRectangle.A4)
                    document.addPage(pdPage)
                    PDPageContentStream(document, pdPage).use { content ->
                        content.beginText()
                        content.setFont(font, 10f)
                        content.setLeading(14f)
                        content.newLineAtOffset(40f, pdPage.mediaBox.height - 50f)
                        // The standard font has no glyphs outside Latin-1.
                        page.lines.forEach { content.showText(it.map { c -> if (c.code < 256) c else '?' }.joinToString("")); content.newLine() }
                        content.endText()
                    }
                }
                document.save(target.toFile())
            }
        }
}
