/*
 * Defines the contract between the add-member screen and its logic. The view reads state through
 * DataSource and reports user actions through Delegate. Both are mutable properties set on the
 * view.
 */
package app.quanonex.church.addgroupmember

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel

interface AddGroupMemberView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Nullable, so anything reading it must handle a view with no parameters.
     */
    val parameters: AddGroupMemberParameters?
    fun navigateBack()

    /**
     * Queried by the view for what to show and which actions are enabled.
     */
    interface DataSource {
        fun isNewStartGroup(): Boolean
        fun groupMembers(): List<MinimalUser>
        fun usersFilter(): SearchQueryFilter
        fun hasAddedAllApprovedUsers(): Boolean
        fun isLoading(): Boolean
        fun isCreatingGroupOrAddingGroupMembers(): Boolean
        fun canSearch(): Boolean
        fun canFinish(): Boolean
        fun transitionType(): TransitionType
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
    }

    /**
     * Receives search, selection, removal, finish and back events from the view.
     */
    interface Delegate {
        fun onSearchQueryChanged(query: String)
        fun onUserSelected(user: MinimalUser)
        fun onDeleteGroupMemberSelected(user: MinimalUser)
        fun onFinishButtonClicked()
        fun onBackButtonClicked()
    }
}
