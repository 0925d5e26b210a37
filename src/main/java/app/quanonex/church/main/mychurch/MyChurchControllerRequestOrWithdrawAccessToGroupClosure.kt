/*
 * Sends or withdraws an access request for a shared group, depending on its current member state,
 * and then shows the view an information message carrying the group name. It runs as a suspending
 * block, using the controller's group repository and view. Any exception from those calls goes to
 * the controller's error handler instead of propagating.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.isStart
import kotlinx.coroutines.CoroutineScope

internal class MyChurchControllerRequestOrWithdrawAccessToGroupClosure(
    private val sharedGroup: SharedGroup,
    private val controller: MyChurchController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            when (sharedGroup.groupMemberState) {
                GroupMemberState.APPROVED -> {
                    // do nothing
                }
                // A pending request is withdrawn rather than sent again, so the same button
                // toggles between the two states.
                GroupMemberState.PENDING -> {
                    controller.groupRepository.withdrawAccessRequest(sharedGroup.id)
                    controller.view.notifyInformationMessage(
                        InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN,
                        arrayOf(sharedGroup.name)
                    )
                }
                GroupMemberState.NONE -> {
                    controller.groupRepository.requestAccess(sharedGroup.id)
                    controller.view.notifyInformationMessage(
                        when {
                            // When isStart holds for the group, the message says the user was
                            // added instead of saying that access was requested.
                            sharedGroup.isStart() -> InformationMessageType.ADDED_TO_GROUP
                            else -> InformationMessageType.GROUP_ACCESS_REQUESTED
                        },
                        arrayOf(sharedGroup.name)
                    )
                }
                else -> {
                    // do nothing
                }
            }
        } catch (exception: Exception) {
            // The message always follows the repository call, so when that call fails the user
            // sees only the error, never a success message.
            controller.onErrorOccurred(
                DonkeyError(exception)
            )
        }
    }
}
