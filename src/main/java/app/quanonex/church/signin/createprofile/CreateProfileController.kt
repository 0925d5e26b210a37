/*
 * Drives a profile-completion screen. It gives the view the names, the picture and the busy flags,
 * and it turns the view's events into state changes or navigation. When the view is created,
 * session state picks one of four paths: fill in the names from the signed-in user, sign in, go to
 * password entry, or go to the welcome page. Name edits and the chosen and cropped picture live in
 * fields that are written to and read back from the saved-state bundle. Each change calls
 * notifyDataChanged so the view re-reads the data source. Finishing updates the user's properties
 * and image concurrently, then navigates according to the notification permission.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.Page
import app.quanonex.church.model.User
import app.quanonex.church.model.toUpdateUserProperties
import app.quanonex.church.model.toUser
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The create profile controller.
 */
class CreateProfileController(
    private val view: CreateProfileView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), CreateProfileView.DataSource, CreateProfileView.Delegate {

    /**
     * Registering here makes the controller the view's data source and delegate as soon as it is
     * built, before any lifecycle callback runs.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /* private variables */

    private val canFinish: Boolean get() =
        !isSigningIn &&
        !isUpdatingUser &&
        firstName.isNotNullOrBlank() &&
        lastName.isNotNullOrBlank() &&
        croppedImage != null &&
        user != null

    /**
     * This field counts towards canFinish. It is set together with localImage by
     * onPictureChosenAndCropped or by restoring saved state.
     */
    private var croppedImage: Uri? = null
    private var firstName: String? = null
    private var isSigningIn = false
    private var isUpdatingUser = false
    private var lastName: String? = null
    private var localImage: LocalImage? = null
    /**
     * This is read fresh from the session on every access, so it stays null until a sign-in
     * succeeds, and canFinish and updateUser both see the current value.
     */
    private val user: User? get() = sessionRepository.signedInUser?.toUser()

    /* private functions */

    private fun navigateToChooseMediaPage() {
        val parameters = ChooseMediaParameters(false, true, true)
        view.navigateToChooseMediaPage(parameters)
    }

    private fun navigateToEnterPasswordPage() {
        // The closure sets up the next controller by casting it to EnterPasswordController and
        // handing it the session's email address.
        view.navigateToEnterPasswordPage { controller ->
            (controller as EnterPasswordController).emailAddress = sessionRepository.emailAddress
        }
    }

    private fun navigateToNextPage() {
        // When notification permission is granted, the main page opens and clears the task stack.
        // Otherwise the permission page is pushed modally and returns to MAIN afterwards.
        when (view.hasPermission(AndroidPermission.POST_NOTIFICATIONS)) {
            true -> view.navigateToMainPage(
                transitionType = TransitionType.NONE,
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )

            false -> view.navigateToAskOrEnablePushPermissionPage(
                parameters = AskOrEnablePushPermissionParameters(pageToReturnTo = Page.MAIN),
                transitionType = TransitionType.MODAL_PUSH
            )
        }
    }

    private fun navigateToWelcomePage() {
        view.navigateToWelcomePage(CreateProfileControllerNavigateToWelcomePageClosure)
    }

    private fun setFirstNameAndLastName() {
        // The signed-in user's names win. When the user or one of its names is null, the current
        // field is kept, so a user whose firstName is null leaves a typed "Ann" in place.
        firstName = user?.firstName ?: firstName
        lastName = user?.lastName ?: lastName
        view.notifyDataChanged()
    }

    private fun setSigningIn(value: Boolean) {
        isSigningIn = value
        view.notifyDataChanged()
    }

    private fun setUpdatingUser(value: Boolean) {
        isUpdatingUser = value
        view.notifyDataChanged()
    }

    private fun signIn() {
        setSigningIn(true)
        // This runs on the IO dispatcher and reports any failure through onErrorOccurred.
        // setSigningIn(false) comes after the try/catch, so the busy flag clears whether sign-in
        // succeeds or fails.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                sessionRepository.signInAfterEmailAddressConfirmation()
                setFirstNameAndLastName()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
            setSigningIn(false)
        }
    }

    private fun updateUser() {
        // When canFinish is false this returns without touching any flag, so repeated taps during
        // an update or sign-in start nothing.
        if (!canFinish) return
        setUpdatingUser(true)
        launchWithSupervisorScope(Dispatchers.IO) {
            updateUser(localImage = localImage!!, croppedImage = croppedImage!!)
            setUpdatingUser(false)
        }
    }

    /* DataSource implementation */

    override fun canFinish() = canFinish
    /**
     * Null names reach the view as empty strings.
     */
    override fun firstName() = firstName.orEmpty()
    override fun isSigningIn() = isSigningIn
    override fun isUpdatingUser() = isUpdatingUser
    override fun lastName() = lastName.orEmpty()
    override fun profilePicture() = croppedImage

    /* Delegate implementation */

    override fun onChooseProfilePictureButtonClicked() {
        navigateToChooseMediaPage()
    }

    override fun onFinishButtonClicked() {
        updateUser()
    }

    /**
     * Each edit stores the value and asks the view to re-read, which also re-evaluates canFinish
     * for the finish button.
     */
    override fun onFirstNameChanged(firstName: String) {
        this.firstName = firstName
        view.notifyDataChanged()
    }

    override fun onLastNameChanged(lastName: String) {
        this.lastName = lastName
        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        // Intentionally does nothing
    }

    override fun onPictureChosenAndCropped(localImage: LocalImage, croppedImage: Uri) {
        this.localImage = localImage
        this.croppedImage = croppedImage
        view.notifyDataChanged()
    }

    /* DonkeyController implementation */

    override fun onViewCreate() {
        super.onViewCreate()
        when {
            // Only the first true branch runs, so a signed-in session never tries to sign in
            // again, and the welcome page is the fallback when no email address is known.
            sessionRepository.isSignedIn -> setFirstNameAndLastName()
            sessionRepository.canSignIn -> signIn()
            sessionRepository.hasEmailAddress -> navigateToEnterPasswordPage()
            else -> navigateToWelcomePage()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A key that is present is read and cast to String. A missing key leaves the field null,
        // matching onViewSave, which removes keys for null fields.
        firstName = if (bundle.containsKey(BUNDLE_FIRST_NAME)) bundle.getString(BUNDLE_FIRST_NAME) as String else null
        lastName = if (bundle.containsKey(BUNDLE_LAST_NAME)) bundle.getString(BUNDLE_LAST_NAME) as String else null
        // LocalImage is stored as Moshi JSON. A parse failure is printed and then rethrown, so
        // restoring fails instead of silently dropping the image.
        localImage = bundle.getString(BUNDLE_LOCAL_IMAGE)?.let {
            try {
                moshi.adapter(LocalImage::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        croppedImage = bundle.getParcelable(BUNDLE_CROPPED_IMAGE)
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val bundle = state.bundle
        // A null field removes its key so that a reused bundle keeps no stale value from an
        // earlier save.
        when (val firstName = firstName) {
            null -> bundle.remove(BUNDLE_FIRST_NAME)
            else -> bundle.putString(BUNDLE_FIRST_NAME, firstName)
        }
        when (val lastName = lastName) {
            null -> bundle.remove(BUNDLE_LAST_NAME)
            else -> bundle.putString(BUNDLE_LAST_NAME, lastName)
        }
        when (val localImage = localImage) {
            null -> bundle.remove(BUNDLE_LOCAL_IMAGE)
            else -> bundle.putString(BUNDLE_LOCAL_IMAGE, moshi.adapter(LocalImage::class.java).toJson(localImage))
        }
        when (val croppedImage = croppedImage) {
            null -> bundle.remove(BUNDLE_CROPPED_IMAGE)
            else -> bundle.putParcelable(BUNDLE_CROPPED_IMAGE, croppedImage)
        }
    }

    /* private functions */

    private suspend fun updateUser(localImage: LocalImage, croppedImage: Uri) {
        // The update runs inside the callback that receives the produced files. A missing user,
        // first name or last name ends the block early, with no update and no navigation.
        photoToFullSizeAndThumbnailFile(localImage = localImage, croppedImage = croppedImage) { files ->
            val user = user ?: return@photoToFullSizeAndThumbnailFile
            val firstName = firstName ?: return@photoToFullSizeAndThumbnailFile
            val lastName = lastName ?: return@photoToFullSizeAndThumbnailFile
            // The session user is copied with only the edited names replaced, so every other
            // property sent comes from the signed-in user.
            val updateUserProperties = user.copy(firstName = firstName, lastName = lastName).toUpdateUserProperties()
            // Both deferreds start before either one is awaited, so the property update and the
            // image update run concurrently. Navigation happens only after both finish without an
            // exception.
            val updateUserDeferred = async(
                block = CreateProfileControllerUpdateUserUpdateUserClosure3x1(this, updateUserProperties)
            )
            val updateImageDeferred = async(
                block = CreateProfileControllerUpdateUserUpdateImageClosure3x1(this, localImage, files)
            )
            try {
                updateUserDeferred.await()
                updateImageDeferred.await()
                navigateToNextPage()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    /**
     * These keys are shared by onViewSave and onViewRestore. Renaming one stops state saved under
     * the old key from being restored.
     */
    companion object {

        /* private constants */

        private const val BUNDLE_CROPPED_IMAGE = "croppedImage"
        private const val BUNDLE_FIRST_NAME = "firstName"
        private const val BUNDLE_LAST_NAME = "lastName"
        private const val BUNDLE_LOCAL_IMAGE = "localImage"
    }
}
