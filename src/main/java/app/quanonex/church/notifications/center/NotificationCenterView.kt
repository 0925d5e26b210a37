/*
 * Contract between the notification center screen and its controller: the view reports back,
 * settings, row clicks, load-more and refresh through Delegate, reads loading state and rows from
 * DataSource, and exposes navigation calls.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.donkey.DonkeyView

interface NotificationCenterView : DonkeyView {

    var delegate: Delegate?
    var dataSource: DataSource?

    fun navigateToUnapprovedUsersPage()
    fun navigateToGroupAccessRequestsPage()
    fun navigateToNotificationSettingsPage()

    fun navigateBack()

    interface Delegate {
        fun onBackButtonClicked()
        fun onSettingsButtonClicked()
        fun onNotificationClicked(notificationViewModel: NotificationViewModel)
        fun onLoadMore()
        fun onRefreshNotification()
    }

    interface DataSource {
        fun isLoading(): Boolean
        fun notificationViewModels(): List<NotificationViewModel>
    }
}
