/*
 * Defines the contract between a push-receiving service and the object that handles its messages.
 * The service holds a delegate, which it calls with each received message and each new token, and
 * a data source, which it asks for the Church. In the other direction, it offers a check for
 * whether the main page exists and one method per notification kind to display it, plus one to
 * cancel. Extending ObservableLifecycleService lets the handler observe the service's create and
 * destroy events.
 */
package app.quanonex.church.notifications.push

import app.quanonex.church.common.ui.ObservableLifecycleService
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.push.payloads.CancelNotificationPayload
import app.quanonex.church.notifications.push.payloads.CommentOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.LikeOnPostNotificationPayload
import app.quanonex.church.notifications.push.payloads.PostPlacedInGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRegisteredNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserRequestedAccessToGroupPayload

import com.google.firebase.messaging.RemoteMessage

interface PushNotificationService : ObservableLifecycleService {
    /**
     * These non-null slots are assigned by PushNotificationController when it is set up.
     */
    var delegate: Delegate
    var dataSource: DataSource

    //================================================
    // regions: DataSource
    //================================================

    interface DataSource {
        /**
         * Supplies the Church the service works with.
         */
        fun church(): Church
    }

    //================================================
    // regions: Delegate
    //================================================

    interface Delegate {
        /**
         * Receives each incoming RemoteMessage. The controller reads its "type" and "payload" data
         * entries.
         */
        fun onMessageReceived(message: RemoteMessage)
        /**
         * Receives a new device token. The controller forwards it to the session repository.
         */
        fun onNewTokenReceived(token: String)
    }

    //================================================
    // regions: Service
    //================================================

    fun isMainPageCreated(): Boolean

    /**
     * Each show method matches one NotificationType. showUserApprovedNotification takes no payload
     * because that type carries none.
     */
    fun showUserRegisteredNotification(payload: UserRegisteredNotificationPayload)
    fun showUserApprovedNotification()
    fun showUserAddedToGroupNotification(payload: UserAddedToGroupNotificationPayload)
    fun showUserRequestedAccessToGroupNotification(payload: UserRequestedAccessToGroupPayload)
    fun showUserAccessGrantedToGroupNotification(payload: UserAccessGrantedToGroupNotificationPayload)
    fun showUserAccessDeniedToGroupNotification(payload: UserAccessDeniedToGroupNotificationPayload)
    fun showPostPlacedInGroupNotification(payload: PostPlacedInGroupNotificationPayload)
    fun showCommentOnPostNotification(payload: CommentOnPostNotificationPayload)
    fun showLikeOnPostNotification(payload: LikeOnPostNotificationPayload)
    /**
     * Handles the CANCEL type by removing a notification rather than displaying one.
     */
    fun cancelNotification(payload: CancelNotificationPayload)
}
