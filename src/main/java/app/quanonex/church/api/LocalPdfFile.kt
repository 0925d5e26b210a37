package app.quanonex.church.api

import androidx.annotation.Keep

import java.io.File

/**
 * Encapsulates a local PDF file and its thumbnail file.
 *
 * @param file The PDF file.
 * @param thumbnailFile The thumbnail file of the PDF.
 */
@Keep
data class LocalPdfFile(
    val file: File,
    val thumbnailFile: File
)
