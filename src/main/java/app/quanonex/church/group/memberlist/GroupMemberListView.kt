/*
 * Defines the contract for the member-list screen: the screen reports user actions through
 * delegate and pulls every value it draws from dataSource. Both properties must be assigned before
 * the screen uses them.
 */
package app.quanonex.church.group.memberlist

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel

interface GroupMemberListView : DonkeyView {

    /**
     * Nullable because launch arguments may be absent or unparseable.
     */
    val parameters: GroupMemberListParameters?

    fun navigateBack()

    // region Delegate

    var delegate: Delegate

    interface Delegate {
        fun onBackButtonClicked()
        fun onSearchQueryChanged(query: String)
        fun onMakeGroupAdminButtonClicked(user: MinimalUser)
        fun onDeleteGroupMemberButtonClicked(user: MinimalUser)
        fun onUserSelected(user: MinimalUser)
    }
    //endregion

    // region DataSource

    var dataSource: DataSource

    interface DataSource {
        fun numberOfGroupMembers(): Int
        fun usersFilter(): SearchQueryFilter

        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>

        fun canMakeGroupAdmin(): Boolean
        fun canDeleteGroupMember(): Boolean

        /**
         * While this is true, the implementation hides the empty-state text even when no users are
         * listed.
         */
        fun isLoadingGroupMembers(): Boolean
    }
    //endregion
}
