/*
 * Drives the notification settings screen: it registers itself as the view's data source and
 * delegate, loads settings and groups in parallel, and flattens them into an ordered list of
 * section headers and rows that the view reads back. A toggle builds a copied settings object,
 * remaps and redraws it at once, then sends it to the repository. If the repository reports a
 * failed update, the observer callback rebuilds the rows from the repository's current settings.
 * The observer is added in onViewCreate and removed in onViewDestroy.
 */
package app.quanonex.church.notifications.settings

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.NotificationSettings
import app.quanonex.church.notifications.settings.GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS
import app.quanonex.church.notifications.settings.GeneralNotificationSettingType.LIKES
import app.quanonex.church.notifications.settings.GeneralNotificationSettingType.REGISTERED_USERS
import app.quanonex.church.notifications.settings.NotificationSettingSectionType.GENERAL
import app.quanonex.church.notifications.settings.NotificationSettingSectionType.GROUPS
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NotificationSettingsController(
    private val view: NotificationSettingsView,
    val groupRepository: GroupRepository,
    val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository,
),
    NotificationSettingsView.DataSource,
    NotificationSettingsView.Delegate,
    NotificationSettingsRepository.Observer {

    // Private properties ----------------------------------------------------------------------------------------------

    private var isLoading = false
    /**
     * Flat list read by the view, in this order: GENERAL header, its rows, GROUPS header, then one
     * row per group. mapData replaces it as a whole.
     */
    private var viewModels = listOf<NotificationSettingViewModel>()

    // Initialization --------------------------------------------------------------------------------------------------

    init {
        // Wiring this in init lets the view query the controller as soon as the controller is
        // constructed.
        view.dataSource = this
        view.delegate = this
    }

    // Private methods -------------------------------------------------------------------------------------------------

    private fun getGroups() = groupRepository.myGroupsWithoutMyChurch

    private fun getNotificationSettings() = notificationSettingsRepository.getNotificationSettings()

    /**
     * Sets loading, then runs both loads concurrently on the IO dispatcher. An Exception from
     * either load is passed to onErrorOccurred and not rethrown, so loading is cleared after
     * success and after a caught exception alike.
     */
    private fun loadData() {

        setLoading(true)
        launchWithSupervisorScope(Dispatchers.IO) {

            try {

                val notificationSettingsDeferred = async {
                    notificationSettingsRepository.loadNotificationSettings()
                }

                val groupsDeferred = async {
                    groupRepository.loadGroupsIfAllowed()
                }

                // Groups must finish loading before mapping, because mapData reads them through
                // getGroups rather than from this deferred result.
                groupsDeferred.await()

                val notificationSettings = notificationSettingsDeferred.await()
                mapData(notificationSettings)
            }
            catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }

            setLoading(false)
        }
    }

    /**
     * Rebuilds viewModels from scratch. The first and last flags mark each row's position in its
     * section. Example: without approve or deny permission, GROUP_ACCESS_REQUESTS is first and
     * LIKES is last. With that permission, REGISTERED_USERS is first instead.
     */
    private fun mapData(
        notificationSettings: NotificationSettings,
    ) {

        this.viewModels = listOf()

        this.viewModels = this.viewModels.plus(
            element = NotificationSettingSectionViewModel(
                type = GENERAL,
            )
        )

        // This local mutable copy shadows the property. The adds below go into the copy, and the
        // copy is written back to the property afterwards.
        val viewModels = viewModels.toMutableList()

        // registered users
        if (sessionRepository.canApprovedOrDenyUsers) {
            viewModels.apply {
                add(
                    GeneralNotificationSettingViewModel(
                        type = REGISTERED_USERS,
                        isEnabled = notificationSettings.isRegisteredUsersEnabled,
                        isFirstInSection = true,
                        isLastInSection = false,
                    )
                )
            }
        }

        // group access requests
        viewModels.apply {
            // When the registered-users row is left out, this row opens the section.
            val isFirstItem = sessionRepository.canApprovedOrDenyUsers.not()
            val isLastItem = false
            add(
                GeneralNotificationSettingViewModel(
                    type = GROUP_ACCESS_REQUESTS,
                    isEnabled = notificationSettings.isGroupMemberAccessRequestsEnabled,
                    isFirstInSection = isFirstItem,
                    isLastInSection = isLastItem,
                )
            )
        }

        // likes
        viewModels.apply {
            val isFirstItem = false
            val isLastItem = true
            add(
                GeneralNotificationSettingViewModel(
                    type = LIKES,
                    isEnabled = notificationSettings.isLikesEnabled,
                    isFirstInSection = isFirstItem,
                    isLastInSection = isLastItem,
                )
            )
        }

        viewModels.apply {
            add(
                NotificationSettingSectionViewModel(
                    type = GROUPS
                )
            )
        }

        this.viewModels = viewModels
        // Group rows are appended after the GROUPS header. With three groups, index 0 is first and
        // index 2 is last. A single group is both first and last. With no groups, the header has
        // no rows.
        this.viewModels = this.viewModels.plus(
            elements = getGroups().mapIndexed { index, group ->

                val isEnabled = notificationSettings.enabledGroupIds.find {
                    // A group row is enabled when its id appears in enabledGroupIds.
                    it == group.id
                } != null

                val isFirstItem = index == 0
                val isLastItem = index == getGroups().size - 1

                GroupNotificationSettingViewModel(
                    group = group,
                    isEnabled = isEnabled,
                    isFirstInSection = isFirstItem,
                    isLastInSection = isLastItem,
                )
            }
        )
    }

    /**
     * Opens the push permission page with a modal push transition only when POST_NOTIFICATIONS is
     * not granted.
     */
    private fun navigateToPushPermissionPageIfNeeded() {
        val hasPushPermission = view.hasPermission(
            permission = AndroidPermission.POST_NOTIFICATIONS
        )

        if (hasPushPermission) return

        view.navigateToAskOrEnablePushPermissionPage(
            transitionType = TransitionType.MODAL_PUSH,
        )
    }

    /**
     * Each loading change calls notifyDataChanged so that the view re-reads isLoading.
     */
    private fun setLoading(value: Boolean) {
        this.isLoading = value
        view.notifyDataChanged()
    }

    /**
     * The rows are remapped and redrawn before the repository call. As a result, the screen
     * already shows the new value while the update is sent.
     */
    private fun updateNotificationSettings(notificationSettings: NotificationSettings) {
        mapData(
            notificationSettings = notificationSettings,
        )
        view.notifyDataChanged()

        notificationSettingsRepository.updateNotificationSettings(
            notificationSettings = notificationSettings,
        )
    }

    // NotificationSettingsView: DataSource ----------------------------------------------------------------------------

    override fun isLoading(): Boolean {
        return this.isLoading
    }

    override fun viewModels(): List<NotificationSettingViewModel> {
        return this.viewModels
    }

    // NotificationSettingsView: Delegate ------------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onIsEnabledUpdated(
        viewModel: NotificationSettingViewModel,
        isEnabled: Boolean,
    ) {
        // If no settings are held yet, the toggle is ignored and no update is sent.
        var notificationSettings = getNotificationSettings()
            ?: return

        // Each row type maps to one copied field. Section headers and any other view model types
        // reach the else branch and return without an update.
        notificationSettings = when (viewModel) {
            is GeneralNotificationSettingViewModel -> {
                when (viewModel.type) {
                    REGISTERED_USERS -> {
                        notificationSettings.copy(
                            isRegisteredUsersEnabled = isEnabled,
                        )
                    }
                    GROUP_ACCESS_REQUESTS -> {
                        notificationSettings.copy(
                            isGroupMemberAccessRequestsEnabled = isEnabled,
                        )
                    }
                    LIKES -> {
                        notificationSettings.copy(
                            isLikesEnabled = isEnabled,
                        )
                    }
                }
            }
            is GroupNotificationSettingViewModel -> {
                // The group's id is passed to toggle on enabledGroupIds. The isEnabled argument is
                // not read for group rows.
                notificationSettings.copy(
                    enabledGroupIds = notificationSettings.enabledGroupIds.toggle(
                        element = viewModel.group.id,
                    )
                )
            }
            else -> return
        }

        updateNotificationSettings(
            notificationSettings = notificationSettings,
        )
    }

    override fun onRefresh() {
        loadData()
    }

    // NotificationSettingsRepository.Observer -------------------------------------------------------------------------

    override fun onUpdateNotificationSettingsFailed() {
        // Rebuilds the rows from the settings the repository holds now, so the screen no longer
        // shows the toggled value. If the repository holds no settings, nothing changes.
        val notificationSettings = this.getNotificationSettings()
            ?: return

        mapData(
            notificationSettings = notificationSettings,
        )

        view.notifyDataChanged()
    }

    // DonkeyController ------------------------------------------------------------------------------------------------

    override fun onViewCreate() {
        super.onViewCreate()

        // Settings already held are shown right away, before the fresh load started below
        // completes.
        val notificationSettings = getNotificationSettings()
        if (notificationSettings != null) {
            mapData(
                notificationSettings = notificationSettings,
            )
            view.notifyDataChanged()
        }

        loadData()
        navigateToPushPermissionPageIfNeeded()
        // The observer is registered after the load and permission check start, and it is removed
        // in onViewDestroy.
        notificationSettingsRepository.addObserver(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        notificationSettingsRepository.removeObserver(this)
    }
}
