/*
 * Callback that ignores the MinimalUser it is given and passes the user captured at construction
 * to the delegate's make-admin handler.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

internal class GroupDetailViewImplShowGroupAdminMenuIfPossibleClosure1x1(
    private val impl: GroupDetailViewImpl,
    private val user: MinimalUser,
): (MinimalUser) -> Unit {
    override fun invoke(it: MinimalUser) {
        impl.delegate.onMakeGroupAdminButtonClicked(user = user)
    }
}
