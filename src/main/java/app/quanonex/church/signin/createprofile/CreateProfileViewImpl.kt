/*
 * Android activity for the create-profile screen that draws state pulled from DataSource and
 * forwards each user action to Delegate. onCreate inflates the binding, hooks field and button
 * listeners to the delegate, then draws once without animation. Delegate and dataSource are
 * lateinit, so both must be set before onCreate reaches updateUI or a listener fires. Navigation
 * starts the next activity and then finishes this one.
 */
package app.quanonex.church.signin.createprofile

import android.net.Uri
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.setProgressAnimated
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewCreateProfileBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.signin.createprofile.CreateProfileView.DataSource
import app.quanonex.church.signin.createprofile.CreateProfileView.Delegate
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl

class CreateProfileViewImpl :
    DonkeyMediaActivity(),
    CreateProfileView {

    override lateinit var delegate: Delegate
    override lateinit var dataSource: DataSource

    private lateinit var binding: ViewCreateProfileBinding

    /**
     * The finish button serves as the snackbar anchor; reading it before onCreate throws because
     * binding is still uninitialised.
     */
    override val snackBarAnchor: View
        get() = binding.createProfileFinishButton

    override fun navigateToEnterPasswordPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(EnterPasswordViewImpl::class, controllerPreparationHandler)
        // Finishing removes this screen from the back stack, so pressing back on the next page
        // does not return here.
        finish()
    }

    override fun navigateToWelcomePage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(WelcomeViewImpl::class, controllerPreparationHandler)
        finish()
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // The transition starts before the changes below so that those changes are what gets
        // animated.
        if (animated) beginDelayedTransition(ParallelAutoTransition())
        binding.apply {
            with(editProfileFirstNameTextField) {
                text = firstName
                isEnabled = !isUpdatingUser
            }
            with(editProfileLastNameTextField) {
                text = lastName
                isEnabled = !isUpdatingUser
            }
            // The prompt and the image swap visibility, so exactly one shows, depending on whether
            // the data source has a picture Uri.
            chooseProfilePictureTextView.visibility = if (hasProfilePicture) View.GONE else View.VISIBLE
            profilePictureCardView.isEnabled = !isUpdatingUser
            profilePictureImageView.visibility = if (hasProfilePicture) View.VISIBLE else View.GONE
            profilePictureImageView.loadImage(profilePicture)
            createProfileFinishButton.isEnabled = canFinish
            // While the user is being updated, the finish button is hidden and the indicator below
            // shows in its place; signing in alone keeps the button visible alongside the
            // indicator.
            createProfileFinishButton.visibility = if (isUpdatingUser) View.GONE else View.VISIBLE
            createProfileActivityIndicator.visibility =
                if (isSigningIn || isUpdatingUser) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each getter queries the data source on every read, so updateUI always reflects the current
     * values.
     */
    private val firstName: String
        get() = dataSource.firstName()

    private val lastName: String
        get() = dataSource.lastName()

    private val profilePicture: Uri?
        get() = dataSource.profilePicture()

    private val hasProfilePicture: Boolean
        get() = profilePicture != null

    private val isUpdatingUser: Boolean
        get() = dataSource.isUpdatingUser()

    private val canFinish: Boolean
        get() = dataSource.canFinish()

    private val isSigningIn: Boolean
        get() = dataSource.isSigningIn()

    override fun onCreate() {
        super.onCreate()
        binding = ViewCreateProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbarTitle = getString(R.string.create_profile_toolbar_title)
        initialiseToolbar(title = toolbarTitle)

        binding.apply {
            editProfileFirstNameTextField.onTextChangedListener = { delegate.onFirstNameChanged(it) }
            editProfileLastNameTextField.onTextChangedListener = { delegate.onLastNameChanged(it) }
            chooseProfilePictureButton.setOnClickListener { delegate.onChooseProfilePictureButtonClicked() }
            createProfileFinishButton.setOnClickListener { delegate.onFinishButtonClicked() }
        }

        updateUI(animated = false)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureChosenAndCropped(localImage, croppedImage)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and animates the bar to 66 of 100, roughly two thirds.
        binding.createProfileProgressBar.setProgressAnimated(66, 100, 600)
    }
}
