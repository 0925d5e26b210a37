/*
 * Reports a chosen Group to the delegate through onGroupSelected and passes the group through
 * unchanged.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.model.Group

internal class CreateOrEditPostViewImplSelectGroupListViewClosure2x1x1(
    private val delegate: CreateOrEditPostView.Delegate
) : (Group) -> Unit {
    override fun invoke(group: Group) {
        delegate.onGroupSelected(group)
    }
}
