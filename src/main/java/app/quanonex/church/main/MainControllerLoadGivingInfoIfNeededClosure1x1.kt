/*
 * Wraps a MainController as a function that turns a RemotePdf into a nullable Uri through the
 * controller's view.
 */
package app.quanonex.church.main

import android.net.Uri
import app.quanonex.church.model.RemotePdf

internal class MainControllerLoadGivingInfoIfNeededClosure1x1(private val controller: MainController) : (RemotePdf) -> Uri? {

    override fun invoke(pdf: RemotePdf): Uri? {
        return controller.view.pdfUri(pdf)
    }
}
