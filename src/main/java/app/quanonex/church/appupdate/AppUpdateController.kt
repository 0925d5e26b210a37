/*
 * Drives the app-update screen by acting as its view's data source and delegate, reporting
 * `appStatus` and whether the screen may be dismissed. `canClose` is false for
 * `APP_UPDATE_REQUIRED` and `OS_UPDATE_REQUIRED`, so back requests are ignored in those states.
 * When the view is created, the controller records the displayed version in the repository, then
 * refreshes app info on the IO dispatcher and swallows any failure. `appStatus` starts at
 * `UP_TO_DATE` and is a public var that callers can change.
 */
package app.quanonex.church.appupdate

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.model.AppInfo
import app.quanonex.church.repository.AppInfoRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import kotlinx.coroutines.Dispatchers

class AppUpdateController(
    private val view: AppUpdateView,
    private val appInfoRepository: AppInfoRepository
) : ViewLifecycleObserver, AppUpdateView.DataSource, AppUpdateView.Delegate, CoroutineScope {

    private val coroutineScope = MainScope()
    /**
     * `coroutineContext` forwards to the `MainScope`, so coroutines started through this
     * controller share that scope's job.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * With the `UP_TO_DATE` default, `canClose` is true and the continue button opens the store
     * until a caller assigns another status.
     */
    var appStatus = AppInfoRepository.AppStatus.UP_TO_DATE

    init {
        observe(view)
        // Both assignments happen during construction, so the view's lateinit properties are set
        // before it reads status or reports clicks.
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Reads the repository on every access, so this reflects whatever it currently holds and may
     * be null.
     */
    private val appInfo: AppInfo? get() = appInfoRepository.appInfo

    /*
    =======================================================================================
    Private functions
    =======================================================================================
    */
    private val canClose: Boolean
        get() = !arrayOf(
            AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED,
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED
        ).contains(appStatus)

    private fun loadAppInfo() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Refresh the app info; a failure is ignored, so no action is required here
            try { appInfoRepository.getAppInfo() } catch (e: Exception) { }
        }
    }

    private fun navigateBackIfPossible() {
        // Example: with `APP_UPDATE_REQUIRED`, `canClose` is false, so the click returns early and
        // the screen stays open.
        if (!canClose) return
        view.navigateBack()
    }

    /*
    =======================================================================================
    AppUpdateView.DataSource
    =======================================================================================
    */
    override fun appVersionStatus() = appStatus

    override fun isCancelable() = canClose

    /*
    =======================================================================================
    AppUpdateView.Delegate
    =======================================================================================
    */
    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onContinueButtonClicked() {
        // Uses a fixed store URL when either the app info or its `playStoreUrl` is null.
        val playStoreUrl = appInfo?.playStoreUrl
            ?: "https://play.google.com/store/apps/details?id=com.example.churchapp"

        // Only `OS_UPDATE_REQUIRED` opens the information page; every other status, including
        // `UP_TO_DATE`, opens the store URL.
        when (appStatus) {
            AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED -> view.navigateToInformationPage()
            else -> view.navigateToPlayStore(playStoreUrl)
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // The displayed version is recorded before the refresh is launched, so the refresh does
        // not delay or affect this step.
        appInfoRepository.updateLatestDisplayedAppVersion()

        loadAppInfo()
    }
}
