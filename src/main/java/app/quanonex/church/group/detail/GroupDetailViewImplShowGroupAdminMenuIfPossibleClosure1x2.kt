/*
 * Callback that ignores the MinimalUser it is given and passes the user captured at construction
 * to the delegate's delete-member handler instead.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

internal class GroupDetailViewImplShowGroupAdminMenuIfPossibleClosure1x2(
    private val impl: GroupDetailViewImpl,
    private val user: MinimalUser,
) : (MinimalUser) -> Unit {
    override fun invoke(
        it: MinimalUser,
    ) {
        impl.delegate.onDeleteGroupMemberButtonClicked(user = user)
    }
}
