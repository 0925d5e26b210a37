/*
 * Forwards the ImageOrVideo it is called with to the delegate's onImageOrVideoButtonClicked. It
 * holds only the delegate reference.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.model.ImageOrVideo

internal class CreateOrEditPostViewImplOnCreateClosure7(
    private val delegate: CreateOrEditPostView.Delegate
) : (ImageOrVideo) -> Unit {
    override fun invoke(imageOrVideo: ImageOrVideo) {
        delegate.onImageOrVideoButtonClicked(imageOrVideo)
    }
}
