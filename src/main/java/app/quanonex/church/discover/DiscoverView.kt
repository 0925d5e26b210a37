/*
 * Contract between the discover screen and its controller: the view reads state on demand through
 * a DataSource and reports user actions to a Delegate. Both are nullable properties that may be
 * unset.
 */
package app.quanonex.church.discover

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group

interface DiscoverView : DonkeyView {

    var delegate: Delegate?
    var dataSource: DataSource?

    interface Delegate {

        fun onAccessButtonClicked(group: Group)
        fun onCreateGroupButtonClicked()
        fun onGroupSelected(group: Group)
        fun onRefreshGroups()
        fun onSearchButtonClicked()
        fun onShareDiscoverGroupsInGroupClicked(group: Group)
        fun onUserProfileButtonClicked()
    }

    interface DataSource {

        fun isLoading(): Boolean
        fun viewModels(): List<DiscoverViewModel>
        fun shareDiscoverGroupsUrl(): String
        /**
         * The element type is nullable, so callers must handle null groups in this list.
         */
        fun groupsWithPermissionToCreatePosts(): List<Group?>
        fun canCreateGroups(): Boolean
        fun canSeeGroups(): Boolean
    }
}
