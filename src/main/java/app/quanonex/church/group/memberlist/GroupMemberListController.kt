/*
 * Runs a group's member list screen, acting as the view's data source and delegate and keeping the
 * group's approved members as list view models, both grouped by alphabetic key and filtered by the
 * current search query. On view creation it registers as a group repository observer and builds
 * both lists on an IO coroutine. Member updates and query changes rebuild the lists and ask the
 * view to refresh. Delete and make-admin actions go to the model, and any exception goes to
 * onErrorOccurred.
 */
package app.quanonex.church.group.memberlist

import android.content.res.Resources
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupModel
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.model.toMinimalUser
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.GroupRepositorySubject
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import app.quanonex.church.user.detail.UserDetailParameters
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers

class GroupMemberListController(
    private val model: GroupModel,
    private val view: GroupMemberListView,
    private val groupRepositorySubject: GroupRepositorySubject,
    private val userDetailRepository: UserDetailRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GroupMemberListView.Delegate, GroupMemberListView.DataSource, GroupRepository.Observer {

    /**
     * Every assignment is copied into model.group, so model calls act on the same group as this
     * controller.
     */
    private var group: Group? = null
        set(value) {
            field = value
            model.group = value
        }

    private val parameters = view.parameters

    /**
     * Assigning the members also rebuilds users, so grouping and filtering always work on the
     * current approved set.
     */
    private var approvedGroupMembers: List<GroupMember> = listOf()
        set(value) {
            field = value
            users = value.map { it.toMinimalUser() }
        }

    private var users: List<MinimalUser> = listOf()
    private var approvedUserListViewModels: List<ApprovedUserListViewModel> = listOf()
    private var searchResults: List<ApprovedUserListViewModel> = listOf()
    private var usersFilter: SearchQueryFilter = SearchQueryFilter()

    /**
     * Starts true so the view reports loading until the first build finishes; every assignment
     * notifies the view.
     */
    private var isLoadingGroupMembers: Boolean = true
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    /**
     * The group comes from the view parameters and may be null, in which case onViewCreate
     * navigates back.
     */
    init {
        view.dataSource = this
        view.delegate = this
        group = parameters?.group
        approvedGroupMembers = model.sortedApprovedGroupMembers()
    }

    private fun deleteGroupMemberIfPossible(groupMember: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.deleteGroupMemberIfPossible(groupMember)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    // Builds the search results for the current filter and resumes right away
    private suspend fun filterUsers() = suspendCoroutine<Unit> { continuation ->
        val filteredUsers = usersFilter.applyTo(users)
        // The callback is built from this controller and passed as isGroupAdmin to the search
        // result builder.
        val callback = GroupMemberListControllerFilterUsersClosure2x1(this)
        searchResults = ApprovedUserListViewModel.build(
            filteredUsers,
            resources,
            sessionRepository.signedInUser?._id,
            isGroupAdmin = callback,
            searchQuery = usersFilter.query
        )
        // Resumes at once, so callers continue only after searchResults has been assigned.
        continuation.resume(Unit)
    }

    private val hasSearchQuery: Boolean
        get() = usersFilter.query.isNotEmpty()

    /**
     * Returns false for a user with no matching member id, as well as for a member whose isAdmin
     * is false.
     */
    internal fun isGroupAdmin(user: MinimalUser): Boolean =
        approvedGroupMembers.find { it._id == user.id }?.isAdmin == true

    private fun loadGroupMembers() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Grouping also refreshes the search results, and clearing the flag afterwards makes
            // the view redraw with the finished lists.
            mapUsersByAlphabeticKey()
            isLoadingGroupMembers = false
        }
    }

    private fun makeGroupAdminIfPossible(groupMember: MinimalUser) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                model.makeGroupAdminIfPossible(groupMember)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    private suspend fun mapUsersByAlphabeticKey() {
        // The grouped list is built from users, which the approvedGroupMembers setter keeps in
        // step with the members.
        val map = model.mapGroupMembersByAlphabeticKey(users)
        val callback = GroupMemberListControllerMapUsersByAlphabeticKeyClosure2(this)
        approvedUserListViewModels = ApprovedUserListViewModel.build(
            map,
            sessionRepository.signedInUser?._id,
            isGroupAdmin = callback
        )
        // Without this step an active query would keep showing search results built from the old
        // members.
        filterUsers()
    }

    private fun navigateToUserDetailPage(user: MinimalUser) {
        // Picks the same list the view is showing, so the detail page gets exactly the visible
        // users; filterIsInstance keeps only ApprovedUserViewModel entries.
        val userViewModels = if (hasSearchQuery) searchResults else approvedUserListViewModels
        val users = userViewModels.filterIsInstance<ApprovedUserViewModel>().map { it.user }
        userDetailRepository.users = users
        val parameters = UserDetailParameters(minimalUser = user)
        view.navigateToUserDetailPage(parameters, TransitionType.PUSH)
    }

    /**
     * An empty query selects the grouped list, and any other query selects the filtered results.
     */
    override fun approvedUserListViewModels(): List<ApprovedUserListViewModel> =
        if (hasSearchQuery) searchResults else approvedUserListViewModels

    override fun canDeleteGroupMember(): Boolean =
        model.canDeleteMember()

    override fun canMakeGroupAdmin(): Boolean =
        model.canMakeAdmin()

    override fun isLoadingGroupMembers(): Boolean =
        isLoadingGroupMembers

    override fun numberOfGroupMembers(): Int =
        approvedGroupMembers.size

    override fun onBackButtonClicked() =
        view.navigateBack()

    override fun onDeleteGroupMemberButtonClicked(user: MinimalUser) =
        deleteGroupMemberIfPossible(user)

    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {
        // Updates for other groups are ignored, and so is every update while group is null.
        if (groupId != group?.id) return
        launchWithSupervisorScope(Dispatchers.IO) {
            // Only approved members are kept; for example, 5 members with 2 unapproved leave
            // numberOfGroupMembers at 3.
            approvedGroupMembers = groupMembers.filter { it.isApproved }
            mapUsersByAlphabeticKey()
            view.notifyDataChanged()
        }
    }

    override fun onMakeGroupAdminButtonClicked(user: MinimalUser) =
        makeGroupAdminIfPossible(user)

    override fun onSearchQueryChanged(query: String) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The new filter has to be set first, because filterUsers reads usersFilter.
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    override fun onUserSelected(user: MinimalUser) =
        navigateToUserDetailPage(user)

    override fun onViewCreate() {
        super.onViewCreate()
        // Without a group the screen navigates back and skips both observer registration and
        // loading.
        if (group == null) return view.navigateBack()
        groupRepositorySubject.addObserver(this)
        loadGroupMembers()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Removes the observer registration made in onViewCreate.
        groupRepositorySubject.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // The "group" key must match the one written in onViewSave.
        group = savedState.get("group")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.set("group", group)
    }

    override fun usersFilter(): SearchQueryFilter =
        usersFilter
}
