/*
 * Lets a RemotePdf be resolved to a Uri through the controller's view.
 */
package app.quanonex.church.main.giving

import android.net.Uri

import app.quanonex.church.model.RemotePdf

internal class GivingControllerLoadGivingInfoClosure1x1(
    private val controller: GivingController,
) : (RemotePdf) -> Uri? {
    override fun invoke(pdf: RemotePdf): Uri? = controller.view.pdfUri(pdf)
}
