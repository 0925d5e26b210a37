/*
 * Declares the suspending group operations: reading, creating, changing and deleting groups,
 * uploading a group image, handling access requests, and managing members and admins.
 * setAccessToken is the only non-suspending member and takes the token the client sends; each
 * other member suspends and returns a model, a list or nothing.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

import java.io.File

/**
 * Keep stops code shrinking from removing or renaming this interface.
 */
@Keep
interface GroupsApi {
    fun setAccessToken(accessToken: String?)

    /**
     * isMember may be null; sortBy picks the order through a GroupSortOption.
     */
    suspend fun getGroups(userId: String, isMember: Boolean?, sortBy: GroupSortOption): List<Group>

    suspend fun getGroup(groupId: String): Group

    suspend fun createGroup(body: CreateGroupBody): Group

    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group

    suspend fun deleteGroup(groupId: String)

    /**
     * Needs both a full-size and a thumbnail file besides the LocalImage, and returns the
     * resulting Image.
     */
    suspend fun updateImage(
        groupId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File
    ): Image

    suspend fun requestAccess(groupId: String): Group

    suspend fun withdrawAccessRequest(groupId: String): Group

    suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>

    /**
     * grantAccess and denyAccess take a batch of user ids for one group and both return the
     * updated Group.
     */
    suspend fun grantAccess(groupId: String, userIds: List<String>): Group

    suspend fun denyAccess(groupId: String, userIds: List<String>): Group

    suspend fun getGroupMembers(groupId: String, isApproved: Boolean?): List<GroupMember>

    suspend fun getGroupMemberIds(groupId: String): List<String>

    suspend fun addGroupMembers(groupId: String, userIds: List<String>): List<GroupMember>

    suspend fun deleteGroupMember(groupId: String, userId: String)

    suspend fun leaveGroup(groupId: String)

    suspend fun makeGroupAdmin(groupId: String, userId: String)
}
