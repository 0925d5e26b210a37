/*
 * Callback that passes the given Pdf straight to the delegate's onDeletePdfButtonClicked handler
 * and does nothing else.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.model.Pdf

internal class CreateOrEditEventViewActivityPrepareViewHolderForDisplayClosure2(private val delegate: CreateOrEditEventView.Delegate):
    (Pdf) -> Unit {

    override fun invoke(pdf: Pdf) = delegate.onDeletePdfButtonClicked(pdf)
}
