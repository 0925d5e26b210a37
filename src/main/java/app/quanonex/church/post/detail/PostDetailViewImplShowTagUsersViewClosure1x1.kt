/*
 * Shows the tag-user selector and, in show's callback, pads the scroll view's bottom past the
 * toolbar and selector.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.setPaddingBottom

internal class PostDetailViewImplShowTagUsersViewClosure1x1(
    private val impl: PostDetailViewImpl,
) : Function0<Unit> {
    override fun invoke() {
        impl.binding.tagUserSelectorView.show {
            // For example, toolbar 120 plus selector 300 minus a dp(20) of 40 gives a bottom
            // padding of 380.
            impl.binding.postDetailNestedScrollView.setPaddingBottom(
                impl.binding.bottomToolbar.measuredHeight +
                    impl.binding.tagUserSelectorView.heightMinusElevation - impl.dp(20)
            )
        }
    }
}
