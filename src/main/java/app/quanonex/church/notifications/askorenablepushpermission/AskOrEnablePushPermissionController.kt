/*
 * Drives the push permission screen. It acts as the view's data source and delegate, and either
 * requests the notification permission or opens app settings, depending on whether the repository
 * still allows asking. Every exit goes through navigateBack. The return page survives state saving
 * as Moshi JSON in the bundle, and resuming with the permission held leaves the screen.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Page
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.SessionRepository

class AskOrEnablePushPermissionController(
    private val view: AskOrEnablePushPermissionView,
    private val notificationSettingsRepository: NotificationSettingsRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), AskOrEnablePushPermissionView.DataSource,
    AskOrEnablePushPermissionView.Delegate {
    /**
     * Read once at construction, because the view's getter consumes the intent extra and later
     * reads give null.
     */
    private val parameters = view.parameters
    private var pageToReturnTo = parameters?.pageToReturnTo

    override fun canAskForPushPermissions(): Boolean = notificationSettingsRepository.canAskForPushPermission

    /**
     * The wiring happens at construction, so the view must not touch dataSource or delegate before
     * this controller exists.
     */
    init {
        this.view.dataSource = this
        this.view.delegate = this
    }

    /**
     * A denial is recorded in the repository first, and the screen closes whatever the answer.
     */
    private fun askForPermission() {
        launchWithSupervisorScope {
            val isGranted = view.askPermission(AndroidPermission.POST_NOTIFICATIONS)
            if (!isGranted) {
                notificationSettingsRepository.userHasDeniedPushPermissions()
            }

            navigateBack()
        }
    }

    /**
     * Example: Page.MAIN clears the task and opens the main page, while null or any other page
     * pops with MODAL_POP.
     */
    private fun navigateBack() {
        when (pageToReturnTo) {
            Page.MAIN -> view.navigateToMainPage(
                null,
                TransitionType.MODAL_POP,
                IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )
            else -> view.navigateBack(TransitionType.MODAL_POP)
        }
    }

    override fun onBackButtonClicked() {
        navigateBack()
    }

    override fun onContinueButtonClicked() {
        when {
            this.canAskForPushPermissions() -> this.askForPermission()
            else -> view.navigateToAppSettingsPage()
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()

        notificationSettingsRepository.askOrEnablePushPermissionPageIsDisplayed()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle
        // A missing key restores null. A stored value that fails to parse is printed and then
        // rethrown, unlike the activity's lenient parameter decoding.
        pageToReturnTo = if (bundle.containsKey("pageToReturnTo")) {
            bundle.getString("pageToReturnTo", null)?.let { encodedPage ->
                try {
                    moshi.adapter(Page::class.java).fromJson(encodedPage)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        // Only navigate back if the user has granted permission.
        if (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) {
            navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Copied to a local so the null check smart-casts. A null value removes the key, so
        // restoring gives null.
        val pageToReturnTo = this.pageToReturnTo
        val bundle = state.bundle
        if (pageToReturnTo == null) {
            bundle.remove("pageToReturnTo")
        } else {
            bundle.putString("pageToReturnTo", moshi.adapter(Page::class.java).toJson(pageToReturnTo))
        }
    }
}
