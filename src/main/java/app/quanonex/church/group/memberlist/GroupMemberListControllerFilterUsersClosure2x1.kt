/*
 * Wraps a controller as a predicate that accepts a user only when the controller reports them as
 * group admin.
 */
package app.quanonex.church.group.memberlist

import app.quanonex.church.user.MinimalUser

internal class GroupMemberListControllerFilterUsersClosure2x1(private val controller: GroupMemberListController) :
    (MinimalUser) -> Boolean {
    override operator fun invoke(user: MinimalUser): Boolean {
        return controller.isGroupAdmin(user)
    }
}
