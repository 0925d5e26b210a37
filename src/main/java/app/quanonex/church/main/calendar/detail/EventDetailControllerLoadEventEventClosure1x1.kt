/*
 * Wraps the view's pdfUri lookup as a plain function from RemotePdf to a nullable Uri.
 */
package app.quanonex.church.main.calendar.detail

import android.net.Uri
import app.quanonex.church.model.RemotePdf

class EventDetailControllerLoadEventEventClosure1x1(private val view: EventDetailView) : (RemotePdf) -> Uri? {
    override fun invoke(pdf: RemotePdf): Uri? = view.pdfUri(pdf)
}
