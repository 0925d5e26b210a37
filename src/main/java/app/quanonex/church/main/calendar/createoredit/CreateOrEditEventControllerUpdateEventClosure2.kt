/*
 * Maps a remote PDF to its URI through the held receiver, which is cast to the view, so any other
 * receiver type throws a ClassCastException.
 */
package app.quanonex.church.main.calendar.createoredit

import android.net.Uri
import app.quanonex.church.model.RemotePdf

internal class CreateOrEditEventControllerUpdateEventClosure2(private val receiver: Any) : (RemotePdf) -> Uri? {

    override fun invoke(pdf: RemotePdf): Uri? {
        return (receiver as CreateOrEditEventView).pdfUri(pdf)
    }
}
