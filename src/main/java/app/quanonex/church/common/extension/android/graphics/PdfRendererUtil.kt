/*
 * Builds a small thumbnail bitmap of a PDF's first page. thumbnailForPdf opens the Uri read-only
 * on the IO dispatcher and wraps it in a PdfRenderer. thumbnail then renders page 0 into a
 * fixed-size bitmap. Both use blocks close the renderer before the descriptor, even if rendering
 * throws.
 */
package app.quanonex.church.common.extension.android.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import app.quanonex.church.common.extension.android.dp
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun PdfRenderer.thumbnail(context: Context): Bitmap {
    val width = context.resources.dp(38)
    val height = context.resources.dp(55)

    val page = openPage(0)
    val pdfBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(pdfBitmap)
    // The bitmap is filled white first, so transparent parts of the rendered page show as white.
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(pdfBitmap, 0.0f, 0.0f, null)

    page.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    // PdfRenderer allows only one open page at a time, so the page is closed before returning.
    page.close()

    return pdfBitmap
}

suspend fun thumbnailForPdf(context: Context, uri: Uri): Bitmap = withContext(Dispatchers.IO) {
    // openFileDescriptor can return null, and that case becomes a FileNotFoundException.
    context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            renderer.thumbnail(context)
        }
    } ?: throw FileNotFoundException()
}
