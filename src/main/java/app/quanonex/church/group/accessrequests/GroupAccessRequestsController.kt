/*
 * Drives the screen that lists pending group access requests. It acts as the view's data source
 * and delegate, turns the repository's cached groups into one flat row list, and sends grant and
 * deny calls to the repository on the IO dispatcher. The row list is rebuilt from
 * groupRepository.groupsWithAccessRequests when the view is created, after a refresh fetch, and on
 * each observer update. Those updates arrive only between resume and pause. Grant and deny never
 * touch the list themselves. Related push notifications are cancelled when the view is created and
 * again when it is destroyed.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers

class GroupAccessRequestsController(
    private val view: GroupAccessRequestsView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    GroupAccessRequestsView.DataSource,
    GroupAccessRequestsView.Delegate,
    GroupRepository.Observer {

    // ---------------------------------------------------------------------------------------------
    // Setup
    // ---------------------------------------------------------------------------------------------

    init {
        // Both roles are set at construction, so row queries and taps are routed here from the
        // start.
        view.dataSource = this
        view.delegate = this
    }

    // ---------------------------------------------------------------------------------------------
    // Data Source
    // ---------------------------------------------------------------------------------------------

    private var groupAccessRequestsViewModels: List<GroupAccessRequestsViewModel> = listOf()
    private var isLoading = false

    private fun cancelPushNotifications() {
        // Each stored id is narrowed with toInt() because the view cancels notifications by Int
        // id.
        val pushNotificationIds = groupRepository.groupAccessRequestsPushNotificationIds
        pushNotificationIds.forEach { pushNotificationId ->
            view.cancelPushNotification(pushNotificationId.toInt())
        }
    }

    private fun denyAccessIfConfirmed(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        launchWithSupervisorScope(Dispatchers.IO) {
            val (groupId, user) = groupAccessRequestViewModel

            // confirmDenyAccess suspends this coroutine until the user answers, and a refusal ends
            // it with no request sent.
            val confirmed = view.confirmDenyAccess(user.firstName, user.lastName)
            if (!confirmed) return@launchWithSupervisorScope

            try {
                groupRepository.denyAccess(groupId, user.id)
            } catch (e: Exception) {
                // Failures go to the shared error handler, and the row list is left as it was.
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun getGroupAccessRequests() {
        // This is set before launching, so the view shows loading at once.
        setLoading(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupRepository.getAccessRequests()
                groupAccessRequestsViewModels = mapViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            // This sits outside the try, so loading clears even when the fetch fails. Its
            // notifyDataChanged also publishes the rows built just above.
            setLoading(false)
        }
    }

    private fun grantAccess(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                groupAccessRequestViewModel.let { (groupId, user) ->
                    groupRepository.grantAccess(groupId, user.id)
                }
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * Flattens the groups into rows in repository order, with a name row followed by that group's
     * request rows. For a group with three users the rows are the name, user0 (first), user1 and
     * user2 (last). A single user is both first and last, and a group with no users yields only
     * its name row. A new list is returned on each call.
     */
    private fun mapViewModels(): List<GroupAccessRequestsViewModel> {
        val viewModels = mutableListOf<GroupAccessRequestsViewModel>()
        val groupsWithAccessRequests = groupRepository.groupsWithAccessRequests

        groupsWithAccessRequests.forEach { (groupId, title, users) ->
            val nameViewModel = GroupNameViewModel(
                groupId = groupId,
                title = title,
            )
            viewModels.add(nameViewModel)

            val memberViewModels = users.mapIndexed { index, user ->
                val isFirst = index == 0
                val isLast = index == users.size - 1
                GroupAccessRequestViewModel(
                    groupId = groupId,
                    member = user,
                    isFirstInSection = isFirst,
                    isLastInSection = isLast,
                )
            }
            viewModels.addAll(memberViewModels)
        }
        return viewModels
    }

    /**
     * Every change notifies the view, which then rereads both isLoading and the current row list.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value

        view.notifyDataChanged()
    }

    override fun groupAccessRequestViewModels(): List<GroupAccessRequestsViewModel> {
        return groupAccessRequestsViewModels
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    // ---------------------------------------------------------------------------------------------
    // Delegate
    // ---------------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onDenyButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        denyAccessIfConfirmed(groupAccessRequestViewModel)
    }

    override fun onGrantAccessButtonClicked(groupAccessRequestViewModel: GroupAccessRequestViewModel) {
        grantAccess(groupAccessRequestViewModel)
    }

    override fun onMemberClicked(user: MinimalUser) {
        val parameters = UserDetailParameters(user)
        view.navigateToUserDetailPage(parameters, TransitionType.PUSH)
    }

    override fun onRefresh() {
        getGroupAccessRequests()
    }

    override fun onSettingsButtonClicked() {
        view.navigateToNotificationSettingsPage()
    }

    // ---------------------------------------------------------------------------------------------
    // Controller
    // ---------------------------------------------------------------------------------------------

    override fun onViewCreate() {
        super.onViewCreate()
        // This is built from repository data already cached, with no fetch. A fetch happens only
        // through onRefresh.
        groupAccessRequestsViewModels = mapViewModels()
        view.notifyDataChanged()

        // Cancel the group access request push notifications
        cancelPushNotifications()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Repeats the cancellation made on create, using whatever ids the repository holds at this
        // point.
        cancelPushNotifications()
    }

    override fun onViewPause() {
        super.onViewPause()
        // The observer is registered only while the screen is resumed, so updates that arrive
        // during a pause are not applied to the list.
        groupRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()
        groupRepository.addObserver(this)
    }

    // ---------------------------------------------------------------------------------------------
    // Observer
    // ---------------------------------------------------------------------------------------------

    override fun onGroupsWithAccessRequestsUpdated(groupsWithAccessRequests: List<GroupWithAccessRequests>) {
        // The passed list is not read. Rows are rebuilt from the repository's current
        // groupsWithAccessRequests.
        groupAccessRequestsViewModels = mapViewModels()
        view.notifyDataChanged()
    }
}
