package app.quanonex.church.user.list

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Church
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.DeleteUserViewModel
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.unapprovedusers.UnapprovedUserListViewModel

interface UserListView : DonkeyView {

    enum class UserListTab(val value: Int) {
        APPROVED(0),
        UNAPPROVED(1)
    }

    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Delegates the confirmation for deleting a user to the view.
     */
    suspend fun confirmDeleteUser(): Boolean

    interface DataSource {
        fun church(): Church
        fun deleteUserViewModel(): DeleteUserViewModel?
        fun unapprovedUserListViewModels(): List<UnapprovedUserListViewModel>
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
        fun usersFilter(): SearchQueryFilter
        fun activeTab(): UserListTab
        fun isLoading(): Boolean
        fun canSeeUsers(): Boolean
        fun canApproveOrDenyUsers(): Boolean
        fun canDeleteUser(user: MinimalUser): Boolean
        fun canSearch(): Boolean
    }

    interface Delegate {
        /**
         * Method that the delegate will call when the user approves a user account
         */
        fun onApproveUserButtonClicked(user: MinimalUser)

        /**
         * Method that the delegate will call when selecting a user from the list
         */
        fun onUserSelected(user: MinimalUser)

        /**
         * Method that the delegate will call when the user clicked on the user profile button
         */
        fun onUserProfileButtonClicked()

        /**
         * Method that the delegate will call when the user wants to deny a user account
         */
        fun onDenyUserButtonClicked(user: MinimalUser)

        /**
         * Method that the delegate will call when the users should be refreshed
         */
        fun onRefreshUsers()

        /**
         * Method that the delegate will call when the search query has changed
         */
        fun onSearchQueryChanged(query: String)

        /**
         * Method that the delegate will call if the user clicks on the 'Delete User' button
         */
        fun onDeleteUserButtonClicked(user: MinimalUser)

        /**
         * Method that the delegate will call when switching tabs
         */
        fun onTabSelected(userListTab: UserListTab)
    }
}
