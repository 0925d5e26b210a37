/*
 * Drives the discover screen: it serves groups and flags to the view as its data source, handles
 * its taps as its delegate, and registers with the session and group repositories while the view
 * is visible. Group loading runs on IO through the repository, and results come back through
 * onAllGroupsUpdated, which maps view models and clears the loading flag. Sections are rebuilt
 * from scratch, with random order and a featured section, only when a rebuild is forced or the
 * group count changes. Otherwise the existing view models are refreshed in place so their order
 * stays stable. Observers are added in onViewAppear and removed in onViewDisappear, so repository
 * updates reach the view only in between.
 */
package app.quanonex.church.discover

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isPendingMember
import app.quanonex.church.model.isStart
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.share.ShareUrlBuilder

import kotlinx.coroutines.Dispatchers

class DiscoverController(
    private val view: DiscoverView,
    private val church: Church,
    private val shareUrlBuilder: ShareUrlBuilder,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    DiscoverView.DataSource,
    DiscoverView.Delegate,
    GroupRepository.Observer
{
    // Snapshot of the non-home groups from the last full rebuild. Its size is compared with the
    // current list to choose between refreshing in place and rebuilding.
    private var allGroups: List<Group> = emptyList()

    private var isLoading       = false
    private var viewModels      = listOf<DiscoverViewModel>()

    // Starts true because viewModels is empty at construction. It is set by loadAllGroupsIfAllowed
    // or by a count change in onAllGroupsUpdated, and cleared only after a full rebuild in
    // mapViewModels.
    private var forceRefreshViewModels = viewModels.isEmpty()

    init {
        // viewModels is still empty here, so the view shows loading from the start exactly when
        // the session may see groups.
        isLoading = (sessionRepository.canSeeGroups && viewModels.isEmpty())

        view.dataSource = this
        view.delegate = this
    }

    // DiscoverView.DataSource

    override fun canCreateGroups() =
        church.canCreateGroups

    override fun canSeeGroups() =
        sessionRepository.canSeeGroups

    override fun groupsWithPermissionToCreatePosts() =
        groupRepository.myGroupsWithPermissionToCreatePosts

    override fun isLoading() =
        isLoading

    override fun shareDiscoverGroupsUrl() =
        shareUrlBuilder.discoverGroupsUrl()

    override fun viewModels() =
        viewModels

    // DiscoverView.Delegate

    override fun onAccessButtonClicked(group: Group) =
        accessButtonClicked(group)

    override fun onCreateGroupButtonClicked() =
        view.navigateToCreateGroupPage()

    override fun onGroupSelected(group: Group) =
        navigateToGroupDetailsPage(group)

    override fun onRefreshGroups() =
        loadAllGroupsIfAllowed(forceRefresh = false)

    override fun onSearchButtonClicked() =
        view.navigateToSearchPage()

    override fun onShareDiscoverGroupsInGroupClicked(group: Group) =
        navigateToCreatePostPage(group)

    override fun onSignedInUserUpdated(user: SignedInUser) {
        super.onSignedInUserUpdated(user)

        // Loads only when the repository holds no groups yet, and forces a rebuild so the first
        // results get a fresh layout.
        if (groupRepository.allGroups.isEmpty()) {
            loadAllGroupsIfAllowed(forceRefresh = true)
        }
    }

    override fun onUserProfileButtonClicked() =
        view.navigateToUserProfilePage()

    override fun onViewAppear() {
        super.onViewAppear()

        sessionRepository.addObserver(this)
        groupRepository.addObserver(this)

        viewModels = mapViewModels()

        view.notifyDataChanged()

        // Forces a rebuild only if mapping produced nothing, such as on first appearance.
        // Otherwise the reload keeps the current order unless the group count changes.
        loadAllGroupsIfAllowed(forceRefresh = viewModels.isEmpty())
    }

    override fun onViewDisappear() {
        super.onViewDisappear()

        sessionRepository.removeObserver(this)
        groupRepository.removeObserver(this)
    }

    // GroupRepository.Observer

    override fun onAllGroupsUpdated(
        oldGroups: List<Group>,
        newGroups: List<Group>,
        action: GroupRepository.GroupAction
    ) {
        // Example: 10 groups becoming 11 reshuffles every section, while 10 staying 10 only swaps
        // in the updated group data.
        if (oldGroups.size != newGroups.size) {
            forceRefreshViewModels = true
        }

        viewModels = mapViewModels()
        isLoading = false

        view.notifyDataChanged()
    }

    override fun onIsRequestingOrWithdrawingAccessUpdated(
        groupId: String,
        isLoading: Boolean,
        groupMemberState: GroupMemberState?
    ) {
        // The parameters are not used, because each group's loading flag is re-read from the
        // repository in toDiscoverGroupViewModel.
        viewModels = mapViewModels()

        view.notifyDataChanged()
    }

    // Private

    private fun accessButtonClicked(group: Group) {
        // Approved members are taken to the group on the timeline. Any other tap toggles the
        // access request.
        if (group.isApprovedMember) {
            navigateToGroupOnTimeline(group.id)
        } else {
            requestAccessOrWithdrawAccessRequest(group)
        }
    }

    private fun List<Group>.filteredAndSortedForFeaturedSection() : List<Group> {
        // Example: a group created three weeks ago is kept and one created five weeks ago is
        // dropped. The result is ordered newest first.
        val anyMonthAgo = now.minusMonths(1)

        return this
            .filter { group ->
                group.createdAt > anyMonthAgo
            }
            .sortedByDescending { group ->
                group.createdAt
            }
    }

    private fun loadAllGroupsIfAllowed(forceRefresh: Boolean) {
        // The flag is consumed when the results arrive through onAllGroupsUpdated and
        // mapViewModels. A refresh passes false, so the order survives unless the count changes.
        forceRefreshViewModels = forceRefresh

        // Cleared again by onAllGroupsUpdated on success, or by the catch block below on failure.
        isLoading = sessionRepository.canSeeGroups
        view.notifyDataChanged()

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.loadAllGroupsIfAllowed()
            } catch (e: Exception) {
                isLoading = false
                view.notifyDataChanged()
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun mapViewModels() : List<DiscoverViewModel> {
        // Home groups are left out, both from the sections and from the count comparison.
        val allGroups = groupRepository
            .allGroups
            .filterNot(Group::isHome)

        return if (sessionRepository.canSeeGroups && allGroups.isNotEmpty()) {
            // Example: 12 groups before and 12 after means every existing view model is remapped
            // with fresh group data, and the sections and order stay unchanged.
            if (!forceRefreshViewModels && this.allGroups.size == allGroups.size) {
                viewModels.map { update(it, allGroups) }
            } else {
                val createdInLastMonth = allGroups
                    .filteredAndSortedForFeaturedSection()
                val featuredGroups = createdInLastMonth
                    .ifEmpty {
                        allGroups
                            .shuffled()
                            .take(7)
                    }
                // Remaining groups in random order, followed by the featured ones
                val groupsToShow = (allGroups - featuredGroups.toSet())
                    .shuffled() + featuredGroups

                // The create-group tile goes only at the head of the discover section, ahead of
                // the group tiles.
                val createGroupViewModel = if (church.canCreateGroups) {
                    listOf(CreateGroupViewModel(church.canCreateGroups))
                } else {
                    emptyList()
                }

                val featuredGroupsViewModel = if (featuredGroups.isNotEmpty()) {
                    FeaturedGroupsViewModel(
                        hasNewGroups = createdInLastMonth.isNotEmpty(),
                        appType = church.appType,
                        discoverGroupViewModels = featuredGroups.toDiscoverGroupViewModels()
                    )
                } else {
                    null
                }

                val discoverGroupsViewModel = if (groupsToShow.isNotEmpty()) {
                    DiscoverGroupsViewModel(
                        appType = church.appType,
                        discoverItemViewModels = createGroupViewModel + groupsToShow.toDiscoverGroupViewModels()
                    )
                } else {
                    null
                }

                // Clearing the flag and storing the snapshot here makes later mappings refresh in
                // place until the count changes or a rebuild is forced again.
                forceRefreshViewModels = false
                this.allGroups = allGroups

                listOfNotNull(
                    featuredGroupsViewModel,
                    discoverGroupsViewModel
                )
            }
        } else {
            // Without permission or without groups, the screen gets no sections at all.
            emptyList()
        }
    }

    private fun navigateToCreatePostPage(group: Group) =
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(group = group, contentType = PostContentType.DISCOVER_GROUPS))

    private fun navigateToGroupDetailsPage(group: Group) =
        view.navigateToGroupDetailPage(GroupDetailParameters(group = group, canGoToGroupOnTimeline = true), TransitionType.MODAL_PUSH)

    private fun navigateToGroupOnTimeline(groupId: String) {
        // The group id is stored in the repository before switching to the My Church tab with a
        // clear-top intent.
        groupRepository.selectedMyChurchGroupId = groupId

        view.navigateToMainPage(MainParameters(activeTab = MainView.Tab.MY_CHURCH), TransitionType.NONE, IntentFlagType.CLEAR_TOP)
    }

    private fun requestAccessOrWithdrawAccessRequest(group: Group) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                // Pending members withdraw their request. Everyone else requests access.
                if (group.isPendingMember) {
                    groupRepository.withdrawAccessRequest(group.id)

                    view.notifyInformationMessage(InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN, arrayOf(group.name))
                } else {
                    groupRepository.requestAccess(group.id)

                    // For start groups the message says the user was added, not that access was
                    // requested.
                    val informationMessageType = if (group.isStart) {
                        InformationMessageType.ADDED_TO_GROUP
                    } else {
                        InformationMessageType.GROUP_ACCESS_REQUESTED
                    }

                    view.notifyInformationMessage(informationMessageType, arrayOf(group.name))
                }
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    // isLoading is true while the repository has an access request or withdrawal in progress for
    // this group id.
    private fun Group.toDiscoverGroupViewModel() =
        DiscoverGroupViewModel(
            group = this,
            isLoading = groupRepository.isRequestingOrWithdrawingAccess(id)
        )

    private fun List<Group>.toDiscoverGroupViewModels() =
        map { group -> group.toDiscoverGroupViewModel() }

    // Keeps the section structure and item order, and passes the create-group tile through
    // unchanged.
    private fun update(
        viewModel: DiscoverViewModel,
        groups: List<Group>
    ) : DiscoverViewModel {
        return when (viewModel) {
            is FeaturedGroupsViewModel -> {
                viewModel.copy(
                    discoverGroupViewModels = viewModel.discoverGroupViewModels.map { discoverGroupViewModel ->
                        update(discoverGroupViewModel, groups)
                    }
                )
            }
            is DiscoverGroupsViewModel -> {
                viewModel.copy(
                    discoverItemViewModels = viewModel.discoverItemViewModels.map { discoverItemViewModel ->
                        when (discoverItemViewModel) {
                            is CreateGroupViewModel -> discoverItemViewModel
                            is DiscoverGroupViewModel -> update(discoverItemViewModel, groups)
                        }
                    }
                )
            }
        }
    }

    private fun update(
        viewModel: DiscoverGroupViewModel,
        groups: List<Group>
    ) : DiscoverGroupViewModel {
        // Falls back to the old group when its id is no longer present, so the tile is kept with
        // its previous data.
        return (groups.find { group ->
            group.id == viewModel.group.id
        } ?: viewModel.group).toDiscoverGroupViewModel()
    }
}
