/*
 * Contract between the access-requests screen and its controller. The view pulls rows and loading
 * state from a DataSource and reports taps and refresh to a Delegate. It also offers navigation
 * and a suspending confirmation before a deny.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.MinimalUser

interface GroupAccessRequestsView : DonkeyView {

    // ---------------------------------------------------------------------------------------------
    // Data Source
    // ---------------------------------------------------------------------------------------------

    interface DataSource {
        /**
         * Rows in display order, with each group name row followed by that group's request rows.
         */
        fun groupAccessRequestViewModels(): List<GroupAccessRequestsViewModel>
        fun isLoading(): Boolean
    }

    /**
     * Suspends until the user answers. True means the deny request should go ahead.
     */
    suspend fun confirmDenyAccess(firstName: String, lastName: String): Boolean

    var dataSource: DataSource

    // ---------------------------------------------------------------------------------------------
    // Delegate
    // ---------------------------------------------------------------------------------------------

    interface Delegate {
        fun onBackButtonClicked()
        fun onDenyButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel)
        fun onGrantAccessButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel)
        fun onMemberClicked(user: MinimalUser)
        fun onRefresh()
        fun onSettingsButtonClicked()
    }

    var delegate: Delegate

    fun navigateBack()
    fun navigateToNotificationSettingsPage()
}
