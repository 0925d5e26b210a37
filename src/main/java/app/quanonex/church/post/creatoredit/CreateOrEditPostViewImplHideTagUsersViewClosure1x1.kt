/*
 * Fills taggedUserNotAMemberView with only the captured user and then shows it, so the view is
 * populated before it appears.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.user.MinimalUser

internal class CreateOrEditPostViewImplHideTagUsersViewClosure1x1(
    private val notAMemberUser: MinimalUser?,
    private val impl: CreateOrEditPostViewImpl
) : () -> Unit {
    override fun invoke() {
        // A null user skips the block and leaves the view as it was.
        notAMemberUser?.let { user ->
            impl.binding.taggedUserNotAMemberView.apply {
                updateWith(listOf(user))
                show()
            }
        }
    }
}
