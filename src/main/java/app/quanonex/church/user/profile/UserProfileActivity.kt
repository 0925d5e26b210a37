/*
 * Shows one user's profile: a header with picture, name, functions and about text, a list of
 * profile items and a list of groups, plus buttons to edit the profile, change the picture or open
 * settings. It does not decide anything itself. Each button, back action and group tap goes to the
 * delegate, which answers through updateUI, notifyImageChanged or the navigate methods. All
 * displayed data is read fresh from dataSource on every access, so dataSource must be assigned
 * before onCreate, which renders it right away. The edit screen returns its changes as JSON
 * extras, which are decoded and passed back to the delegate.
 */
package app.quanonex.church.user.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.common.extension.android.useTintForLightStatusBar
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ActivityUserProfileBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.hasAbout
import app.quanonex.church.model.hasFunctions
import app.quanonex.church.model.name
import app.quanonex.church.model.getProfileItems
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.user.editprofile.EditProfileParameters
import app.quanonex.church.user.editprofile.EditProfileViewImpl
import app.quanonex.church.user.detail.UserDetailRecyclerViews

class UserProfileActivity : DonkeyMediaActivity(), UserProfileView {

    // =========================================================================
    // State
    // =========================================================================

    private lateinit var binding: ActivityUserProfileBinding
    /**
     * Only read inside click listeners, the result callback and forwarding methods, so it must be
     * set before the first user interaction.
     */
    override lateinit var delegate: UserProfileView.Delegate
    /**
     * Read during onCreate via updateUI and user, so it must be set before onCreate runs.
     */
    override lateinit var dataSource: UserProfileView.DataSource
    private lateinit var userDetailRecyclerViews: UserDetailRecyclerViews

    /**
     * Registered as a field initializer, so it exists before the activity starts. A result with no
     * data intent is ignored entirely.
     */
    private val editProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val intent = result.data ?: return@registerForActivityResult

        // Holds the edited properties as JSON. A missing key or unparsable JSON becomes null, and
        // the delegate is not notified.
        val updatedUserPropertiesJson = intent.getStringExtra("updatedUserProperties")
        val updatedUserProperties = updatedUserPropertiesJson?.let {
            try {
                getMoshi().adapter(UpdateUserProperties::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        updatedUserProperties?.let {
            delegate.onProfileEdited(it)
        }

        // A new picture counts only if this JSON item decodes and the cropped Uri below is also
        // present; if either is missing, no picture update is sent.
        val updatedImageItemJson = intent.getStringExtra("updatedImageItem")
        val updatedImageItem = updatedImageItemJson?.let {
            try {
                getMoshi().adapter(CropImageItem::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val updatedImage = updatedImageItem?.toLocalImage()
        val updatedCroppedImage = intent.getParcelableFromExtras("updatedCroppedImage", Uri::class.java)
        if (updatedImage != null && updatedCroppedImage != null) {
            delegate.onPictureSelectedAndCropped(updatedImage, updatedCroppedImage)
        }
    }

    /**
     * These getters cache nothing: every read asks dataSource again, so updateUI always reflects
     * its current answers.
     */
    private val groups: List<Group>
        get() = dataSource.groups()

    private val hasGroups: Boolean
        get() = groups.isNotEmpty()

    private val canSeeGroups: Boolean
        get() = dataSource.canSeeGroups()

    /**
     * When null, updateUI returns early, and the header image is updated with null.
     */
    private val user: User?
        get() = dataSource.user()

    private val name: String?
        get() = user?.name

    // =========================================================================
    // Functions
    // =========================================================================

    override fun onCreate() {
        super.onCreate()
        // binding must be assigned before any later line in onCreate touches views.
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Toolbar
        initialiseToolbar(R.drawable.md_arrow_back_24dp, tint = color(R.color.appWhite))
        // Status bar icons are kept untinted for this screen; onAppear and onDisappear keep that
        // setting in sync.
        useFullscreen = true
        useTintForLightStatusBar = false

        // UI
        binding.fancyDetailView.setHasBackButton(true)
        binding.editProfileButton.setOnClickListener { delegate.onEditProfileButtonClicked() }
        binding.changeProfilePictureButton.setOnClickListener { delegate.onChangeProfilePictureButtonClicked() }
        binding.settingsButton.setOnClickListener { delegate.onSettingsButtonClicked() }

        // RecyclerViews
        val itemsRecyclerView = binding.itemsRecyclerView
        val groupsRecyclerView = binding.groupsRecyclerView
        // One UserDetailRecyclerViews object acts as dataSource and delegate for both lists and
        // receives their contents in updateUI.
        userDetailRecyclerViews = UserDetailRecyclerViews(this,
                itemsRecyclerView,
                groupsRecyclerView)
        userDetailRecyclerViews.onGroupClickListener = { delegate.onGroupSelected(it) }
        binding.itemsRecyclerView.dataSource = userDetailRecyclerViews
        binding.itemsRecyclerView.delegate = userDetailRecyclerViews
        binding.groupsRecyclerView.itemAnimator = null
        binding.groupsRecyclerView.dataSource = userDetailRecyclerViews
        binding.groupsRecyclerView.delegate = userDetailRecyclerViews

        // When the group recyclerview is done rendering, scroll to top
        binding.groupsRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself on the first layout change. Only the first layout
                // scrolls the header view to the top, so later relayouts keep the user's scroll
                // position.
                view.removeOnLayoutChangeListener(this)
                binding.fancyDetailView.scrollToTop()
            }
        })

        // Init data
        updateUI(false)
        // updateUI never touches the picture, so the initial image is set separately here.
        updateImage(user?.image)
    }

    override fun onAppear() {
        super.onAppear()
        // Clears the light status bar tint while this screen is visible and restores it when the
        // screen leaves.
        activity?.useTintForLightStatusBar = false
    }

    override fun onDisappear() {
        super.onDisappear()
        activity?.useTintForLightStatusBar = true
    }

    /**
     * A Uri, such as a freshly cropped local file, takes precedence; the Image is used only when
     * no Uri is given.
     */
    private fun updateImage(image: Image?, uri: Uri? = null) {
        if (uri != null) {
            binding.fancyDetailView.updateImage(uri)
        } else {
            binding.fancyDetailView.updateImage(image = image)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateUI(animated: Boolean) {
        // Nothing is rendered while dataSource has no user.
        val user = user ?: return

        if (animated) {
            val transition = ParallelAutoTransition()
        // Both lists are excluded, so the transition animates only the header and visibility
        // changes, not list contents.
        transition.excludeTarget(binding.itemsRecyclerView, true)
            .excludeTarget(binding.groupsRecyclerView, true)
            beginDelayedTransition(transition)
        }

        // Details
        binding.fancyDetailView.setSubtitleVisible(user.hasFunctions)
        binding.fancyDetailView.setDescriptionVisible(user.hasAbout)
        // Functions are joined with a bullet separator, e.g. ["Elder", "Choir"] becomes "Elder ∙
        // Choir".
        binding.fancyDetailView.updateUI(title = name,
                subtitle = user.functions.joinToString(" \u2219 "),
                description = user.about)

        // Items
        val items = user.getProfileItems(context = this)

        // Visibility (update UI)
        binding.userProfileNoContactInfoTextView.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The divider depends only on whether groups exist. The groups title and list below also
        // require canSeeGroups.
        binding.userProfileDividerView2.visibility = if (groups.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.userProfileGroupsTitleTextView.visibility = if (canSeeGroups && hasGroups) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.groupsRecyclerView.visibility = if (canSeeGroups && hasGroups) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Recyclerviews
        userDetailRecyclerViews.updateWith(profileItems = items,
                groups = groups)
    }

    /**
     * Wrapped in onUiThread so callers on any thread can report a new image.
     */
    override fun notifyImageChanged(image: Image?, uri: Uri?) {
        onUiThread { updateImage(image = image, uri = uri) }
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack() {
        // Pops with the modal style that matches the modal push used when opening screens from
        // here.
        finish(TransitionType.MODAL_POP)
    }

    override fun navigateToEditProfilePage(parameters: EditProfileParameters) {
        val intent = Intent(this, EditProfileViewImpl::class.java)
        // Parameters travel to the edit screen as a JSON string. Its results come back through
        // editProfileLauncher.
        val parametersJson = getMoshi()
                .adapter(EditProfileParameters::class.java)
                .toJson(parameters)
        editProfileLauncher.launch(intent.putParameters(parametersJson))

        // Applied after launch so the edit screen opens with the modal push animation.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateToSettingsPage() {
        startActivity(SettingsViewImpl::class, transition = ModalPushActivityTransition)
    }

    override fun navigateToGroupDetailsPage(controllerPreparationHandler: ((Any) -> Unit)) {
        // The handler is handed on unchanged to startActivity together with the modal transition.
        startActivity(GroupDetailViewImpl::class,
                controllerPreparationHandler,
                ModalPushActivityTransition)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        // Relays picture-and-crop results to the delegate, the same call the edit-profile result
        // path makes.
        delegate.onPictureSelectedAndCropped(localImage, croppedImage)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar arrow goes through the delegate instead of finishing directly, so the
            // delegate decides whether to call navigateBack.
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
