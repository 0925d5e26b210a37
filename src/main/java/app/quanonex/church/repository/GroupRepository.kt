/*
 * Keeps an in-memory cache of groups, group members and access requests on top of the groups API,
 * and tells observers about changes. Each suspend operation first calls the API inside the session
 * repository's access token wrapper, and only changes the cached lists after that call returns.
 * All changes to the user's own groups go through updateMyGroups, which also rebuilds the derived
 * "My church" group; changes to all groups go through updateAllGroups. State is never changed in
 * place: lists, sets and maps are reassigned as new copies. Ending the session in any way clears
 * the cache.
 */
package app.quanonex.church.repository

import android.content.res.Resources

import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupMembersInformation
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.approvedGroupMembers
import app.quanonex.church.model.createMyChurchGroup
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostsInformation
import app.quanonex.church.user.MinimalUser

import java.io.File

/**
 * Repository of the groups: the groups of the signed in user ("my groups", with the client side
 * "My church" group made of all of them), all groups the user can see (discover and search),
 * the members of each group and the access requests of the groups the user administers.
 *
 * @param getNumberOfFailedUnreadPosts The number of posts of a group that were read, but could
 * not be marked as read at the backend yet; they do not count as unread.
 */
class GroupRepository(
    private val groupsApi: GroupsApi,
    private val resources: Resources,
    private val church: Church,
    private val sessionRepository: SessionRepository,
    private val getNumberOfFailedUnreadPosts: (groupId: String) -> Int,
) : GroupRepositorySubject,
    SessionRepository.Observer,
    UserRepository.Observer,
    NotificationRepository.Observer {

    /**
     * Passed to observers with each list change to say why the list changed.
     */
    enum class GroupAction {
        LOADED,
        ADDED,
        UPDATED,
        LEFT,
        DELETED,
    }

    interface Observer {
        /**
         * Observers get snapshots from before and after the change; onGroupsUpdated lists include
         * the "My church" group and onAllGroupsUpdated lists do not. The empty defaults let an
         * observer override only what it needs.
         */
        fun onGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {}
        fun onAllGroupsUpdated(oldGroups: List<Group>, newGroups: List<Group>, action: GroupAction) {}
        fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {}
        fun onIsLoadingGroupMembersUpdated(groupId: String, isLoading: Boolean) {}
        /**
         * The state is null while the request runs and when it fails; after a success it is the
         * group's new member state.
         */
        fun onIsRequestingOrWithdrawingAccessUpdated(groupId: String, isLoading: Boolean, groupMemberState: GroupMemberState?) {}
        fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {}
    }

    /**
     * Reassigned instead of changed in place, so a notification loop goes over the old set even if
     * an observer adds or removes itself during it.
     */
    private var observers: Set<Observer> = emptySet()

    /** The groups the signed in user is a member of, without the "My church" group. */
    var myGroupsWithoutMyChurch: List<Group> = listOf()
        /**
         * Written only through updateMyGroups and clearData, which keeps the "My church" group in
         * step with this list.
         */
        private set

    /** The "My church" group followed by [myGroupsWithoutMyChurch]. */
    val myGroupsWithMyChurch: List<Group>
        get() = listOfNotNull(myChurchGroup) + myGroupsWithoutMyChurch

    /**
     * Only real groups where canCreatePosts is true; the "My church" group is never included.
     */
    val myGroupsWithPermissionToCreatePosts: List<Group>
        get() = myGroupsWithoutMyChurch.filter { it.canCreatePosts }

    /** All groups the signed in user can see, member or not. */
    var allGroups: List<Group> = listOf()
        private set

    var groupsWithAccessRequests: List<GroupWithAccessRequests> = listOf()
        private set

    /**
     * For each group with pending requests: one id per requesting user plus one id for the whole
     * group.
     */
    val groupAccessRequestsPushNotificationIds: List<Int>
        get() = groupsWithAccessRequests.flatMap { group ->
            getGroupAccessRequestPushNotificationIds(group.id, group.members.map { it.id })
        }

    /**
     * Reset in a finally block, so it also goes back to false when loading fails.
     */
    var isLoadingGroups = false
        private set

    /**
     * Like the two properties below, this is reset by clearData when the session ends.
     */
    var selectedMyChurchGroupId: String? = null

    var selectedCalendarGroupId: String? = null

    var numberOfOpenGroupDetailViews = 0

    /**
     * A missing entry means the members were never loaded; readers then get an empty default.
     */
    private var groupMembersInformationByGroupId = mapOf<String, GroupMembersInformation>()

    /**
     * Ids of groups whose access request or withdrawal is still in flight.
     */
    private var requestingOrWithdrawingAccessGroupIds = setOf<String>()

    /** Made of the home group; its posts are the posts of all groups. */
    private var myChurchGroup: Group? = null

    // Observers

    override fun addObserver(observer: Observer) {
        // A set, so adding the same observer twice has no effect.
        observers = observers + observer
    }

    override fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        // Passes the new token on so that later API calls use it.
        groupsApi.setAccessToken(accessToken)
    }

    /**
     * Account deletion, session invalidation and sign-out all drop every cached value in the same
     * way.
     */
    override fun onAccountDeleted() = clearData()

    override fun onSessionInvalidated() = clearData()

    override fun onSignedOut() = clearData()

    override fun onAllPostsInGroupMarkedAsRead(group: Group) {
        // Marking the "My church" group as read sets every group's unread count to 0; otherwise
        // only the matching group changes. The "My church" count is then recalculated as the sum.
        updateMyGroups(GroupAction.UPDATED) { groups ->
            groups.map { if (it.id == group.id || group.isMyChurch) it.copy(numberOfUnreadPosts = 0) else it }
        }
    }

    override fun onPostMarkedAsRead(post: Post) {
        updateMyGroups(GroupAction.UPDATED) { groups ->
            groups.map {
                // Keeps the count from going below zero when it is already 0.
                if (it.id == post.groupId && it.numberOfUnreadPosts > 0) {
                    it.copy(numberOfUnreadPosts = it.numberOfUnreadPosts - 1)
                } else {
                    it
                }
            }
        }
    }

    // Groups

    suspend fun loadGroupsIfAllowed() {
        // Returns without loading if the user may not see groups or nobody is signed in.
        if (!sessionRepository.canSeeGroups) return
        val userId = sessionRepository.signedInUser?._id ?: return
        isLoadingGroups = true
        try {
            val groups = sessionRepository.withAccessToken {
                groupsApi.getGroups(userId, true, GroupSortOption.MOST_RECENT_POST_DATE)
            }
            updateMyGroups(GroupAction.LOADED) {
                // Posts that failed to be marked as read do not count as unread. For example, 5
                // unread with 2 failed gives 3; 1 unread with 2 failed is clamped to 0.
                groups.map { group ->
                    group.copy(
                        numberOfUnreadPosts = (group.numberOfUnreadPosts - getNumberOfFailedUnreadPosts(group.id))
                            .coerceAtLeast(0)
                    )
                }
            }
        } finally {
            // Runs on success and on failure; the exception is not caught here.
            isLoadingGroups = false
        }
    }

    suspend fun loadAllGroupsIfAllowed() {
        if (!sessionRepository.canSeeGroups) return
        val userId = sessionRepository.signedInUser?._id ?: return
        val groups = sessionRepository.withAccessToken {
            // Sorted by name; the result replaces the whole allGroups list.
            groupsApi.getGroups(userId, null, GroupSortOption.NAME)
        }
        updateAllGroups(GroupAction.LOADED) { groups }
    }

    /**
     * Fetched fresh; the cache is not read or changed.
     */
    suspend fun getGroup(groupId: String): Group = sessionRepository.withAccessToken {
        groupsApi.getGroup(groupId)
    }

    suspend fun createGroup(body: CreateGroupBody): Group {
        val group = sessionRepository.withAccessToken { groupsApi.createGroup(body) }
        // The new group goes first in my groups but last in all groups, so it is not placed in
        // name order there.
        updateMyGroups(GroupAction.ADDED) { groups -> listOf(group) + groups }
        updateAllGroups(GroupAction.ADDED) { groups -> groups + group }
        return group
    }

    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group {
        val group = sessionRepository.withAccessToken { groupsApi.updateGroup(groupId, body) }
        // replaceGroup only swaps entries that are already in a list; a group found in neither
        // list is not added.
        replaceGroup(group)
        return group
    }

    suspend fun updateImage(group: Group, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image {
        val image = sessionRepository.withAccessToken {
            groupsApi.updateImage(group.id, localImage, fullSizeImage, thumbnailImage)
        }
        (myGroupsWithoutMyChurch + allGroups).firstOrNull { it.id == group.id }?.let { replaceGroup(it.copy(image = image)) }
        return image
    }

    suspend fun deleteGroup(groupId: String) {
        sessionRepository.withAccessToken { groupsApi.deleteGroup(groupId) }
        updateMyGroups(GroupAction.DELETED) { groups -> groups.filter { it.id != groupId } }
        updateAllGroups(GroupAction.DELETED) { groups -> groups.filter { it.id != groupId } }
    }

    suspend fun leaveGroup(groupId: String) {
        sessionRepository.withAccessToken { groupsApi.leaveGroup(groupId) }
        // Leaving removes the group from my groups but keeps it in all groups with state NONE, so
        // it can still be discovered.
        updateMyGroups(GroupAction.LEFT) { groups -> groups.filter { it.id != groupId } }
        updateAllGroups(GroupAction.LEFT) { groups ->
            groups.map { if (it.id == groupId) it.copy(groupMemberState = GroupMemberState.NONE) else it }
        }
    }

    /** Moves the group, e.g. the group of a new post, to the start of [myGroupsWithoutMyChurch]. */
    fun moveGroupToBeginning(groupId: String) {
        // Sorting on a boolean puts true first, and the sort is stable. For example, [A, B, C]
        // with C becomes [C, A, B].
        updateMyGroups(GroupAction.UPDATED) { groups ->
            groups.sortedByDescending { it.id == groupId }
        }
    }

    /** Makes the date of the newest post of the group of [post] the group's most recent post date. */
    fun updateMostRecentPostDateIfNeeded(post: Post, postsInformationByGroupId: Map<String, PostsInformation>) {
        // Only groups in my groups are updated.
        val group = myGroupsWithoutMyChurch.firstOrNull { it.id == post.groupId } ?: return
        // The post itself is included in case it is not yet in the loaded posts; concept posts are
        // left out. A lone concept post therefore gives null.
        val mostRecentPostDate = (postsInformationByGroupId[post.groupId]?.posts.orEmpty() + post)
            .filter { !it.isConcept }
            .maxOfOrNull { it.createdAt }
        // Returns early when nothing changed, so observers are not notified for nothing.
        if (mostRecentPostDate == null || mostRecentPostDate == group.mostRecentPostDate) return
        replaceGroup(group.copy(mostRecentPostDate = mostRecentPostDate))
    }

    fun isRequestingOrWithdrawingAccess(groupId: String) = groupId in requestingOrWithdrawingAccessGroupIds

    suspend fun requestAccess(groupId: String): Group = requestOrWithdrawAccess(groupId) {
        groupsApi.requestAccess(groupId)
    }

    suspend fun withdrawAccessRequest(groupId: String): Group = requestOrWithdrawAccess(groupId) {
        groupsApi.withdrawAccessRequest(groupId)
    }

    private suspend fun requestOrWithdrawAccess(groupId: String, request: suspend () -> Group): Group {
        // The group is marked as busy and observers are told, with no member state, before the
        // request starts.
        requestingOrWithdrawingAccessGroupIds = requestingOrWithdrawingAccessGroupIds + groupId
        observers.forEach { it.onIsRequestingOrWithdrawingAccessUpdated(groupId, true, null) }
        val group = try {
            sessionRepository.withAccessToken { request() }
        } catch (exception: Exception) {
            requestingOrWithdrawingAccessGroupIds = requestingOrWithdrawingAccessGroupIds - groupId
            observers.forEach { it.onIsRequestingOrWithdrawingAccessUpdated(groupId, false, null) }
            throw exception
        }
        requestingOrWithdrawingAccessGroupIds = requestingOrWithdrawingAccessGroupIds - groupId
        // A start group can be joined without approval
        if (group.isApprovedMember && myGroupsWithoutMyChurch.none { it.id == groupId }) {
            // Appended at the end of my groups, which also rebuilds the "My church" group.
            updateMyGroups(GroupAction.ADDED) { groups -> groups + group }
        }
        // The group returned by the API replaces the matching entry in all groups.
        updateAllGroups(GroupAction.UPDATED) { groups -> groups.map { if (it.id == groupId) group else it } }
        // The final notification comes after both lists are updated and carries the new member
        // state.
        observers.forEach { it.onIsRequestingOrWithdrawingAccessUpdated(groupId, false, group.groupMemberState) }
        return group
    }

    // Access requests

    suspend fun getAccessRequests() {
        // The fetched list replaces the old one completely and observers are notified.
        val groupsWithAccessRequests = sessionRepository.withAccessToken { groupsApi.getGroupAccessRequests() }
        setGroupsWithAccessRequests(groupsWithAccessRequests)
    }

    fun getGroupAccessRequestPushNotificationIds(groupId: String, userIds: List<String>): List<Int> {
        val type = NotificationType.USER_REQUESTED_ACCESS_TO_GROUP
        // Each id is the hash code of a concatenated string, so the same group, users and type
        // always give the same ids. For two users the result has three ids: one per user and then
        // one for the group.
        return userIds.map { userId -> (groupId + userId + type).hashCode() } + (groupId + type).hashCode()
    }

    suspend fun grantAccess(groupId: String, userId: String) {
        // After the API call succeeds, the request is removed, the member is marked approved in
        // the cached members, and the group returned by the API replaces the cached one.
        val group = sessionRepository.withAccessToken { groupsApi.grantAccess(groupId, listOf(userId)) }
        removeAccessRequest(groupId, userId)
        updateGroupMembers(groupId) { members ->
            members.map { if (it._id == userId) it.copy(isApproved = true) else it }
        }
        replaceGroup(group)
    }

    suspend fun denyAccess(groupId: String, userId: String) {
        val group = sessionRepository.withAccessToken { groupsApi.denyAccess(groupId, listOf(userId)) }
        removeAccessRequest(groupId, userId)
        // A denied user is removed from the cached member list.
        updateGroupMembers(groupId) { members -> members.filter { it._id != userId } }
        replaceGroup(group)
    }

    private fun removeAccessRequest(groupId: String, userId: String) {
        setGroupsWithAccessRequests(
            groupsWithAccessRequests
                .map { if (it.id == groupId) it.copy(members = it.members.filter { user -> user.id != userId }) else it }
                .filter { it.members.isNotEmpty() }
        )
    }

    /**
     * Every change to the requests list goes through here, so observers always see the new list.
     */
    private fun setGroupsWithAccessRequests(value: List<GroupWithAccessRequests>) {
        groupsWithAccessRequests = value
        observers.forEach { it.onGroupsWithAccessRequestsUpdated(value) }
    }

    // Group members

    fun getGroupMembersInformation(groupId: String) =
        groupMembersInformationByGroupId[groupId] ?: GroupMembersInformation(groupId)

    /**
     * Filtered from the cache; the result is empty if the members were never loaded.
     */
    fun getApprovedGroupMembers(groupId: String) = getGroupMembersInformation(groupId).approvedGroupMembers

    /**
     * Not cached.
     */
    suspend fun getGroupMemberIds(groupId: String): List<String> = sessionRepository.withAccessToken {
        groupsApi.getGroupMemberIds(groupId)
    }

    /** @param isApproved Loads only the (un)approved members, or all members when null. */
    suspend fun loadGroupMembers(groupId: String, isApproved: Boolean?) {
        // The loading flag is stored in the cache and sent to observers before the request starts.
        setGroupMembersInformation(getGroupMembersInformation(groupId).copy(isLoading = true))
        observers.forEach { it.onIsLoadingGroupMembersUpdated(groupId, true) }
        val groupMembers = try {
            sessionRepository.withAccessToken { groupsApi.getGroupMembers(groupId, isApproved) }
        } catch (exception: Exception) {
            // On failure only the flag is cleared; any members cached before are kept.
            setGroupMembersInformation(getGroupMembersInformation(groupId).copy(isLoading = false))
            observers.forEach { it.onIsLoadingGroupMembersUpdated(groupId, false) }
            throw exception
        }
        // Replaces the whole entry, so the previous member list is dropped and
        // hasFetchedAtLeastOneTime becomes true. With an isApproved filter, the cache then holds
        // only that subset.
        setGroupMembersInformation(
            GroupMembersInformation(groupId, groupMembers, isLoading = false, hasFetchedAtLeastOneTime = true)
        )
        // Observers get the loading change first and then the new members.
        observers.forEach { it.onIsLoadingGroupMembersUpdated(groupId, false) }
        observers.forEach { it.onGroupMembersUpdated(groupId, groupMembers) }
    }

    suspend fun addGroupMembers(groupId: String, groupMembers: List<MinimalUser>) {
        val addedGroupMembers = sessionRepository.withAccessToken {
            groupsApi.addGroupMembers(groupId, groupMembers.map { it.id })
        }
        updateGroupMembers(groupId) { members ->
            members.filter { member -> addedGroupMembers.none { it._id == member._id } } + addedGroupMembers
        }
        updateMyGroups(GroupAction.UPDATED) { groups ->
            groups.map {
                // In my groups only, the approved count goes up by the number of members the API
                // returned.
                if (it.id == groupId) it.copy(numberOfApprovedMembers = it.numberOfApprovedMembers + addedGroupMembers.size) else it
            }
        }
    }

    suspend fun deleteGroupMember(groupId: String, userId: String) {
        sessionRepository.withAccessToken { groupsApi.deleteGroupMember(groupId, userId) }
        // Only the member cache changes; group counts are left as they are.
        updateGroupMembers(groupId) { members -> members.filter { it._id != userId } }
    }

    suspend fun makeGroupAdmin(groupId: String, userId: String) {
        sessionRepository.withAccessToken { groupsApi.makeGroupAdmin(groupId, userId) }
        updateGroupMembers(groupId) { members ->
            members.map { if (it._id == userId) it.copy(isAdmin = true) else it }
        }
    }

    private fun updateGroupMembers(groupId: String, update: (List<GroupMember>) -> List<GroupMember>) {
        // If the members were never loaded, this starts from an empty default, so the update
        // creates an entry.
        val groupMembersInformation = getGroupMembersInformation(groupId)
        val groupMembers = update(groupMembersInformation.groupMembers)
        setGroupMembersInformation(groupMembersInformation.copy(groupMembers = groupMembers))
        observers.forEach { it.onGroupMembersUpdated(groupId, groupMembers) }
    }

    private fun setGroupMembersInformation(value: GroupMembersInformation) {
        // Builds a new map in which this group's entry is added or replaced.
        groupMembersInformationByGroupId = groupMembersInformationByGroupId + (value.groupId to value)
    }

    // Helpers

    private fun replaceGroup(group: Group) {
        // Applies the same replacement to both lists, and each list notifies its own observers.
        updateMyGroups(GroupAction.UPDATED) { groups -> groups.map { if (it.id == group.id) group else it } }
        updateAllGroups(GroupAction.UPDATED) { groups -> groups.map { if (it.id == group.id) group else it } }
    }

    private fun updateMyGroups(action: GroupAction, update: (List<Group>) -> List<Group>) {
        // The old snapshot is taken before the change, so it still includes the old "My church"
        // group.
        val oldGroups = myGroupsWithMyChurch
        myGroupsWithoutMyChurch = update(myGroupsWithoutMyChurch)
        // Must run after the list is assigned and before the new snapshot is read, or observers
        // would get a stale "My church" group.
        updateMyChurchGroup()
        val newGroups = myGroupsWithMyChurch
        observers.forEach { it.onGroupsUpdated(oldGroups, newGroups, action) }
    }

    private fun updateMyChurchGroup() {
        // With no groups there is no "My church" group.
        myChurchGroup = if (myGroupsWithoutMyChurch.isEmpty()) {
            null
        } else {
            // Uses the home group's image and the latest post date across all groups. createdAt is
            // kept from the previous "My church" group so it stays the same across rebuilds. The
            // unread count is the sum, for example 2 + 3 = 5.
            createMyChurchGroup(
                church,
                myGroupsWithoutMyChurch.firstOrNull { it.isHome }?.image,
                myGroupsWithoutMyChurch.mapNotNull { it.mostRecentPostDate }.maxOrNull(),
                resources
            ).let { group ->
                group.copy(
                    createdAt = myChurchGroup?.createdAt ?: group.createdAt,
                    numberOfUnreadPosts = myGroupsWithoutMyChurch.sumOf { it.numberOfUnreadPosts }
                )
            }
        }
    }

    private fun updateAllGroups(action: GroupAction, update: (List<Group>) -> List<Group>) {
        val oldGroups = allGroups
        // Observers get the old and new list together with the action.
        allGroups = update(allGroups)
        observers.forEach { it.onAllGroupsUpdated(oldGroups, allGroups, action) }
    }

    /**
     * Clears everything without notifying observers; the registered observers are kept.
     */
    private fun clearData() {
        myGroupsWithoutMyChurch = listOf()
        myChurchGroup = null
        allGroups = listOf()
        groupsWithAccessRequests = listOf()
        groupMembersInformationByGroupId = mapOf()
        requestingOrWithdrawingAccessGroupIds = setOf()
        selectedMyChurchGroupId = null
        selectedCalendarGroupId = null
        numberOfOpenGroupDetailViews = 0
    }
}
