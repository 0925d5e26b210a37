/*
 * Hands every Pdf it receives to the delegate's onPdfButtonClicked and adds no logic or state.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.model.Pdf

internal class CreateOrEditPostViewImplOnCreateClosure5(
    private val delegate: CreateOrEditPostView.Delegate
) : (Pdf) -> Unit {
    override fun invoke(pdf: Pdf) {
        delegate.onPdfButtonClicked(pdf)
    }
}
