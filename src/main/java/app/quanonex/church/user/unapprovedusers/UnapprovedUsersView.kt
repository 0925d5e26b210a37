/*
 * Defines the contract between the unapproved-users screen and its controller. The controller
 * reads state through DataSource and receives user actions through Delegate, and the view exposes
 * navigation plus a suspending confirmation.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser

interface UnapprovedUsersView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Suspends until the user answers the deny prompt; true lets the deny go ahead.
     */
    suspend fun confirmDenyUser(): Boolean
    fun navigateBack()
    fun navigateToNotificationSettingsPage()

    interface DataSource {

        fun deleteUserViewModel(): DeleteUserViewModel?
        fun isLoading(): Boolean
        fun unapprovedUserViewModels(): List<UnapprovedUserListViewModel>
    }

    interface Delegate {

        fun onApproveUserClicked(user: MinimalUser)
        fun onBackButtonClicked()
        fun onDenyUserClicked(user: MinimalUser)
        fun onRefreshUsers()
        fun onSettingsButtonClicked()
        fun onUserClicked(user: MinimalUser)
    }
}
