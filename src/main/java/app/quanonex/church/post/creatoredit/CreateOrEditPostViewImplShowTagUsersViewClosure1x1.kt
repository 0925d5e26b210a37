/*
 * Reserves room for the tag-user selector, then shows the selector with a ScrollToCursorAction for
 * the same impl.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutHeight

internal class CreateOrEditPostViewImplShowTagUsersViewClosure1x1(
    private val impl: CreateOrEditPostViewImpl
) : () -> Unit {
    override fun invoke() {
        val spaceForTagginView = impl.binding.spaceForTagginView
        // The spacer is sized before show is called, so the selector's height plus elevation,
        // converted with impl.dp, is already reserved.
        spaceForTagginView.layoutHeight = impl.dp(
            impl.binding.tagUserSelectorView.heightPlusElevation
        )
        impl.binding.tagUserSelectorView.show(ScrollToCursorAction(impl))
    }
}
