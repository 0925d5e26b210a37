/*
 * Wraps a receiver that must be a MyChurchView as a function returning its pdfUri for a RemotePdf.
 */
package app.quanonex.church.main.mychurch

import android.net.Uri
import app.quanonex.church.model.RemotePdf

internal class MyChurchControllerCreateOrEditPostClosure1x1(
    private val receiver: Any
) : Function1<RemotePdf, Uri?> {
    override fun invoke(p1: RemotePdf): Uri? {
        return (receiver as MyChurchView).pdfUri(p1)
    }
}
