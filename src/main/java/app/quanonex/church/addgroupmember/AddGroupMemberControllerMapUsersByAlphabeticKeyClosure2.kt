package app.quanonex.church.addgroupmember

import app.quanonex.church.user.MinimalUser

/**
 * Tells whether a user is already one of the controller's group members.
 */
internal class AddGroupMemberControllerMapUsersByAlphabeticKeyClosure2(private val controller: AddGroupMemberController) : (MinimalUser) -> Boolean {

    override fun invoke(user: MinimalUser): Boolean =
        controller.groupMembers.contains(user)

}
