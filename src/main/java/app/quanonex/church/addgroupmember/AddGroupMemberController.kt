/*
 * Runs a screen where the user picks approved users to add to an existing group, or to a group
 * that does not exist yet and is created on finish. The controller is the view's data source and
 * delegate and also observes the group repository. Creating the view registers the observer and
 * starts two loads: the approved users, and the members of the group if one is set. Each selection
 * toggles the pending groupMembers list and flips the checked state in both the alphabetical list
 * and the search results. State changes call view.notifyDataChanged so the view re-reads the
 * data-source methods.
 */
package app.quanonex.church.addgroupmember

import android.content.res.Resources
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers

class AddGroupMemberController(
    private val view: AddGroupMemberView,
    private val userRepository: UserRepository,
    internal val groupRepository: GroupRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), AddGroupMemberView.DataSource, AddGroupMemberView.Delegate,
    GroupRepository.Observer {

    private val parameters = view.parameters
    /**
     * Falls back to MODAL_PUSH when the view has no parameters or they carry no transition type.
     */
    private val transitionType = parameters?.transitionType ?: TransitionType.MODAL_PUSH
    private var group: Group? = null
    private var name = parameters?.name
    internal var description = parameters?.description
    internal var isStart = parameters?.isStart ?: false
    internal var isRestricted = parameters?.isRestricted ?: false
    private var localImage = parameters?.localImage
    private var imageUri = parameters?.imageUri
    /**
     * Members already saved in the group; these are removed from the pickable list and counted by
     * hasAddedAllApprovedUsers.
     */
    var existingGroupMembers = listOf<GroupMember>()
    private var isCreatingGroupOrAddingGroupMembers = false
    private var isLoadingApprovedUsers = false
    private var approvedUserListViewModels = listOf<ApprovedUserListViewModel>()
    private var searchResults = listOf<ApprovedUserListViewModel>()
    /**
     * Users picked on this screen but not yet saved; addGroupMembersAndNavigateBack sends them to
     * the repository on finish.
     */
    internal var groupMembers = listOf<MinimalUser>()
    private var usersFilter = SearchQueryFilter()

    //region AddGroupMemberView.DataSource

    override fun canFinish() = canFinish

    override fun canSearch() = canSearch

    override fun isCreatingGroupOrAddingGroupMembers() = isCreatingGroupOrAddingGroupMembers

    /**
     * Stays true while either the approved-user fetch runs or the repository reports that the
     * current group's members are loading.
     */
    override fun isLoading() = isLoadingApprovedUsers || isLoadingGroupMembers

    /**
     * A non-empty query switches the view from the full alphabetical list to the filtered
     * searchResults.
     */
    override fun approvedUserListViewModels() = if (hasSearchQuery) searchResults else approvedUserListViewModels

    override fun groupMembers() = groupMembers

    override fun hasAddedAllApprovedUsers() = hasAddedAllApprovedUsers

    /**
     * When this is true, loadApprovedUsers returns early, so both lists stay empty and canSearch
     * stays false.
     */
    override fun isNewStartGroup() = (group == null && isStart)

    override fun transitionType() = transitionType

    override fun usersFilter() = usersFilter

    //endregion

    //region AddGroupMemberView.Delegate

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onDeleteGroupMemberSelected(user: MinimalUser) {
        toggleGroupMemberIfPossible(user)
    }

    override fun onFinishButtonClicked() {
        finishIfPossible()
    }

    override fun onSearchQueryChanged(query: String) {
        // The filter is replaced and the results rebuilt before the view is told to redraw, so it
        // never reads results for an older query.
        launchWithSupervisorScope(Dispatchers.IO) {
            usersFilter = SearchQueryFilter(query)
            filterUsers()
            view.notifyDataChanged()
        }
    }

    override fun onUserSelected(user: MinimalUser) {
        toggleGroupMemberIfPossible(user)
    }

    //endregion

    //region GroupRepository.Observer

    override fun onGroupMembersUpdated(groupId: String, groupMembers: List<GroupMember>) {
        // Updates for other groups are ignored; while group is null, every update is ignored
        // because a null id never equals the non-null groupId.
        if (groupId != group?.id) return
        launchWithSupervisorScope {
            existingGroupMembers = groupMembers
            view.notifyDataChanged()
            // Rebuilding the lists removes users who just became members from the pickable list
            // and refreshes the search results.
            mapUsersByAlphabeticKey()
        }
    }

    override fun onIsLoadingGroupMembersUpdated(groupId: String, isLoading: Boolean) {
        view.notifyDataChanged()
    }

    //endregion

    init {
        view.dataSource = this
        view.delegate = this
        // setGroup also seeds existingGroupMembers from the repository's cached approved members.
        setGroup(parameters?.group)
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // The observer is registered before the loads start, so member updates produced by
        // loadGroupMembers reach onGroupMembersUpdated.
        groupRepository.addObserver(this)

        loadApprovedUsers()
        loadGroupMembersIfNeeded()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        groupRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        setGroup(savedState.get<Group>("group"))
        // onViewSave writes "name" whenever group is null, so restore reads it under the same
        // condition.
        if (group == null) name = savedState.get<String>("name")!!
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.set("group", group)
        if (group == null) state.set("name", name)
    }

    private fun addGroupMembersAndNavigateBack(group: Group) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // While the flag is set, back navigation and toggling are blocked and canSearch is
            // false.
            setCreatingGroupOrAddingGroupMembers(true)
            try {
                groupRepository.addGroupMembers(
                    groupId = group.id,
                    groupMembers = groupMembers,
                )
                view.navigateBack()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Runs after both success and failure, so the screen is never left locked.
            setCreatingGroupOrAddingGroupMembers(false)
        }
    }

    private fun createGroupAndNavigateBack() {
        // When there is no name, finishing without a group does nothing.
        val name = name ?: return
        setCreatingGroupOrAddingGroupMembers(true)
        launchWithSupervisorScope(
            Dispatchers.IO,
            block = AddGroupMemberControllerCreateGroupAndNavigateBackClosure(name, this),
        )
    }

    /**
     * Works synchronously and resumes at once. It filters the approved non-members, marks users
     * already in groupMembers as checked and passes the query for display.
     */
    private suspend fun filterUsers() = suspendCoroutine<Unit> { continuation ->
        val filteredUsers = usersFilter.applyTo(getApprovedUsersWithoutExistingGroupMembers())
        val signedInUser = sessionRepository.signedInUser
        searchResults = ApprovedUserListViewModel.build(
            approvedUsers = filteredUsers,
            resources = resources,
            signedInUserId = signedInUser?._id,
            isCheckable = true,
            isChecked = { user -> groupMembers.contains(user) },
            searchQuery = usersFilter.query,
        )
        continuation.resume(Unit)
    }

    private fun finishIfPossible() {
        if (!canFinish) return
        // With an existing group the picked users are added to it; otherwise a new group is
        // created under the stored name.
        group?.let { addGroupMembersAndNavigateBack(it) } ?: createGroupAndNavigateBack()
    }

    private fun getApprovedUsersWithoutExistingGroupMembers(): List<MinimalUser> {
        // The repository's list already leaves out the signed-in user, and existing members are
        // then dropped by id match.
        return userRepository.approvedUsersWithoutSignedInUser.filterNot { isExistingGroupMember(it) }
    }

    private val hasSearchQuery: Boolean
        get() = usersFilter.query.isNotEmpty()

    private val canSearch: Boolean
        get() = approvedUserListViewModels.isNotEmpty() && !isCreatingGroupOrAddingGroupMembers

    private val canFinish: Boolean
        get() = true

    private val hasAddedAllApprovedUsers: Boolean
        get() {
            val approvedUsers = userRepository.approvedUsers
            // Compares counts only: for example, 5 approved users and 5 existing members gives
            // true.
            return approvedUsers.size == existingGroupMembers.size
        }

    private fun isExistingGroupMember(user: MinimalUser): Boolean {
        return existingGroupMembers.any { user.id == it._id }
    }

    private val isLoadingGroupMembers: Boolean
        get() = group?.let { groupRepository.getGroupMembersInformation(it.id).isLoading } ?: false

    private fun loadApprovedUsers() {
        if (isNewStartGroup()) return
        setLoadingApprovedUsers(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                userRepository.getApprovedUsers()
                // getApprovedUsers fills the repository, and the lists are then built from its
                // approvedUsersWithoutSignedInUser.
                mapUsersByAlphabeticKey()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // Cleared after success or error alike.
            setLoadingApprovedUsers(false)
        }
    }

    private fun loadGroupMembersIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // The group is read inside the coroutine; without one, nothing is loaded.
            val group = group ?: return@launchWithSupervisorScope
            try {
                // The second argument is null when group.canEdit is true and true otherwise.
                groupRepository.loadGroupMembers(group.id, if (group.canEdit) null else true)
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private suspend fun mapUsersByAlphabeticKey() {
        val users = getApprovedUsersWithoutExistingGroupMembers()
        // The repository groups the remaining users under alphabetical keys for the sectioned
        // list.
        val mappedUsers = userRepository.mapByAlphabeticKey(users)
        val signedInUser = sessionRepository.signedInUser
        approvedUserListViewModels = ApprovedUserListViewModel.build(
            usersByAlphabeticKey = mappedUsers,
            signedInUserId = signedInUser?._id,
            isCheckable = true,
            isChecked = AddGroupMemberControllerMapUsersByAlphabeticKeyClosure2(this),
        )
        // Rebuilds the search results from the same source so both lists agree after a reload.
        filterUsers()
    }

    private fun navigateBackIfPossible() {
        // Back presses are ignored while a create or add request is running.
        if (isCreatingGroupOrAddingGroupMembers) return
        view.navigateBack()
    }

    internal fun navigateToMainPage(group: Group) {
        // The selected group id is stored before navigating, so the main page opens the My Church
        // tab on this group with the stack cleared to the top.
        groupRepository.selectedMyChurchGroupId = group.id
        view.navigateToMainPage(
            MainParameters(activeTab = MainView.Tab.MY_CHURCH),
            TransitionType.MODAL_POP,
            IntentFlagType.CLEAR_TOP,
        )
    }

    internal fun setCreatingGroupOrAddingGroupMembers(value: Boolean) {
        isCreatingGroupOrAddingGroupMembers = value
        view.notifyDataChanged()
    }

    private fun setGroup(value: Group?) {
        // A null value clears group but leaves existingGroupMembers as they were.
        group = value?.also { group ->
            existingGroupMembers = groupRepository.getApprovedGroupMembers(group.id)
        }
    }

    private fun setLoadingApprovedUsers(value: Boolean) {
        isLoadingApprovedUsers = value
        view.notifyDataChanged()
    }

    private fun toggleGroupMemberIfPossible(user: MinimalUser) {
        if (isCreatingGroupOrAddingGroupMembers) return
        // Both lookups happen before groupMembers changes. If a user is missing from either list,
        // that list is kept as is.
        val approvedUserViewModel = approvedUserListViewModels.filterIsInstance<ApprovedUserViewModel>().find { it.user.id == user.id }
        val approvedUserViewModelSearchResults = searchResults.filterIsInstance<ApprovedUserViewModel>().find { it.user.id == user.id }
        groupMembers = groupMembers.toggle(user)
        approvedUserListViewModels = approvedUserViewModel?.let {
            // The found element is replaced by a copy with isChecked inverted, which keeps the
            // checkmark in line with groupMembers.
            approvedUserListViewModels.replaceElement(it, it.copy(isChecked = it.isChecked.not()))
        } ?: approvedUserListViewModels
        searchResults = approvedUserViewModelSearchResults?.let {
            searchResults.replaceElement(it, it.copy(isChecked = it.isChecked.not()))
        } ?: searchResults
        view.notifyDataChanged()
    }

    internal suspend fun updateImageIfNeeded(group: Group) {
        // Both the local image and its URI are required; if either is missing, the image is left
        // unchanged.
        val localImage = localImage ?: return
        val imageUri = imageUri ?: return
        // The callback receives the full-size and thumbnail files, which are passed with the
        // original image to updateImage for this group.
        photoToFullSizeAndThumbnailFile(localImage, imageUri) {
            groupRepository.updateImage(group, localImage, it.fullSize, it.thumbnail)
        }
    }

}
