/*
 * Runs the screen for creating or editing a group as a passive view: every user action goes to the
 * delegate, and everything shown is read back from the dataSource through updateUI. updateUI runs
 * in onCreate and again in onCreateOptionsMenu, because the menu items stay null until the menu is
 * inflated, and the null-safe lets skip them until then. Results go back to the caller in
 * navigateBack as JSON and Uri extras on the result intent. The admin settings screen reports back
 * through an activity result launcher, which passes the parsed values to the delegate. Both
 * lateinit collaborators must be set before onCreate, since the title already reads the
 * dataSource.
 */
package app.quanonex.church.group.edit

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.databinding.ViewCreateOrEditGroupBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.group.adminsettings.GroupAdminSettings
import app.quanonex.church.group.adminsettings.GroupAdminSettingsParameters
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.url

class CreateOrEditGroupViewImpl : DonkeyMediaActivity(), CreateOrEditGroupView {

    // Injected properties

    override lateinit var dataSource: CreateOrEditGroupView.DataSource

    override lateinit var delegate: CreateOrEditGroupView.Delegate

    // Local properties

    private lateinit var binding: ViewCreateOrEditGroupBinding

    private var continueMenuItem: MenuItem? = null

    private var finishMenuItem: MenuItem? = null

    private var activityIndicatorMenuItem: MenuItem? = null

    /**
     * Returns null when there is no intent, no "parameters" extra, or the JSON fails to parse;
     * parse exceptions are printed and swallowed. Because the extra is removed on every read, a
     * second access returns null, so callers must keep the first result.
     */
    override val parameters: CreateOrEditGroupParameters?
        get() {
            val currentIntent = intent ?: return null
            val parametersJson = currentIntent.extras?.getString("parameters")
            val parsedParameters = parametersJson?.let { jsonString ->
                try {
                    getMoshi().adapter(CreateOrEditGroupParameters::class.java).fromJson(jsonString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The parameters are consumed only once
            currentIntent.removeExtra("parameters")
            return parsedParameters
        }

    // Base class overrides

    override fun onCreate() {
        super.onCreate()

        binding = ViewCreateOrEditGroupBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        // Reading isInEditMode here calls into the dataSource, so a dataSource not yet set throws
        // at this point.
        initialiseToolbar(R.drawable.ic_close, getString(if (isInEditMode) R.string.edit_group_title else R.string.add_group_title))

        binding.groupPictureButton.setOnClickListener { delegate.onChooseGroupPictureButtonClicked() }

        binding.groupNameTextField.onTextChangedListener = { name -> delegate.onNameChanged(name) }

        binding.groupDescriptionTextField.onTextChangedListener = { description -> delegate.onDescriptionChanged(description) }
        // The counter limit is set only once here; updateUI does not refresh it if the dataSource
        // value changes later.
        binding.groupDescriptionTextField.counterMaxLength = maxLengthDescription

        binding.groupAdminSettingsItem.setOnClickListener { delegate.onGroupAdminSettingsButtonClicked() }

        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_group, menu)

        continueMenuItem = menu.findItem(R.id.menu_edit_group_continue)
        finishMenuItem = menu.findItem(R.id.menu_edit_group_finish)
        // findItem may return null, in which case the indicator stays null and updateUI simply
        // skips it.
        activityIndicatorMenuItem = menu.findItem(R.id.menu_edit_group_activity_indicator)?.also {
            it.setActionView(R.layout.view_menu_activity_indicator)
        }

        // The first updateUI in onCreate ran before these items existed, so this call applies the
        // current enabled and visible states to them.
        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_edit_group_continue -> delegate.onContinueButtonClicked()
            R.id.menu_edit_group_finish -> delegate.onFinishButtonClicked()
        }
        // After forwarding to the delegate, the item still goes to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // Interface methods

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureSelectedAndCropped(localImage, croppedImage)
    }

    override fun updateUI(animated: Boolean) {
        // If the view needs to be animated, wrap the modifications inside a transition block.
        if (animated) {
            // The description field is excluded from the animated transition, so its changes
            // appear without animation.
            val transition = ParallelAutoTransition().excludeTarget(binding.groupDescriptionTextField, true)
            beginDelayedTransition(transition)
        }

        continueMenuItem?.let { menuItem ->
            menuItem.isEnabled = canContinue
            // Continue shows only when creating. Finish shows only in edit mode while no update
            // runs. The indicator shows whenever updating. For example, in edit mode during an
            // update, only the indicator is visible.
            menuItem.isVisible = !isInEditMode
        }
        finishMenuItem?.let { menuItem ->
            menuItem.isEnabled = canFinish
            menuItem.isVisible = !isUpdating && isInEditMode
        }
        activityIndicatorMenuItem?.isVisible = isUpdating

        updateImageView()

        // The text fields are reassigned from the dataSource on every call, so they always mirror
        // its current values.
        binding.groupNameTextField.text = name
        binding.groupDescriptionTextField.text = description

        binding.groupAdminSettingsItem.isVisible = canEditAdminSettings
    }

    override fun navigateBack(
        updatedGroup: Group?,
        localImage: LocalImage?,
        croppedImage: Uri?
    ) {
        hideKeyboard()

        val resultIntent = Intent()
        // A missing group is stored as a null extra, and a missing image item as an empty string
        // rather than null, so the reader must treat both forms as "no value".
        resultIntent.putExtra(UPDATED_GROUP, updatedGroup?.let { getMoshi().adapter(Group::class.java).toJson(it) })
        resultIntent.putExtra(
            UPDATED_IMAGE_ITEM,
            localImage?.toCropImageItem()?.let { getMoshi().adapter(CropImageItem::class.java).toJson(it) } ?: ""
        )
        resultIntent.putExtra(UPDATED_CROPPED_IMAGE, croppedImage)
        // The result must be set before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, resultIntent)
        finish(ModalPopActivityTransition)
    }

    override fun navigateToAddGroupMemberPage(
        parameters: AddGroupMemberParameters,
        transitionType: TransitionType
    ) {
        startActivity(AddGroupMemberViewImpl::class, getMoshi().adapter(AddGroupMemberParameters::class.java).toJson(parameters), transitionType)
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which
     * registerForActivityResult needs. If the result has no data or extra, or the JSON fails to
     * parse, the delegate is not called. Only isStart and isRestricted are passed on.
     */
    private val groupAdminSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("updatedGroupAdminSettings")?.let { jsonString ->
            try {
                getMoshi().adapter(GroupAdminSettings::class.java).fromJson(jsonString)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }?.let { updatedGroupAdminSettings ->
            delegate.onGroupAdminSettingsChanged(
                isStart = updatedGroupAdminSettings.isStart,
                isRestricted = updatedGroupAdminSettings.isRestricted
            )
        }
    }

    override fun navigateToGroupAdminSettingsPage(parameters: GroupAdminSettingsParameters) {
        val intent = Intent(this, GroupAdminSettingsViewImpl::class.java)
            .putParameters(getMoshi().adapter(GroupAdminSettingsParameters::class.java).toJson(parameters))

        groupAdminSettingsLauncher.launch(intent)
        // The push transition is applied right after launch so it animates the opening of the
        // settings screen.
        overridePendingTransition(PushActivityTransition)
    }

    // Private methods

    private val isInEditMode get() = dataSource.isInEditMode()
    /**
     * Each of these properties calls the dataSource on every read, so each updateUI sees the
     * latest state rather than a cached copy.
     */
    private val isUpdating get() = dataSource.isUpdating()

    private val canContinue get() = dataSource.canContinue()
    private val canFinish get() = dataSource.canFinish()

    private val canEditAdminSettings get() = dataSource.canEditAdminSettings()

    private val name get() = dataSource.name()

    private val description get() = dataSource.description()

    private val maxLengthDescription get() = dataSource.maxLengthDescription()

    /**
     * A newly selected image wins over the existing one. For example, with a selected image and an
     * existing image, only the selected one loads. With neither, no image loads and the "choose
     * picture" text shows instead.
     */
    private fun updateImageView() {
        val selectedImage = dataSource.selectedImage()
        val existingImage = dataSource.existingImage()

        when {
            selectedImage != null -> binding.groupPictureImageView.loadImage(selectedImage)
            existingImage != null -> binding.groupPictureImageView.loadImage(existingImage.url)
        }

        binding.chooseGroupPictureTextView.isVisible = selectedImage == null && existingImage == null
    }

    /**
     * Keys under which navigateBack stores its result extras; the calling screen must read them
     * with the same strings.
     */
    companion object {
        const val UPDATED_GROUP = "updatedUserProperties"
        const val UPDATED_IMAGE_ITEM = "updatedImageItem"
        const val UPDATED_CROPPED_IMAGE = "updatedCroppedImage"
    }
}
