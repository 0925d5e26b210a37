/*
 * Turns push payloads into system notifications and removes them again when the content they refer
 * to is deleted. Firebase messages and new tokens are passed to the delegate, and the show and
 * cancel methods below receive parsed payloads. Each show method builds a title and body, posts
 * one child notification and, on Android 7.0 and later, mostly also a group summary. Both go
 * through one of two showNotification overloads, which wrap an Intent to a screen in a back-stack
 * PendingIntent. Ids come from hashCodes of server ids, so a repeat post with the same id replaces
 * the earlier one, and cancelNotification finds notifications by id and group key.
 */
package app.quanonex.church.notifications.push

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.Keep
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import app.quanonex.church.Application
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.Intent
import app.quanonex.church.common.extension.android.defaultNotificationBuilder
import app.quanonex.church.common.extension.android.notificationManager
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.core.contains
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.extension.os.isAndroidNougatOrLater
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.mvc.BaseNotificationService
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.model.drawable
import app.quanonex.church.model.notificationIconResId
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.push.payloads.CancelNotificationPayload
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.name
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.creatorName
import app.quanonex.church.notifications.push.payloads.PushNotificationGroup
import app.quanonex.church.notifications.push.payloads.notificationId
import app.quanonex.church.notifications.push.payloads.groupNotificationId
import app.quanonex.church.notifications.push.payloads.PushNotificationPost
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.post.PostType
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.post.detail.PostDetailViewImpl

import com.google.firebase.messaging.RemoteMessage

import kotlin.reflect.KClass

class PushNotificationServiceImpl : BaseNotificationService(), PushNotificationService {

    @Keep
    companion object {
        const val ADMIN_NOTIFICATION_CHANNEL_ID = "ADMIN_NOTIFICATION_CHANNEL_ID"
        const val COMMENT_NOTIFICATION_CHANNEL_ID = "COMMENT_NOTIFICATION_CHANNEL_ID"
        const val EXTRA_USER_ACCESS_DENIED_TO_GROUP = "EXTRA_USER_ACCESS_DENIED_TO_GROUP"
        const val EXTRA_USER_ACCESS_GRANTED_TO_GROUP = "EXTRA_USER_ACCESS_GRANTED_TO_GROUP"
        const val EXTRA_ADDED_TO_GROUP = "EXTRA_ADDED_TO_GROUP"
        const val OTHER_NOTIFICATION_CHANNEL_ID = "OTHER_NOTIFICATION_CHANNEL_ID"
        const val POST_LIKE_NOTIFICATION_CHANNEL_ID = "POST_LIKE_NOTIFICATION_CHANNEL_ID"
        const val POST_NOTIFICATION_CHANNEL_ID = "POST_NOTIFICATION_CHANNEL_ID"
    }

    /**
     * Must be assigned before any show method runs, because notificationIconResId reads it on
     * every access and a lateinit read before assignment throws.
     */
    override lateinit var dataSource: PushNotificationService.DataSource

    /**
     * Must be assigned before Firebase delivers a message or token, since onMessageReceived and
     * onNewToken forward to it without a check.
     */
    override lateinit var delegate: PushNotificationService.Delegate

    /**
     * A getter, not a stored value, so the icon follows whatever church dataSource returns at the
     * moment each notification is built.
     */
    private val notificationIconResId get() = dataSource.church().appType.notificationIconResId

    /**
     * FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_ONE_SHOT alone.
     * FLAG_ONE_SHOT lets each content intent fire once.
     */
    private val pendingIntentFlags get() = if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT

    /**
     * The when is exhaustive over the three PostType values, so adding a post type fails to
     * compile here until it gets a title. User posts name the creator and the group. Group and
     * feed posts name only the group.
     */
    private fun getPostPlacedInGroupTitle(group: PushNotificationGroup, post: PushNotificationPost) = when (post.type) {
        PostType.USER -> getString(R.string.post_group_notification_title_user, post.creatorName(this), group.name)
        PostType.GROUP, PostType.FEED -> getString(R.string.post_group_notification_title, group.name)
    }

    /**
     * Unlike getPostPlacedInGroupTitle, this uses else, so any non-USER post type, including a
     * future one, gets the group-only title.
     */
    private fun getUserTaggedInPostTitle(group: PushNotificationGroup, post: PushNotificationPost) = when (post.type) {
        PostType.USER -> getString(R.string.user_tagged_in_post_notification_title_user, post.creatorName(this), group.name)
        else -> getString(R.string.user_tagged_in_post_notification_title, group.name)
    }

    /**
     * Overload for screens that read plain intent extras. Callers pick it over the parameters
     * overload by naming the extras argument. The id is used both as the PendingIntent request
     * code and as the notification id, so it decides which earlier notification is replaced.
     */
    private fun <T : BaseActivity> showNotification(
            id: Int,
            activityClass: KClass<T>,
            notificationType: NotificationType,
            notificationBuilder: NotificationCompat.Builder,
            extras: Map<String, Any?> = emptyMap(),
            flags: Int? = null
    ) {
        // Notifications are only visible when user has explicitly granted the POST_NOTIFICATIONS permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, nothing is posted, no intent is built and no error is
            // raised. The caller's summary call then returns here too.
            return
        }
        // The map + keeps the right-hand entry on a key clash, so the notification type extra
        // always wins over a same-named key in extras.
        val intent = Intent(activityClass, notificationType.value, extras + (MainViewImpl.EXTRA_NOTIFICATION_TYPE to notificationType.value), flags)
        val stackBuilder = TaskStackBuilder.create(this)
        (intent.component ?: intent.resolveActivity(packageManager))?.let(stackBuilder::addParentStack)
        stackBuilder.addNextIntent(intent)
        // Request codes differ per notification id, so two visible notifications keep separate
        // PendingIntents with their own extras.
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(id, pendingIntentFlags))
        // Posting with an id that is already shown replaces that notification in place. Updates
        // and shared summaries rely on this.
        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * Overload for screens that take a JSON parameters string. It is chosen by naming the
     * parameters argument, and parameters = null still selects this one. Unlike the other
     * overload, the only extra besides the parameters is the notification type.
     */
    private fun <T : BaseActivity> showNotification(
            id: Int,
            activityClass: KClass<T>,
            notificationType: NotificationType,
            notificationBuilder: NotificationCompat.Builder,
            parameters: String? = null,
            flags: Int? = null
    ) {
        // Notifications are only visible when user has explicitly granted the POST_NOTIFICATIONS permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // putParameters attaches the JSON string after the type extra has been set.
        val intent = Intent(activityClass, notificationType.value, mapOf(MainViewImpl.EXTRA_NOTIFICATION_TYPE to notificationType.value), flags).putParameters(parameters)
        val stackBuilder = TaskStackBuilder.create(this)
        (intent.component ?: intent.resolveActivity(packageManager))?.let(stackBuilder::addParentStack)
        stackBuilder.addNextIntent(intent)
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(id, pendingIntentFlags))
        notificationManager.notify(id, notificationBuilder.build())
    }

    /**
     * Matches each action string exactly. An unknown action falls through the when and cancels
     * nothing. The ids rebuilt here must use the same formulas as the show methods, or the wrong
     * notification, or none, is cancelled.
     */
    override fun cancelNotification(payload: CancelNotificationPayload) {
        when (payload.action) {
            "POST_DELETED" -> {
                // Post notifications are posted with id post.id.hashCode(). A null postId gives 0
                // here, but the postId!! filter below then throws.
                val postNotificationId = payload.postId?.hashCode() ?: 0
                // Collected before anything is cancelled. The post's own id is filtered out, so
                // the count does not depend on whether that cancel has already landed. Requires a
                // non-null groupId.
                val groupNotifications = notificationManager
                        .activeNotifications
                        .filter { it.groupKey.contains(payload.groupId!!) && it.id != postNotificationId }
                // Comment and like notifications for the post use the group key groupId_postId, so
                // a match on postId finds them, together with their summaries.
                val postNotifications = notificationManager
                        .activeNotifications
                        .filter { it.groupKey.contains(payload.postId!!) }
                // Cancelling an id that is not showing does nothing, so this is harmless when the
                // post notification was already dismissed.
                notificationManager.cancel(postNotificationId)
                // A single remaining notification is the group summary, which is removed as well
                if (groupNotifications.size == 1) {
                    groupNotifications.forEach { notificationManager.cancel(it.id) }
                }
                // Runs after the group check, so comments and likes of the deleted post are
                // removed whether or not the group summary was.
                postNotifications.forEach { notificationManager.cancel(it.id) }
            }
            "COMMENT_DELETED" -> {
                // Mirrors showCommentOnPostNotification, which uses comment.id.hashCode() as the
                // id.
                val commentsNotificationId = payload.commentId?.hashCode() ?: 0
                // Comment notifications are grouped under groupId_postId, so matching on postId
                // finds the rest of that post's thread. Requires a non-null postId.
                val commentsNotifications = notificationManager
                        .activeNotifications
                        .filter { it.groupKey.contains(payload.postId!!) && it.id != commentsNotificationId }
                notificationManager.cancel(commentsNotificationId)
                // A single remaining notification is the group summary, which is removed as well
                if (commentsNotifications.size == 1) {
                    commentsNotifications.forEach { notificationManager.cancel(it.id) }
                }
            }
            "GROUP_DELETED" -> {
                // Catches post notifications grouped by groupId and comment and like notifications
                // grouped by groupId_postId, because both keys contain the group id. Requires a
                // non-null groupId.
                notificationManager
                        .activeNotifications
                        .filter { it.groupKey.contains(payload.groupId!!) }
                        .forEach { notificationManager.cancel(it.id) }
            }
            "POST_LIKE_REMOVED" -> {
                // Mirrors the like id in showLikeOnPostNotification, postId followed by the
                // liker's id, so userId must be that liker's id for the match to hit. For example,
                // postId "p1" and userId "u7" give "p1u7".hashCode().
                val likeNotificationId = (payload.postId + payload.userId).hashCode()
                // Likes share the groupId_postId key with comments, so this count also includes
                // comment notifications for the same post. The summary is then only removed when
                // nothing else of that post is left.
                val likesNotifications = notificationManager
                        .activeNotifications
                        .filter { it.groupKey.contains(payload.postId!!) && it.id != likeNotificationId }
                notificationManager.cancel(likeNotificationId)
                // A single remaining notification is the group summary, which is removed as well
                if (likesNotifications.size == 1) {
                    likesNotifications.forEach { notificationManager.cancel(it.id) }
                }
            }
        }
    }

    /**
     * Assumes the process's application object is the app's Application class, otherwise the cast
     * throws.
     */
    override fun isMainPageCreated() = (application as Application).isMainActivityCreated

    /**
     * Runs on every service creation. Creating a channel whose id already exists is allowed and
     * does not duplicate it. NotificationManagerCompat skips channel creation below Android 8.0.
     */
    override fun onCreate() {
        super.onCreate()
        // The channels the notifications of this service are shown in
        listOf(
            ADMIN_NOTIFICATION_CHANNEL_ID to R.string.notification_channel_admin,
            COMMENT_NOTIFICATION_CHANNEL_ID to R.string.notification_channel_comment,
            OTHER_NOTIFICATION_CHANNEL_ID to R.string.notification_channel_other,
            POST_LIKE_NOTIFICATION_CHANNEL_ID to R.string.notification_channel_post_like,
            POST_NOTIFICATION_CHANNEL_ID to R.string.notification_channel_post
        ).forEach { (channelId, nameResId) ->
            notificationManager.createNotificationChannel(
                NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(nameResId)).build()
            )
        }
    }

    /**
     * Parsing and routing of the message are left to the delegate, which then calls back into the
     * show or cancel methods.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        delegate.onMessageReceived(message)
    }

    /**
     * Forwarded unchanged, so storing or uploading the token is up to the delegate.
     */
    override fun onNewToken(token: String) {
        delegate.onNewTokenReceived(token)
    }

    /**
     * Posts one notification per comment, with id comment.id.hashCode(). On Android 7.0 and later
     * it adds a per-post summary in the group groupId_postId.
     */
    override fun showCommentOnPostNotification(payload: CommentOnPostNotificationPayload) {
        // Positional destructuring, so reordering the payload's properties silently swaps these
        // values.
        val (group, post, comment, includeGroupName, updateOnly) = payload
        val commentNotificationAlreadyExists = notificationManager
                .activeNotifications
                .any { it.id == comment.id.hashCode() }
        // An update for a comment whose notification is no longer showing is dropped, so edits do
        // not bring back a dismissed notification.
        if (updateOnly && !commentNotificationAlreadyExists) return
        val title = if (includeGroupName) {
            getString(R.string.comment_notification_title, comment.creatorName(this), group.name)
        } else {
            getString(R.string.comment_notification_title_user, comment.creatorName(this))
        }
        val body = comment.message
        // The group key groupId_postId here is what cancelNotification searches for on comment and
        // post deletion. For example, group "g1" and post "p9" give "g1_p9". The commentId lets
        // the detail screen target the comment.
        showNotification(
                id = comment.id.hashCode(),
                activityClass = PostDetailViewImpl::class,
                notificationType = NotificationType.COMMENT_ON_POST,
                notificationBuilder = defaultNotificationBuilder(
                        notificationChannelId = COMMENT_NOTIFICATION_CHANNEL_ID,
                        icon = notificationIconResId,
                        title = title,
                        body = body,
                        group = group.id + "_" + post.id
                ),
                parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                        PostDetailParameters(
                                postId = post.id,
                                groupId = group.id,
                                postType = post.type,
                                commentId = comment.id,
                                isFromPushNotification = true
                        )
                )
        )
        // Group summaries need Android 7.0 or later. The summary id is the hashCode of the same
        // group key, for example "g1_p9".hashCode(), so each new comment on a post replaces one
        // summary. Its intent omits commentId and opens the post as a whole.
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = (group.id + "_" + post.id).hashCode(),
                    activityClass = PostDetailViewImpl::class,
                    notificationType = NotificationType.COMMENT_ON_POST,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = COMMENT_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = group.id + "_" + post.id,
                            isSummary = true
                    ),
                    parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                            PostDetailParameters(
                                    postId = post.id,
                                    groupId = group.id,
                                    postType = post.type,
                                    isFromPushNotification = true
                            )
                    )
            )
        }
    }

    /**
     * The title is the liker's name and the body is the like button's label, so the like type is
     * shown only through the large icon.
     */
    override fun showLikeOnPostNotification(payload: LikeOnPostNotificationPayload) {
        val title = payload.likeCreator.name
        val body = getString(R.string.like_button_like)
        // One notification per liker per post. The same user liking again replaces it, and
        // cancelNotification rebuilds this id for POST_LIKE_REMOVED.
        val notificationId = (payload.postId + payload.likeCreator.id).hashCode()
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = POST_LIKE_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = title,
                body = body,
                group = payload.groupId + "_" + payload.postId
        )
        // The large icon is a bitmap decoded from the like type's drawable resource.
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, payload.likeType.drawable))
        showNotification(
                id = notificationId,
                activityClass = PostDetailViewImpl::class,
                notificationType = NotificationType.POST_LIKED,
                notificationBuilder = notificationBuilder,
                parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                        PostDetailParameters(
                                postId = payload.postId,
                                groupId = payload.groupId,
                                isFromPushNotification = true
                        )
                )
        )
        // The summary shares the groupId_postId key and hash-derived id pattern used for comments,
        // but it is posted on the like channel.
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = (payload.groupId + "_" + payload.postId).hashCode(),
                    activityClass = PostDetailViewImpl::class,
                    notificationType = NotificationType.POST_LIKED,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = POST_LIKE_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = payload.groupId + "_" + payload.postId,
                            isSummary = true
                    ),
                    parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                            PostDetailParameters(
                                    postId = payload.postId,
                                    groupId = payload.groupId,
                                    isFromPushNotification = true
                            )
                    )
            )
        }
    }

    /**
     * The isUpdate path only refreshes a notification that is still showing. New posts are grouped
     * by group id, with one summary per group.
     */
    override fun showPostPlacedInGroupNotification(payload: PostPlacedInGroupNotificationPayload) {
        val (post, group, isUserTagged, isUpdate) = payload
        val postNotificationAlreadyExists = notificationManager
                .activeNotifications
                .any { it.id == post.id.hashCode() }
        // An edit to a post whose notification is gone is dropped rather than shown as new.
        if (isUpdate && !postNotificationAlreadyExists) return
        // Tagged posts get the tagging wording instead of the placed-in-group wording.
        val title = if (!isUserTagged) getPostPlacedInGroupTitle(group, post) else getUserTaggedInPostTitle(group, post)
        // A blank user post falls back to a default line. A blank group or feed post gets a null
        // body, so only the title shows.
        val body = when (post.type) {
            PostType.USER -> if (post.message.isNotNullOrBlank()) post.message else getString(R.string.post_user_default_message)
            PostType.GROUP, PostType.FEED -> if (post.message.isNotNullOrBlank()) post.message else null
        }
        // The group key is the bare group id, which cancelNotification matches for POST_DELETED
        // and GROUP_DELETED. isUpdate is passed on to the builder for updates.
        showNotification(
                id = post.id.hashCode(),
                activityClass = PostDetailViewImpl::class,
                notificationType = NotificationType.POST_PLACED_IN_GROUP,
                notificationBuilder = defaultNotificationBuilder(
                        notificationChannelId = POST_NOTIFICATION_CHANNEL_ID,
                        icon = notificationIconResId,
                        title = title,
                        body = body,
                        group = group.id,
                        isSummary = null,
                        isUpdate = isUpdate
                ),
                parameters = getMoshi().adapter(PostDetailParameters::class.java).toJson(
                        PostDetailParameters(
                                postId = post.id,
                                groupId = group.id,
                                postType = post.type,
                                isFromPushNotification = true
                        )
                )
        )
        // The summary is posted only with the first notification for this post, not on updates.
        // Unlike the post itself, it opens the main screen with the group id in MainParameters.
        if (!postNotificationAlreadyExists && isAndroidNougatOrLater()) {
            showNotification(
                    id = group.notificationId,
                    activityClass = MainViewImpl::class,
                    notificationType = NotificationType.POST_PLACED_IN_GROUP,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = POST_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = group.id,
                            isSummary = true
                    ),
                    parameters = getMoshi().adapter(MainParameters::class.java).toJson(
                            MainParameters(postPlacedInGroupId = group.id)
                    )
            )
        }
    }

    /**
     * Denials have no title. The whole payload is serialized to JSON into an extra, and the map
     * overload adds the notification type next to it.
     */
    override fun showUserAccessDeniedToGroupNotification(payload: UserAccessDeniedToGroupNotificationPayload) {
        val body = getString(R.string.notification_user_access_denied_to_group, payload.groupName)
        val notificationType = NotificationType.USER_ACCESS_DENIED_TO_GROUP
        // All denial notifications share the group key taken from the type's value, so they stack
        // under one summary.
        val groups = notificationType.value
        val extras = mapOf(EXTRA_USER_ACCESS_DENIED_TO_GROUP to getMoshi().adapter(UserAccessDeniedToGroupNotificationPayload::class.java).toJson(payload))
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = null,
                body = body,
                group = groups
        )
        showNotification(
                id = payload.notificationId,
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = notificationBuilder,
                extras = extras
        )
        // The summary id is derived from the type's value, so every denial replaces the same
        // single summary.
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = notificationType.value.hashCode(),
                    activityClass = MainViewImpl::class,
                    notificationType = notificationType,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = null,
                            body = body,
                            group = groups,
                            isSummary = true
                    ),
                    extras = extras
            )
        }
    }

    /**
     * Uses the same pattern as the denial method, but with a title and a body built from the
     * user's names and the group name.
     */
    override fun showUserAccessGrantedToGroupNotification(payload: UserAccessGrantedToGroupNotificationPayload) {
        val title = getString(R.string.notification_user_access_granted_to_group)
        val body = getString(R.string.notification_user_access_granted_to_group_body, payload.userFirstName, payload.userLastName, payload.groupName)
        val notificationType = NotificationType.USER_ACCESS_GRANTED_TO_GROUP
        val groups = notificationType.value
        // The payload is carried as JSON under its own extra key, so the main screen can rebuild
        // it from the intent.
        val extras = mapOf(EXTRA_USER_ACCESS_GRANTED_TO_GROUP to getMoshi().adapter(UserAccessGrantedToGroupNotificationPayload::class.java).toJson(payload))
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = title,
                body = body,
                group = groups
        )
        showNotification(
                id = payload.notificationId,
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = notificationBuilder,
                extras = extras
        )
        // There is one summary for all grants, because its id is the hashCode of the type's value.
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = notificationType.value.hashCode(),
                    activityClass = MainViewImpl::class,
                    notificationType = notificationType,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = groups,
                            isSummary = true
                    ),
                    extras = extras
            )
        }
    }

    /**
     * The group key here is the enum's toString(), while the summary id is built from its value.
     */
    override fun showUserAddedToGroupNotification(payload: UserAddedToGroupNotificationPayload) {
        val title = getString(R.string.notification_added_to_group)
        val body = getString(R.string.notification_added_to_group_body, payload.admin.name, payload.group.name)
        val notificationType = NotificationType.USER_ADDED_TO_GROUP
        val groups = notificationType.toString()
        // The payload, including the admin and the group, is sent as JSON under
        // EXTRA_ADDED_TO_GROUP.
        val extras = mapOf(EXTRA_ADDED_TO_GROUP to getMoshi().adapter(UserAddedToGroupNotificationPayload::class.java).toJson(payload))
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = title,
                body = body,
                group = groups
        )
        showNotification(
                id = payload.notificationId,
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = notificationBuilder,
                extras = extras
        )
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = notificationType.value.hashCode(),
                    activityClass = MainViewImpl::class,
                    notificationType = notificationType,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = groups,
                            isSummary = true
                    ),
                    extras = extras
            )
        }
    }

    /**
     * The id is fixed, taken from the type, so a repeat approval replaces the earlier notification
     * instead of adding one. No group or summary is set, and it goes to the admin channel.
     */
    override fun showUserApprovedNotification() {
        showNotification(
                id = NotificationType.USER_APPROVED.value.hashCode(),
                activityClass = MainViewImpl::class,
                notificationType = NotificationType.USER_APPROVED,
                notificationBuilder = defaultNotificationBuilder(
                        notificationChannelId = ADMIN_NOTIFICATION_CHANNEL_ID,
                        icon = notificationIconResId,
                        title = getString(R.string.notification_user_approved_title),
                        body = getString(R.string.notification_user_approved_body)
                ),
                parameters = null
        )
    }

    /**
     * Registrations are grouped under the type's toString() on the admin channel and open the main
     * screen without parameters.
     */
    override fun showUserRegisteredNotification(payload: UserRegisteredNotificationPayload) {
        val title = getString(R.string.notification_user_registered)
        val body = getString(R.string.notification_user_registered_body, payload.name)
        val notificationType = NotificationType.USER_REGISTERED
        val groups = notificationType.toString()
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = ADMIN_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = title,
                body = body,
                group = groups
        )
        // Each registration is a separate child, keyed by the payload's notificationId.
        showNotification(
                id = payload.notificationId,
                activityClass = MainViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = notificationBuilder,
                parameters = null
        )
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = notificationType.value.hashCode(),
                    activityClass = MainViewImpl::class,
                    notificationType = notificationType,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = ADMIN_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = title,
                            body = body,
                            group = groups,
                            isSummary = true
                    ),
                    parameters = null
            )
        }
    }

    /**
     * Requests are grouped per group id, so requests for different groups stack separately and
     * each group gets its own summary.
     */
    override fun showUserRequestedAccessToGroupNotification(payload: UserRequestedAccessToGroupPayload) {
        val body = getString(R.string.notification_requested_access_to_group_body, payload.userFirstName, payload.userLastName, payload.groupName)
        val notificationType = NotificationType.USER_REQUESTED_ACCESS_TO_GROUP
        val groups = payload.groupId
        // Despite its name, this is the JSON parameters string for the group detail screen, so the
        // parameters overload is used below.
        val extras = getMoshi().adapter(GroupDetailParameters::class.java).toJson(
                GroupDetailParameters(
                        groupId = payload.groupId,
                        isFromPushNotification = true
                )
        )
        val notificationBuilder = defaultNotificationBuilder(
                notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                icon = notificationIconResId,
                title = null,
                body = body,
                group = groups
        )
        showNotification(
                id = payload.notificationId,
                activityClass = GroupDetailViewImpl::class,
                notificationType = notificationType,
                notificationBuilder = notificationBuilder,
                parameters = extras
        )
        // The summary id comes from the payload's groupNotificationId, one per group, and it opens
        // the same group detail screen as the child.
        if (isAndroidNougatOrLater()) {
            showNotification(
                    id = payload.groupNotificationId,
                    activityClass = GroupDetailViewImpl::class,
                    notificationType = notificationType,
                    notificationBuilder = defaultNotificationBuilder(
                            notificationChannelId = OTHER_NOTIFICATION_CHANNEL_ID,
                            icon = notificationIconResId,
                            title = null,
                            body = body,
                            group = groups,
                            isSummary = true
                    ),
                    parameters = extras
            )
        }
    }

}
