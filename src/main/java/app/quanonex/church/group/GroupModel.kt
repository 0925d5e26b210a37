/*
 * Wraps the current group together with the repositories. Member lists come from groupRepository's
 * members information for the group's id, and every action passes that id on. Each query is
 * recomputed on every call and gives false or an empty list while group is null. Each suspend
 * action that uses the group returns early in that case, with updateImage returning null. Every
 * permission check derives from Group.canEdit.
 */
package app.quanonex.church.group

import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.approvedGroupMembers
import app.quanonex.church.model.isHome
import app.quanonex.church.model.unapprovedGroupMembers
import app.quanonex.church.model.wordOfLastNameToSortOn
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser

import java.io.File

/**
 * The group shown by the group detail and group member list pages, with its members and what
 * the signed in user may do with them. Group admins ([Group.canEdit]) also get the members that
 * asked to join.
 */
class GroupModel(
    private val sessionRepository: SessionRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository
) {

    /**
     * Set by the owner of this model; everything below reads it on each call.
     */
    var group: Group? = null

    /**
     * Looked up again on every access, so results follow the repository's latest state for the
     * group.
     */
    private val groupMembersInformation
        get() = group?.let { groupRepository.getGroupMembersInformation(it.id) }

    /**
     * The home group can't be deleted, even by someone who can edit it.
     */
    fun canDeleteGroup() = group?.let { it.canEdit && !it.isHome } ?: false

    fun canDeleteMember() = group?.canEdit ?: false

    fun canMakeAdmin() = group?.canEdit ?: false

    fun groupMembers(): List<GroupMember> = groupMembersInformation?.groupMembers.orEmpty()

    fun hasFetchedGroupMembersAtLeastOneTime() = groupMembersInformation?.hasFetchedAtLeastOneTime ?: false

    fun isLoadingGroupMembers() = groupMembersInformation?.isLoading ?: false

    fun isSignedInUser(userId: String) = sessionRepository.signedInUser?._id == userId

    fun unapprovedGroupMembers(): List<GroupMember> = groupMembersInformation?.unapprovedGroupMembers.orEmpty()

    /**
     * Sorts by the lowercased last-name sort word, then by lowercased first name. For example, two
     * members whose sort word is Adams are ordered anna before Zoe.
     */
    fun sortedApprovedGroupMembers(): List<GroupMember> = groupMembersInformation?.approvedGroupMembers.orEmpty()
        .sortedWith(compareBy({ it.wordOfLastNameToSortOn.lowercase() }, { it.firstName.lowercase() }))

    suspend fun mapGroupMembersByAlphabeticKey(users: List<MinimalUser>) = userRepository.mapByAlphabeticKey(users)

    /** Only admins get the access requests with the members. */
    suspend fun loadGroupMembers() {
        val group = group ?: return
        // For example, a non-admin's call passes true, an admin's passes null.
        groupRepository.loadGroupMembers(group.id, if (group.canEdit) null else true)
    }

    suspend fun deleteGroup() {
        val group = group ?: return
        groupRepository.deleteGroup(group.id)
    }

    suspend fun leaveGroup() {
        val group = group ?: return
        groupRepository.leaveGroup(group.id)
    }

    suspend fun deleteGroupMemberIfPossible(user: MinimalUser) {
        val group = group ?: return
        // Checked here too, so a call without edit rights does nothing even if the UI offered the
        // action.
        if (!canDeleteMember()) return
        groupRepository.deleteGroupMember(group.id, user.id)
    }

    suspend fun makeGroupAdminIfPossible(user: MinimalUser) {
        val group = group ?: return
        if (!canMakeAdmin()) return
        groupRepository.makeGroupAdmin(group.id, user.id)
    }

    /**
     * Returns whatever the repository returns for the upload.
     */
    suspend fun updateImage(localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image? {
        val group = group ?: return null
        return groupRepository.updateImage(group, localImage, fullSizeImage, thumbnailImage)
    }
}
