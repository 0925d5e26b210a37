/*
 * A suspend function object that builds a creation body from the given name and the controller's
 * description, member ids and flags, then creates the group through the controller's repository,
 * updates its image and navigates to the main page. Any Exception is passed to the controller as a
 * DonkeyError.
 */
package app.quanonex.church.addgroupmember

import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.model.DonkeyError
import kotlinx.coroutines.CoroutineScope

internal class AddGroupMemberControllerCreateGroupAndNavigateBackClosure(
    private val name: String,
    private val controller: AddGroupMemberController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val createGroupBody = CreateGroupBody(
                name,
                controller.description,
                controller.groupMembers.map { it.id },
                controller.isRestricted,
                controller.isStart
            )

            val group = controller.groupRepository.createGroup(createGroupBody)
            controller.updateImageIfNeeded(group)
            controller.navigateToMainPage(group)
        } catch (exception: Exception) {
            controller.onErrorOccurred(DonkeyError(exception))
        }

        // Runs after both success and a caught exception, so the creating flag is cleared either
        // way.
        controller.setCreatingGroupOrAddingGroupMembers(false)
    }
}
