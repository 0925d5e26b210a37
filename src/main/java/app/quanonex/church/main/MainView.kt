/*
 * Defines the contract between the main screen and its presenter. The view exposes launch inputs:
 * a deep link, notification flags and payloads, and MainParameters. It reads its state through
 * DataSource and reports tab choices through Delegate.
 */
package app.quanonex.church.main

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Church
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload

interface MainView : DonkeyView {

    val deepLinkUri: Uri?
    var dataSource: DataSource
    /**
     * Both dataSource and delegate are var, so they can be assigned after the view is created.
     */
    var delegate: Delegate

    val isFromUserRegisteredNotification: Boolean
    val isFromApprovedNotification: Boolean
    val userAddedToGroupNotificationPayload: UserAddedToGroupNotificationPayload?
    val userAccessGrantedToGroupNotificationPayload: UserAccessGrantedToGroupNotificationPayload?
    val userAccessDeniedToGroupNotificationPayload: UserAccessDeniedToGroupNotificationPayload?
    val parameters: MainParameters

    fun navigateToCreateProfilePage()

    /**
     * Tabs of the main screen; MainParameters uses MY_CHURCH as the default active tab.
     */
    enum class Tab {
        MY_CHURCH,
        CALENDAR,
        GIVING,
        CHURCH_MEMBER_LIST,
        DISCOVER
    }

    /** Provides access to the presenter's data. */
    interface DataSource {
        fun church(): Church?
        fun activeTab(): Tab
        fun hasUnapprovedUsers(): Boolean
        fun hasUnreadPosts(): Boolean
        fun isTabEnabled(tab: Tab): Boolean
    }

    /**
     * Used for sending action events to the presenter.
     */
    interface Delegate {
        fun onTabSelected(tab: Tab)
    }
}
