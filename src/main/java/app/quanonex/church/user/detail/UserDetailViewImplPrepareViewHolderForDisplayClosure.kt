/*
 * Passes each group it receives straight to the delegate's onGroupSelected, unchanged.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.model.Group

internal class UserDetailViewImplPrepareViewHolderForDisplayClosure(
    private val receiver: UserDetailView.Delegate
) : (Group) -> Unit {

    override fun invoke(group: Group) {
        receiver.onGroupSelected(group)
    }
}
