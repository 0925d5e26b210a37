/*
 * Routes an incoming share link to the screen it points at. When the view is created, it reads the
 * link's query values from the view and checks them in a fixed priority order: discover groups,
 * then user, then group or post. A group found in the repository's local list is routed at once;
 * otherwise it is fetched on the IO dispatcher first. Routing writes a pending deep link, and
 * sometimes the selected my-church group, into the repositories before asking the view to
 * navigate, so those writes must come first. Whether the main page already exists decides between
 * opening a detail page directly and restarting the main page with intent flags.
 */
package app.quanonex.church.share

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.ShareDiscoverGroups
import app.quanonex.church.deeplink.ShareGroup
import app.quanonex.church.deeplink.SharePost
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Group
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isHome
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.detail.UserDetailParameters

import kotlinx.coroutines.Dispatchers

class ShareController(
    private val view: ShareView,
    private val groupRepository: GroupRepository,
    private val deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ShareView.DataSource, ShareView.Delegate {

    /**
     * Read from the deep-link repository on every access, so it reflects the tab current at the
     * moment of each check; navigateToMainPage's parameter of the same name shadows it.
     */
    private val activeTab: MainView.Tab
        get() = deepLinkRepository.activeTab

    /**
     * The controller registers itself as both data source and delegate of the view it was given.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // Navigation

    private fun loadGroupAndNavigateToNextPage(groupId: String, postId: String?) {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Any exception while fetching the group falls back to navigateBack, so an unknown or
            // unreachable group id either closes the share page or opens the main page.
            try { navigateToNextPage(groupRepository.getGroup(groupId), postId) }
            catch (error: Exception) { navigateBack() }
        }
    }

    private fun navigateBack() {
        // With the main page already created, the share page just finishes and returns to it;
        // otherwise the main page is started so the link still lands somewhere.
        when (view.isMainPageCreated) {
            true -> view.navigateBack()
            false -> navigateToMainPage()
        }
    }

    private fun navigateToDiscoverTab() {
        // The tab is handed over through the repository rather than MainParameters, because
        // navigateToMainPage is called here without a tab.
        deepLinkRepository.deepLink = ShareDiscoverGroups
        deepLinkRepository.activeTab = MainView.Tab.DISCOVER
        navigateToMainPage()
    }

    private fun navigateToGroupDetailPage(group: Group, postId: String?) {
        // The deep link is stored in every branch, even when the detail page is then opened
        // directly; for example, postId "p" yields SharePost(group, "p").
        deepLinkRepository.deepLink = when(postId) {
            null -> ShareGroup(group)
            else -> SharePost(group, postId)
        }
        when (view.isMainPageCreated) {
            false -> {
                // Before the main page exists, only approved members get the group preselected on
                // the my-church tab; other users rely on the stored deep link alone.
                when(group.isApprovedMember) {
                    true -> groupRepository.selectedMyChurchGroupId = group.id
                    false -> { }
                }
                navigateToMainPage()
            }
            true -> {
                // An approved member viewing the active my-church tab gets the group selected
                // there, and a plain group link then just brings the main page forward instead of
                // pushing a detail page. Post links, and every other case, open the group detail
                // modally.
                if (group.isApprovedMember && activeTab == MainView.Tab.MY_CHURCH && view.isMainPageActive) {
                    groupRepository.selectedMyChurchGroupId = group.id
                    if (postId == null) { navigateToMainPage(); return }
                }
                view.navigateToGroupDetailPage(
                    parameters = GroupDetailParameters(
                        group = group,
                        postId = postId,
                    ),
                    transitionType = TransitionType.MODAL_PUSH
                )
            }
        }
    }

    private fun navigateToMainPage(activeTab: MainView.Tab? = null) {
        // Only a non-null tab produces parameters: navigateToMainPage(MY_CHURCH) passes
        // MainParameters(activeTab = MY_CHURCH), while the default call passes null.
        val parameters = when (activeTab) {
            null -> null
            else -> MainParameters(activeTab = activeTab)
        }
        // CLEAR_TOP reuses the existing main page; without one, a fresh task is started.
        view.navigateToMainPage(parameters, TransitionType.NONE, when (view.isMainPageCreated) {
            true -> IntentFlagType.CLEAR_TOP
            false -> IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        })
    }

    private fun navigateToNextPage(group: Group, postId: String?) {
        // Cases are checked in order. A home group without a post goes back, and an approved
        // member with a post opens the post. Everything else opens the group detail: for example,
        // a non-member with postId "p" gets the group page carrying "p".
        when {
            group.isHome && postId == null -> navigateBack()
            group.isApprovedMember && postId != null -> navigateToPostDetailPage(group, postId)
            else -> navigateToGroupDetailPage(group, postId)
        }
    }

    private fun navigateToPostDetailPage(group: Group, postId: String) {
        when (view.isMainPageCreated) {
            true -> {
                // The selection is kept only while the main page is active on the my-church tab;
                // otherwise it is cleared to null.
                groupRepository.selectedMyChurchGroupId = when {
                    activeTab == MainView.Tab.MY_CHURCH && view.isMainPageActive -> group.id
                    else -> null
                }
                view.navigateToPostDetailPage(
                    PostDetailParameters(
                        group = group,
                        postId = postId,
                        closePageTransitionType = TransitionType.NONE,
                    )
                )
            }
            false -> {
                // No main page yet, so the group selection and the SharePost deep link are stored
                // first, and the main page is then started on the my-church tab to consume them.
                groupRepository.selectedMyChurchGroupId = group.id
                deepLinkRepository.deepLink = SharePost(group, postId)
                navigateToMainPage(MainView.Tab.MY_CHURCH)
            }
        }
    }

    /**
     * User links ignore group and main-page state entirely.
     */
    private fun navigateToUserDetailPage(userId: String) {
        view.navigateToUserDetailPage(
            UserDetailParameters(
                minimalUser = null,
                userId = userId,
                closePageTransitionType = TransitionType.MODAL_POP
            )
        )
    }

    // DonkeyController

    override fun onViewCreate() {
        super.onViewCreate()

        // Each value is read from the view's link query and may be null.
        val groupId = view.groupId
        val postId = view.postId
        val userId = view.userId
        val discover = view.discover
        // Only myGroupsWithoutMyChurch is searched locally; an id not found there is loaded from
        // the repository in the last-but-one branch.
        val group = when (groupId) {
            null -> null
            else -> groupRepository.myGroupsWithoutMyChurch.firstOrNull { it.id == groupId }
        }

        when {
            // Only the exact value "groups" takes this branch; any other discover value falls
            // through. A userId outranks a groupId, and no groupId at all means going back.
            discover == "groups" -> navigateToDiscoverTab()
            userId != null -> navigateToUserDetailPage(userId)
            groupId == null -> navigateBack()
            group == null -> loadGroupAndNavigateToNextPage(groupId, postId)
            else -> navigateToNextPage(group, postId)
        }
    }
}
