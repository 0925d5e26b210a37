package app.quanonex.church.notifications

import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import app.quanonex.church.api.notification.MarkAsReadBody
import app.quanonex.church.api.notification.MarkNotificationTypeAsReadBody
import app.quanonex.church.api.notification.NotificationsApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.notifications.NotificationType.COMMENT_ON_POST
import app.quanonex.church.notifications.NotificationType.POST_LIKED
import app.quanonex.church.notifications.NotificationType.POST_PLACED_IN_GROUP
import app.quanonex.church.notifications.NotificationType.USER_ACCESS_DENIED_TO_GROUP
import app.quanonex.church.notifications.NotificationType.USER_ACCESS_GRANTED_TO_GROUP
import app.quanonex.church.notifications.NotificationType.USER_ADDED_TO_GROUP
import app.quanonex.church.notifications.NotificationType.USER_APPROVED
import app.quanonex.church.notifications.NotificationType.USER_REGISTERED
import app.quanonex.church.notifications.NotificationType.USER_REQUESTED_ACCESS_TO_GROUP
import app.quanonex.church.post.Post
import app.quanonex.church.post.isRead
import app.quanonex.church.repository.Session
import app.quanonex.church.repository.SessionRepository
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime

class NotificationRepository(
    private val notificationsClientApi: NotificationsApi,
    private val encryptedPreferences: SharedPreferences,
    private val session: Session
) :
    NotificationRepositorySubject,
    SessionRepository.Observer,
    CoroutineScope by MainScope() {

    @Keep
    companion object {
        private const val FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS =
            "failed_all_post_placed_in_group_notifications"
        private const val FAILED_NOTIFICATIONS = "failed_notifications"
        private const val FAILED_NOTIFICATION_TYPES = "failed_notification_types"
        private const val READ_NOTIFICATIONS = "read_notifications"
    }

    var nextFrom: String? = null
        private set

    internal var isLoadingNotifications: Boolean = false
    private var hasFetchedAllNotifications: Boolean = false

    internal var observers: Set<Observer> = setOf()

    val hasUnreadNotifications: Boolean
        get() {
            // True only if some unread notification is not in the locally read set. For example, 3
            // unread with 3 locally read gives false.
            return (unreadNotifications - locallyReadNotifications).isNotEmpty()
        }

    internal val mutexNotificationIdsBeingMarkedAsRead = Mutex()
    internal var notificationIdsBeingMarkedAsRead: Set<String> = setOf()

    /**
     * Failed group-level "post placed in group" marks, kept in encrypted preferences so a retry
     * survives restarts. A missing entry, a non-string entry or JSON that fails to parse all load
     * as an empty list. Every assignment rewrites the stored JSON.
     */
    internal var failedPostPlacedInGroupNotifications: List<FailedPostPlacedInGroupNotification> =
        if (encryptedPreferences.contains(FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS)) {
            try {
                encryptedPreferences.getString(FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }?.let { json ->
            try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    FailedPostPlacedInGroupNotification::class.java
                )
                moshi.adapter<List<FailedPostPlacedInGroupNotification>>(type).fromJson(json)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()
        set(value) {
            field = value
            encryptedPreferences.apply {
                if (value == null) {
                    remove(FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS)
                } else {
                    edit {
                        putString(
                            FAILED_ALL_POST_PLACED_IN_GROUP_NOTIFICATIONS,
                            moshi.adapter(List::class.java).toJson(value)
                        )
                    }
                }
            }
        }

    internal var failedNotifications: List<FailedNotification> =
        if (encryptedPreferences.contains(FAILED_NOTIFICATIONS)) {
            try {
                encryptedPreferences.getString(FAILED_NOTIFICATIONS, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }?.let { json ->
            try {
                val type = Types.newParameterizedType(List::class.java, FailedNotification::class.java)
                moshi.adapter<List<FailedNotification>>(type).fromJson(json)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()
        set(value) {
            field = value
            encryptedPreferences.apply {
                if (value == null) {
                    remove(FAILED_NOTIFICATIONS)
                } else {
                    edit {
                        putString(
                            FAILED_NOTIFICATIONS,
                            moshi.adapter(List::class.java).toJson(value)
                        )
                    }
                }
            }
        }

    internal var failedNotificationTypeBodies: List<MarkNotificationTypeAsReadBody> =
        if (encryptedPreferences.contains(FAILED_NOTIFICATION_TYPES)) {
            try {
                encryptedPreferences.getString(FAILED_NOTIFICATION_TYPES, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }?.let { json ->
            try {
                val type = Types.newParameterizedType(
                    List::class.java,
                    MarkNotificationTypeAsReadBody::class.java
                )
                moshi.adapter<List<MarkNotificationTypeAsReadBody>>(type).fromJson(json)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()
        set(value) {
            field = value
            encryptedPreferences.apply {
                if (value == null) {
                    remove(FAILED_NOTIFICATION_TYPES)
                } else {
                    edit {
                        putString(
                            FAILED_NOTIFICATION_TYPES,
                            moshi.adapter(List::class.java).toJson(value)
                        )
                    }
                }
            }
        }

    var notifications: List<Notification> = emptyList()
        private set

    /**
     * Unread notifications the user has already seen in the notification center. It is persisted
     * and subtracted from unreadNotifications, so the badge clears without dropping entries from
     * the unread set.
     */
    private var locallyReadNotifications: Set<UnreadNotification> =
        if (encryptedPreferences.contains(READ_NOTIFICATIONS)) {
            try {
                encryptedPreferences.getString(READ_NOTIFICATIONS, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }?.let { json ->
            try {
                val type = Types.newParameterizedType(List::class.java, UnreadNotification::class.java)
                moshi.adapter<List<UnreadNotification>>(type).fromJson(json)
            } catch (e: Exception) {
                null
            }
        }?.toSet() ?: emptySet()
        set(value) {
            field = value
            encryptedPreferences.apply {
                if (value == null) {
                    remove(READ_NOTIFICATIONS)
                } else {
                    edit {
                        putString(
                            READ_NOTIFICATIONS,
                            moshi.adapter(Set::class.java).toJson(value)
                        )
                    }
                }
            }
        }

    var unreadNotifications: Set<UnreadNotification> = emptySet()
        internal set

    override fun addObserver(observer: Observer) {
        observers += observer
    }

    /**
     * Each setter writes to preferences, so this also clears the stored failed lists and the
     * locally read set.
     */
    private fun clearData() {
        failedPostPlacedInGroupNotifications = emptyList()
        failedNotifications = emptyList()
        notifications = emptyList()
        locallyReadNotifications = emptySet()
        unreadNotifications = emptySet()
        nextFrom = null
        hasFetchedAllNotifications = false

        isLoadingNotifications = false
    }

    override fun removeObserver(observer: Observer) {
        observers -= observer
    }

    override fun onAccessTokenUpdated(accessToken: String) {
        notificationsClientApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        clearData()
    }

    override fun onSessionInvalidated() {
        clearData()
    }

    override fun onSignedOut() {
        clearData()
    }

    fun getGroupRelatedPushNotificationIds(groupId: String): List<Int> {
        return userAddedToGroupPushNotificationIds(groupId) +
                userAccessGrantedToGroupPushNotificationIds(groupId) +
                userAccessDeniedToGroupPushNotificationIds(groupId)
    }

    private suspend fun loadNotifications(
        from: String? = null,
        isForceRefresh: Boolean = false

    ): List<Notification> {
        return session.withAccessToken {
            val response = notificationsClientApi.getNotifications(from)
            val newNotifications = response.notifications
            nextFrom = response.nextFrom

            // A forced refresh replaces the list and reopens paging. Otherwise the page is
            // appended.
            notifications = if (isForceRefresh) {
                hasFetchedAllNotifications = false

                newNotifications
            } else {
                notifications + newNotifications
            }

            // A null cursor means the last page has been loaded. Later non-forced loads then
            // return at once.
            if (nextFrom == null) {
                hasFetchedAllNotifications = true
            }
            notifications
        }
    }

    suspend fun loadNotificationsIfPossible(
        from: String? = null,
        isForceRefresh: Boolean = false
    ) {
        // Skips when a load is already running, or when every page is loaded and no refresh is
        // forced.
        if (isLoadingNotifications || (hasFetchedAllNotifications && !isForceRefresh)) {
            return
        }
        isLoadingNotifications = true
        // The loading flag is reset on both paths. The error is rethrown to the caller.
        try {
            loadNotifications(from, isForceRefresh)
            isLoadingNotifications = false
        } catch (e: Exception) {
            isLoadingNotifications = false
            throw e
        }
    }

    fun loadUnreadNotifications() {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                isLoadingNotifications = true
                session.withAccessToken {
                    // Replaces the whole unread set. Observers hear about it only after a
                    // successful fetch.
                    unreadNotifications = notificationsClientApi.getUnReadNotifications().toSet()
                    isLoadingNotifications = false
                    observers.forEach { it.onUnreadNotificationsUpdated() }
                }
            } catch (e: Exception) {
                // The flag is reset, but observers are not told about the failure.
                isLoadingNotifications = false
            }
        }
    }

    fun getNumberOfFailedUnreadPosts(
        groupId: String

    ): Int {
        if (failedNotifications.isEmpty() && failedPostPlacedInGroupNotifications.isEmpty()) {
            return 0
        }

        val numberOfFailedNotifications = failedNotifications.count { it.groupId == groupId }
        // Adds the stored unread count of the first failed group-wide mark for this group to the
        // per-post failures. For example, 2 failed posts plus a stored count of 5 gives 7, and no
        // group entry gives 2.
        return failedPostPlacedInGroupNotifications.find { it.body.groupId == groupId }
            ?.numberOfUnreadPosts?.plus(other = numberOfFailedNotifications) ?: numberOfFailedNotifications
    }

    fun getPushNotificationIds(): List<Int> {
        val notificationIds = mutableListOf<Int>()
        // Only group notifications of the three group-membership types give push ids. Others, and
        // ones without a group id, are skipped.
        unreadNotifications.forEach { notification ->
            val groupId = notification.groupId ?: return@forEach

            notificationIds.addAll(
                when (notification.type) {
                    USER_ADDED_TO_GROUP -> userAddedToGroupPushNotificationIds(groupId)
                    USER_ACCESS_GRANTED_TO_GROUP -> userAccessGrantedToGroupPushNotificationIds(
                        groupId
                    )

                    USER_ACCESS_DENIED_TO_GROUP -> userAccessDeniedToGroupPushNotificationIds(
                        groupId
                    )

                    else -> return@forEach
                }
            )
        }
        // Each type-only hash is the same for every group, so duplicates are removed.
        return notificationIds.distinct()
    }

    fun isRead(post: Post): Boolean {
        // A post whose mark failed still counts as read locally. A failed group-wide mark makes
        // every post in that group count as read.
        return post.isRead ||
                post.postPlacedInGroupNotificationId in failedNotifications.map { it.notificationId } ||
                post.groupId in failedPostPlacedInGroupNotifications.map { it.body.groupId }
    }

    private suspend fun markNotificationsAsRead(
        isFromNotificationCenter: Boolean = false,
        notificationIds: List<String> = emptyList(),
        notificationTypeBodies: List<MarkNotificationTypeAsReadBody> = emptyList()

    ) = session.withAccessToken {
        notificationsClientApi.markAsRead(
            MarkAsReadBody(
                isFromNotificationCenter,
                notificationIds,
                notificationTypeBodies
            )
        )
    }

    suspend fun markFailedNotificationsAsRead() {
        // All pending marks go in one request. The queues are emptied only if it succeeds. On
        // failure they stay as they are for the next call.
        val notificationTypeBodies =
            failedNotificationTypeBodies + failedPostPlacedInGroupNotifications.map { it.body }
        val notificationIds = failedNotifications.map { it.notificationId }
        if (notificationTypeBodies.isEmpty() && notificationIds.isEmpty()) {
            return
        }
        try {
            markNotificationsAsRead(
                notificationIds = notificationIds,
                notificationTypeBodies = notificationTypeBodies
            )
            failedPostPlacedInGroupNotifications = emptyList()
            failedNotifications = emptyList()
            failedNotificationTypeBodies = emptyList()
        } catch (e: Exception) {
        }
    }

    fun markAllGroupNotificationsAsRead(groupId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val types = listOf(
                USER_ADDED_TO_GROUP,
                USER_REQUESTED_ACCESS_TO_GROUP,
                USER_ACCESS_GRANTED_TO_GROUP,
                USER_ACCESS_DENIED_TO_GROUP
            )
            val notificationTypeBodies = types.map { MarkNotificationTypeAsReadBody(it, groupId) }
            // Takes at most one id per type, preferring the unread set and then the loaded list.
            // Types with no match add nothing.
            val notificationIds = types.mapNotNull { type ->
                unreadNotifications.find { it.groupId == groupId && it.type == type }?.id
                    ?: notifications.find { it.group?.id == groupId && it.type == type }?.id
            }
            try {
                // Local state is updated before the request. On failure only the type bodies are
                // queued, not the ids.
                markUnreadNotificationsAsRead(notificationIds)
                markNotificationsAsRead(notificationTypeBodies = notificationTypeBodies)
            } catch (e: Exception) {
                failedNotificationTypeBodies = failedNotificationTypeBodies + notificationTypeBodies
            }
        }
    }

    fun markAllPostsAsReadIfNeeded(group: Group) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Nothing is sent when the group has no unread posts. On failure the count is stored
            // so getNumberOfFailedUnreadPosts can still report it.
            val numberOfUnreadPosts = group.numberOfUnreadPosts
            if (numberOfUnreadPosts <= 0) {
                return@launchWithSupervisorScope
            }
            val body = MarkNotificationTypeAsReadBody(POST_PLACED_IN_GROUP, group.id)
            try {
                markPostPlacedInGroupNotificationsAsRead(group.id)
                observers.forEach { it.onAllPostsInGroupMarkedAsRead(group) }
                markNotificationsAsRead(notificationTypeBodies = listOf(body))
            } catch (e: Exception) {
                failedPostPlacedInGroupNotifications = failedPostPlacedInGroupNotifications +
                        FailedPostPlacedInGroupNotification(body, numberOfUnreadPosts)
            }
        }
    }

    fun markCommentsAsRead(postId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val body = MarkNotificationTypeAsReadBody(COMMENT_ON_POST, groupId = null, postId = postId)
            try {
                markUnreadCommentOnPostNotificationAsRead(postId)
                markNotificationsAsRead(notificationTypeBodies = listOf(body))
            } catch (e: Exception) {
                failedNotificationTypeBodies = failedNotificationTypeBodies + body
            }
        }
    }

    fun markLikesAsRead(postId: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val body = MarkNotificationTypeAsReadBody(POST_LIKED, groupId = null, postId = postId)
            try {
                markUnreadPostLikedNotificationAsRead(postId)
                markNotificationsAsRead(notificationTypeBodies = listOf(body))
            } catch (e: Exception) {
                failedNotificationTypeBodies = failedNotificationTypeBodies + body
            }
        }
    }

    fun markNotificationAsReadFromNotificationCenter() {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Copies the whole unread set so hasUnreadNotifications turns false. Only the
                // listed types get readAt set in the loaded list. A failed request is not queued.
                locallyReadNotifications = unreadNotifications
                val types = listOf(
                    USER_APPROVED,
                    USER_ADDED_TO_GROUP,
                    USER_REQUESTED_ACCESS_TO_GROUP,
                    USER_ACCESS_GRANTED_TO_GROUP,
                    USER_ACCESS_DENIED_TO_GROUP
                )
                notifications = notifications.map { notification ->
                    if (notification.type in types) notification.copy(readAt = now) else notification
                }
                observers.forEach { it.onUnreadNotificationsUpdated() }
                markNotificationsAsRead(isFromNotificationCenter = true)
            } catch (e: Exception) {
            }
        }
    }

    fun markNotificationAsReadIfNeeded(notification: Notification) {
        if (notification.isRead) {
            return
        }
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                markUnreadNotificationsAsRead(listOf(notification.id))
                markNotificationsAsRead(notificationIds = listOf(notification.id))
            } catch (e: Exception) {
                failedNotifications = failedNotifications + FailedNotification(notification.id)
            }
        }
    }

    fun markPostAsReadIfNeeded(post: Post) {
        launchWithSupervisorScope(Dispatchers.IO) {
            if (isRead(post)) {
                return@launchWithSupervisorScope
            }
            val notificationId = post.postPlacedInGroupNotificationId ?: return@launchWithSupervisorScope
            // Skips posts whose notification is already being marked as read by another call
            val isAlreadyBeingMarked = mutexNotificationIdsBeingMarkedAsRead.withLock {
                val isBeingMarked = notificationId in notificationIdsBeingMarkedAsRead
                notificationIdsBeingMarkedAsRead += notificationId
                isBeingMarked
            }
            if (isAlreadyBeingMarked) {
                return@launchWithSupervisorScope
            }
            // Observers are told before the request. A failure is queued for retry rather than
            // reverting the UI.
            observers.forEach { it.onPostMarkedAsRead(post) }
            try {
                markNotificationsAsRead(notificationIds = listOf(notificationId))
            } catch (e: Exception) {
                // Stores the group id so the retry can still work out how many failed unread posts
                // each group has.
                failedNotifications = failedNotifications + FailedNotification(notificationId, post.groupId)
            }
            // The id is released after success or failure, so a later call for the same post can
            // run again.
            mutexNotificationIdsBeingMarkedAsRead.withLock {
                notificationIdsBeingMarkedAsRead -= notificationId
            }
        }
    }

    internal fun markPostPlacedInGroupNotificationsAsRead(groupId: String) {
        val notificationIds = unreadNotifications
            .filter { it.type == POST_PLACED_IN_GROUP && it.groupId == groupId }
            .map { it.id }
        markUnreadNotificationsAsRead(notificationIds)
    }

    internal fun markUnreadCommentOnPostNotificationAsRead(postId: String) {
        // Looks first in the unread set and then in the loaded list. If neither has a match, it
        // returns without changing state or notifying observers.
        val notificationId =
            unreadNotifications.find { it.type == COMMENT_ON_POST && it.postId == postId }?.id
                ?: notifications.find { it.type == COMMENT_ON_POST && it.post?.id == postId }?.id
                ?: return
        markUnreadNotificationsAsRead(listOf(notificationId))
    }

    internal fun markUnreadPostLikedNotificationAsRead(postId: String) {
        val notificationId =
            unreadNotifications.find { it.type == POST_LIKED && it.postId == postId }?.id
                ?: notifications.find { it.type == POST_LIKED && it.post?.id == postId }?.id
                ?: return
        markUnreadNotificationsAsRead(listOf(notificationId))
    }

    internal fun markUnreadNotificationsAsRead(notificationIds: List<String>) {
        unreadNotifications = unreadNotifications.filter { it.id !in notificationIds }.toSet()
        // Ids are removed from both sets so the locally read set never keeps ids that are no
        // longer unread.
        locallyReadNotifications = locallyReadNotifications.filter { it.id !in notificationIds }.toSet()
        notifications = notifications.map { notification ->
            if (notification.id in notificationIds) {
                notification.copy(readAt = DateTime.now())
            } else {
                notification
            }
        }
        observers.forEach { it.onUnreadNotificationsUpdated() }
    }

    fun markUnreadAddedToGroupOrAccessGrantedToGroupNotificationsAsRead(groupId: String) {
        val notificationIds = listOf(USER_ADDED_TO_GROUP, USER_ACCESS_GRANTED_TO_GROUP).mapNotNull { type ->
            unreadNotifications.find { it.groupId == groupId && it.type == type }?.id
                ?: notifications.find { it.group?.id == groupId && it.type == type }?.id
        }
        markUnreadNotificationsAsRead(notificationIds)
    }

    fun markUnreadUserRegisteredNotificationsAsRead() {
        val notificationIds = unreadNotifications
            .filter { it.type == USER_REGISTERED }
            .map { it.id }
        markUnreadNotificationsAsRead(notificationIds)
    }

    fun updateGroupAccessRequestNotifications(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        // Drops access-request notifications for groups that no longer appear in the given list.
        // Other types are kept.
        val groupIds = groupsWithAccessRequests.map { it.id }
        notifications = notifications.filter { notification ->
            when (notification.type) {
                USER_REQUESTED_ACCESS_TO_GROUP -> notification.group?.id in groupIds
                else -> true
            }
        }
    }

    /**
     * Gives two ids: one hashed from the group id joined with the string form of the type, and one
     * from type.value alone. Changing either expression changes the ids the app produces.
     */
    fun userAccessDeniedToGroupPushNotificationIds(groupId: String): List<Int> {
        val type = USER_ACCESS_DENIED_TO_GROUP
        return listOf(
            (groupId + type).hashCode(),
            type.value.hashCode()
        )
    }

    fun userAccessGrantedToGroupPushNotificationIds(groupId: String): List<Int> {
        val type = USER_ACCESS_GRANTED_TO_GROUP
        return listOf(
            (groupId + type).hashCode(),
            type.value.hashCode()
        )
    }

    fun userAddedToGroupPushNotificationIds(groupId: String): List<Int> {
        val type = USER_ADDED_TO_GROUP
        return listOf(
            (groupId + type).hashCode(),
            type.value.hashCode()
        )
    }

    /**
     * groupId is null when the failure came from a notification rather than from a post.
     */
    data class FailedNotification(
        val notificationId: String,
        val groupId: String? = null
    )

    data class FailedPostPlacedInGroupNotification(
        val body: MarkNotificationTypeAsReadBody,
        val numberOfUnreadPosts: Int
    )

    /**
     * Every callback has an empty default, so observers override only what they need.
     */
    interface Observer {
        fun onAllPostsInGroupMarkedAsRead(group: Group) {}

        fun onPostMarkedAsRead(post: Post) {}

        fun onUnreadNotificationsUpdated() {}
    }
}
