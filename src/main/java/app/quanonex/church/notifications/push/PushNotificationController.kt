/*
 * Turns incoming push messages into on-screen notifications and app events, and keeps the device
 * token in sync. On construction it registers itself as the service's data source and delegate and
 * starts observing the service's lifecycle. For each message it checks that the user is signed in
 * and reads the "type" entry, then refreshes unread notifications if the main page exists. It then
 * parses the JSON "payload" entry into that type's payload class, asks the service to show or
 * cancel the notification, and posts the payload as a sticky event. Token updates run in the
 * controller's own MainScope, which is cancelled when the service is destroyed.
 */
package app.quanonex.church.notifications.push

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.common.ui.stopObserving
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.push.payloads.CancelNotificationPayload
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.PushNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserApprovedNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload
import app.quanonex.church.notifications.toNotificationType
import app.quanonex.church.repository.SessionRepository

import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import androidx.collection.ArrayMap

/**
 * Serves as the service's data source, delegate and lifecycle observer at once. Its coroutine
 * scope comes from MainScope, so anything it launches runs on the main dispatcher until
 * onServiceDestroy cancels it.
 */
class PushNotificationController(
    private val service: PushNotificationService,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository,
    private val church: Church,
) : PushNotificationService.DataSource,
    PushNotificationService.Delegate,
    ServiceLifecycleObserver,
    CoroutineScope by MainScope() {

    init {
        // Wiring happens during construction, so service callbacks reach this controller as soon
        // as it exists.
        setupService()
    }

    /* Private Methods ====================================================================================================================== */
    private fun setupService() {
        // Both slots point back here, which is how onMessageReceived, onNewTokenReceived and
        // church() get called.
        service.dataSource = this
        service.delegate = this

        //observations
        observe(service)
    }

    /**
     * This is read on every message, so the gate follows the current session rather than the state
     * at construction.
     */
    private fun isSignedIn(): Boolean = sessionRepository.isSignedIn

    private fun loadUnreadNotificationsIfNeeded() {
        // If no main page exists, the reload is skipped entirely and nothing is queued for later.
        if (!service.isMainPageCreated()) return
        notificationRepository.loadUnreadNotifications()
    }

    /* Public Methods ======================================================================================================================= */
    override fun church(): Church = church

    /**
     * Any early return below means no notification is shown and no event is posted. That covers a
     * signed-out user, a missing "type" entry, a type string with no matching NotificationType,
     * and a payload that is absent or fails to parse.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (!isSignedIn()) return

        // If the data is not an ArrayMap this cast throws. getOrDefault with a null default yields
        // null for a missing key, and the "?: return" then ends handling.
        val data = message.data as ArrayMap<String, String>
        val typeJson = data.getOrDefault("type", null) as String? ?: return
        val type = typeJson.toNotificationType() ?: return
        // The reload runs before any payload is parsed, so a message whose payload later fails to
        // parse still triggers it.
        loadUnreadNotificationsIfNeeded()

        // Every branch of the when either assigns this once or returns, so the read at the end
        // always sees a value.
        val eventPayload: PushNotificationPayload

        when (type) {
            NotificationType.USER_REGISTERED -> {
                // A missing "payload" entry gives null, the let block is skipped, and the branch
                // returns.
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    // Malformed JSON throws and is caught below. A literal JSON null makes
                    // fromJson return null. Both cases reach the "?: return".
                    payloadJson?.let { getMoshi().adapter(UserRegisteredNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    // The failure is only printed to the stack trace, with no retry and no
                    // user-visible notice.
                    e.printStackTrace()
                    null
                } ?: return

                service.showUserRegisteredNotification(payload)
                eventPayload = payload
            }

            NotificationType.USER_APPROVED -> {
                // This type carries no payload. An empty payload object is still created so that
                // subscribers receive an event for it.
                val payload = UserApprovedNotificationPayload()
                service.showUserApprovedNotification()
                eventPayload = payload
            }

            NotificationType.USER_ADDED_TO_GROUP -> {
                // Uses the same parse-or-return steps as USER_REGISTERED, differing only in the
                // payload class and the show method.
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(UserAddedToGroupNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showUserAddedToGroupNotification(payload)
                eventPayload = payload
            }

            NotificationType.USER_REQUESTED_ACCESS_TO_GROUP -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(UserRequestedAccessToGroupPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showUserRequestedAccessToGroupNotification(payload)
                eventPayload = payload
            }

            NotificationType.USER_ACCESS_GRANTED_TO_GROUP -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(UserAccessGrantedToGroupNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showUserAccessGrantedToGroupNotification(payload)
                eventPayload = payload
            }

            NotificationType.USER_ACCESS_DENIED_TO_GROUP -> {
                // Denial goes through the same steps as granting but uses its own payload class,
                // so both need separate JSON shapes.
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(UserAccessDeniedToGroupNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showUserAccessDeniedToGroupNotification(payload)
                eventPayload = payload
            }

            NotificationType.POST_PLACED_IN_GROUP -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(PostPlacedInGroupNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showPostPlacedInGroupNotification(payload)
                eventPayload = payload
            }

            // Comments and likes on posts each have their own payload class and show method.
            NotificationType.COMMENT_ON_POST -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(CommentOnPostNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showCommentOnPostNotification(payload)
                eventPayload = payload
            }

            NotificationType.POST_LIKED -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(LikeOnPostNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                service.showLikeOnPostNotification(payload)
                eventPayload = payload
            }

            // CANCEL removes an existing notification instead of showing one, yet its payload is
            // still posted as an event like the others.
            NotificationType.CANCEL -> {
                val payloadJson = (message.data as ArrayMap<String, String>).getOrDefault("payload", null) as String?
                val payload = try {
                    payloadJson?.let { getMoshi().adapter(CancelNotificationPayload::class.java).fromJson(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return

                // Which notification gets removed is decided by the service from the parsed
                // payload.
                service.cancelNotification(payload)
                eventPayload = payload
            }
        }

        // This runs only after a branch has finished without returning. A sticky event is kept
        // after posting, so a subscriber that registers later still gets the latest payload of
        // that class.
        eventPayload.postStickyEvent()
    }

    override fun onNewTokenReceived(token: String) {
        // Runs in this controller's MainScope, so a token update still in flight is cancelled if
        // the service is destroyed first.
        launchWithSupervisorScope {
            sessionRepository.tryUpdateDeviceToken(token)
        }
    }

    override fun onServiceCreate() {
        // Adds nothing beyond the default behaviour.
        super.onServiceCreate()
    }

    override fun onServiceDestroy() {
        super.onServiceDestroy()
        // The scope is cancelled before observation stops, so no token update keeps running after
        // destruction.
        coroutineContext.cancel(null)
        stopObserving(service)
    }
}
