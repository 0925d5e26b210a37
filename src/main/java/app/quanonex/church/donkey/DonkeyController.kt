/*
 * A base controller that ties a DonkeyView's lifecycle to three event sources: the default
 * EventBus, the SessionRepository observer list and an InternetConnectionMonitor. The lifecycle
 * callbacks attach and detach these in pairs, so bus and session events arrive only between resume
 * and pause, and connectivity changes only between appear and disappear. Errors posted on the bus
 * either open an update page or are shown on the view, and the image helpers feed their failures
 * into that same path. Coroutines run on a MainScope that is cancelled when the view is destroyed.
 */
package app.quanonex.church.donkey

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.net.Uri

import androidx.lifecycle.Lifecycle

import app.quanonex.church.api.BadRequestException
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.isUnsupportedAppVersion
import app.quanonex.church.api.isUnsupportedOSVersion
import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.InternetConnectionMonitor
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.eventbus.registerSubscriberIfPossible
import app.quanonex.church.common.extension.eventbus.unRegisterSubscriberIfPossible
import app.quanonex.church.common.ui.ViewLifecycleObserver
import app.quanonex.church.common.ui.observe
import app.quanonex.church.common.ui.stopObserving
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.SessionRepository

import java.io.File

import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class DonkeyController(
        private val view: DonkeyView,
        val sessionRepository: SessionRepository,
        private val internetConnectionMonitor: InternetConnectionMonitor =
                InternetConnectionMonitor()
) : ViewLifecycleObserver, InternetConnectionMonitor.Delegate, SessionRepository.Observer,
        CoroutineScope by MainScope() {

    /**
     * Registers this controller as a lifecycle observer of the view as soon as it is built;
     * stopObserving in onViewDestroy is the matching undo.
     */
    init {
        observe(view)
    }

    //region - Private methods

    @SuppressWarnings("UnsafeCast")
    private fun navigateToAppUpdatePage(exception: DonkeyApiException) {
        // The callback casts the controller it receives to AppUpdateController. The OS check wins:
        // an exception that reports both an unsupported OS and an unsupported app version yields
        // OS_UPDATE_REQUIRED.
        view.navigateToUpdateAppPage { viewController ->
            (viewController as AppUpdateController).appStatus = (
                    if (exception.isUnsupportedOSVersion()) AppInfoRepository.AppStatus.OS_UPDATE_REQUIRED
                    else AppInfoRepository.AppStatus.APP_UPDATE_REQUIRED
            )
        }
    }

    private fun refreshSignedInUser() {
        // The refresh runs on the IO dispatcher inside this controller's scope, so destroying the
        // view cancels it; its result is not used here.
        launchWithSupervisorScope(Dispatchers.IO) {
            sessionRepository.refreshSignedInUser()
        }
    }

    //endregion

    //region - Protected methods

    open fun onApplicationEnteredForeground() {
        refreshSignedInUser()
    }
    //endregion

    // region - ViewLifecycleObserver

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Registration happens here and again on resume, while pause unregisters, so after a pause
        // bus events return only on the next resume.
        registerSubscriberIfPossible(this)
        // The delegate is set before onViewAppear calls startMonitoring, so connectivity changes
        // always have a receiver.
        internetConnectionMonitor.delegate = this
    }

    override fun onViewAppear() {
        super.onViewAppear()
        internetConnectionMonitor.startMonitoring()
    }

    override fun onViewResume() {
        super.onViewResume()
        registerSubscriberIfPossible(this)
        sessionRepository.addObserver(this)
    }

    override fun onViewPause() {
        super.onViewPause()
        unRegisterSubscriberIfPossible(this)
        sessionRepository.removeObserver(this)
    }

    override fun onViewDisappear() {
        super.onViewDisappear()
        internetConnectionMonitor.stopMonitoring()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // For a DonkeyBaseView, destroy also runs the disappear step so that monitoring is
        // stopped.
        if (view is DonkeyBaseView) {
            onViewDisappear()
        }
        unRegisterSubscriberIfPossible(this)
        // Cancels every job on the MainScope, including image conversions started by
        // photoToFullSizeAndThumbnailFileAsync.
        coroutineContext.cancel(null)
        stopObserving(view)
    }

    override fun onViewSave(saveState: BetterBundle) {
        super.onViewSave(saveState)
    }

    //endregion

    // region - InternetConnectionMonitor.Delegate

    override fun onInternetConnectionChanged(hasInternetConnection: Boolean) {
        view.notifyInternetConnectionStateChanged(hasInternetConnection)
    }

    // endregion

    // region - SessionRepository.Observer

    override fun onAccessTokenUpdated(newToken: String) {
        super.onAccessTokenUpdated(newToken)
    }

    override fun onSignedOut() {
        super.onSignedOut()
    }

    override fun onSessionInvalidated() {
        // Pending push notifications are cleared before the view learns the session is gone.
        view.cancelAllPushNotifications()
        view.notifySessionInvalidated()
    }

    override fun onAccountDeleted() {
        super.onAccountDeleted()
    }

    override fun onSignedInUserUpdated(user: SignedInUser) {
        view.notifyDataChanged()
    }

    // endregion

    // region - Event bus

    @Subscribe(sticky = true)
    fun onApplicationLifecycleEvent(event: Lifecycle.Event) {
        // Consume the sticky lifecycle event so it is not delivered again
        val eventBus = EventBus.getDefault()
        // Removing the sticky event stops a later registration, such as the next resume, from
        // receiving it again and repeating the refresh.
        eventBus.removeStickyEvent(Lifecycle.Event::class.java)

        // Only ON_START triggers the foreground refresh; other lifecycle events are consumed and
        // ignored.
        if (event == Lifecycle.Event.ON_START) {
            onApplicationEnteredForeground()
        }
    }

    @Subscribe
    fun onErrorOccurred(donkeyError: DonkeyError) {
        val error = donkeyError.exception
        val errorMessageType = donkeyError.errorMessageType
        // Only a BadRequestException that reports an unsupported app or OS version redirects;
        // every other error is shown and the view is then refreshed.
        if (error is BadRequestException && (error.isUnsupportedAppVersion() || error.isUnsupportedOSVersion())) {
            navigateToAppUpdatePage(exception = error)
        } else {
            view.notifyErrorOccurred(errorMessageType, error)
            view.notifyDataChanged()
        }
    }

    // endregion

    //region - Creating file from Image

    data class Files(val fullSize: File, val thumbnail: File)

    /**
     * Both files are produced before block runs. The picture cache is cleaned after block
     * succeeds, and also after any exception from conversion or from block. On failure, onFailed
     * runs first and then onErrorOccurred is called directly, so version errors can still open the
     * update page.
     */
    suspend fun photoToFullSizeAndThumbnailFile(
            localImage: LocalImage,
            croppedImage: Uri,
            onFailed: ((Exception) -> Unit)? = null,
            block: suspend (files: Files) -> Unit
    ): Unit = try {
        val fullSize = view.photoToFile(localImage, croppedImage)
        val thumbnail = view.photoToThumbnailFile(localImage, croppedImage)
        val files = Files(fullSize, thumbnail)
        block(files)
        view.cleanUserOrGroupPictureCache()
    } catch (e: Exception) {
        view.cleanUserOrGroupPictureCache()
        onFailed?.invoke(e)
        onErrorOccurred(DonkeyError(e))
    }

    fun photoToFullSizeAndThumbnailFileAsync(
            localImage: LocalImage,
            croppedImage: Uri,
            onFailed: ((Exception) -> Unit)? = null,
            block: suspend (files: Files) -> Unit
    ) {
        // Runs the conversion on the IO dispatcher within this controller's scope, so it stops
        // when the view is destroyed.
        launchWithSupervisorScope(Dispatchers.IO) {
            photoToFullSizeAndThumbnailFile(localImage, croppedImage, onFailed, block)
        }
    }

    //endregion

}
