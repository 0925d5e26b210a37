/*
 * Reports whether two notification view models differ in flags that change a row's background.
 * Only pairs of the same one of three model types are compared, each on its own fields. Any other
 * pairing counts as unchanged.
 */
@file:JvmName("NotificationRowViewHolderKt")

package app.quanonex.church.notifications.center.rows

import app.quanonex.church.notifications.center.AppAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.DefaultNotificationViewModel
import app.quanonex.church.notifications.center.GroupAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.NotificationViewModel
import app.quanonex.church.notifications.isRead

/**
 * Gives true only when both models share one of the three types and a compared value differs, so a
 * mixed pair gives false.
 */
fun NotificationViewModel.isBackgroundChanged(otherViewModel: NotificationViewModel): Boolean {
    when {
        this is AppAccessRequestsNotificationViewModel &&
            otherViewModel is AppAccessRequestsNotificationViewModel -> {
            // Equal flags fall out of the when and reach the final false.
            if (this.hasGroupAccessRequests != otherViewModel.hasGroupAccessRequests) return true
        }

        this is GroupAccessRequestsNotificationViewModel &&
            otherViewModel is GroupAccessRequestsNotificationViewModel -> {
            if (this.hasAppAccessRequests != otherViewModel.hasAppAccessRequests) return true
        }

        this is DefaultNotificationViewModel &&
            otherViewModel is DefaultNotificationViewModel -> {

            // The section position flags are checked before read state; for example, the same
            // position with read versus unread gives true.
            return when {
                this.isFirstInSection != otherViewModel.isFirstInSection -> true

                this.isLastInSection != otherViewModel.isLastInSection -> true

                this.notification.isRead != otherViewModel.notification.isRead -> true

                else -> false
            }
        }
    }
    // Reached for mixed or unlisted types, and for equal flags in the two access request branches.
    return false
}
