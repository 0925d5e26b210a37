/*
 * Callback that passes the given Pdf straight to the delegate's onPdfButtonClicked handler.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.model.Pdf

internal class CreateOrEditEventViewActivityPrepareViewHolderForDisplayClosure(private val delegate: CreateOrEditEventView.Delegate):
    (Pdf) -> Unit {

    override fun invoke(pdf: Pdf) = delegate.onPdfButtonClicked(pdf)
}
