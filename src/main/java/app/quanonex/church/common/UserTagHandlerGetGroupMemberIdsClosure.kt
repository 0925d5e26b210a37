/*
 * Loads a group's member ids for a UserTagHandler, stores them on the handler and rebuilds its tag
 * view models. It then reports tagged approved users who are not group members. A null group id or
 * a failed lookup returns without touching the handler, and any later exception is swallowed.
 */
package app.quanonex.church.common

import app.quanonex.church.common.extension.core.contains
import kotlinx.coroutines.CoroutineScope

internal class UserTagHandlerGetGroupMemberIdsClosure(
    private val groupId: String?,
    private val handler: UserTagHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (groupId == null) return

        val memberIds = try {
            handler.groupRepository.getGroupMemberIds(groupId)
        } catch (e: Exception) {
            return
        }

        try {
            handler.groupMemberIds = memberIds
            handler.mapTagUserViewModels()
            // A match is tied to the first approved user whose id appears in the match text;
            // distinct reports each user once.
            val notAMemberTagUsers = handler.userTagRegex.findAll(handler.markdownMessage ?: "")
                .mapNotNull { matchResult ->

                    handler.userRepository.approvedUsers.find { user -> matchResult.value.contains(user.id) }
                        ?.let { user ->
                            if (handler.groupMemberIds.contains(user.id)) null else user
                        }
                }
                .distinct()
                .toList()

            if (notAMemberTagUsers.isNotEmpty()) {
                handler.delegate?.onTaggedUsersNotAMemberChanged(notAMemberTagUsers)
            }
        } catch (e: Exception) {
        }
    }
}
