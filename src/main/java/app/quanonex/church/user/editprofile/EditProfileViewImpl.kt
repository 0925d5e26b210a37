/*
 * An Android activity screen for editing the user's profile. It renders the user, validity flags
 * and function entries read from `dataSource`, and forwards edits, clicks and picked dates to
 * `delegate`. Any property backed by `dataSource` is fetched again on every access, so `updateUI`
 * always redraws from the current state. Function rows are created on demand and matched to their
 * data by view tag. `navigateBack` returns the changed properties as JSON, the image as JSON and
 * the cropped image as a URI, all in a `RESULT_OK` intent.
 */
package app.quanonex.church.user.editprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.children
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLongStyleString
import app.quanonex.church.common.extension.datetimepicker.DISTANT_PAST
import app.quanonex.church.common.extension.datetimepicker.onDateSet
import app.quanonex.church.common.extension.datetimepicker.range
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.databinding.ViewEditProfileBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.model.Address
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.model.url
import org.joda.time.LocalDate

class EditProfileViewImpl : DonkeyMediaActivity(), EditProfileView {

    /**
     * Must be assigned before `onCreate` runs, because `onCreate` binds method references on it;
     * reading it earlier throws `UninitializedPropertyAccessException`.
     */
    override lateinit var delegate: EditProfileView.Delegate

    /**
     * Must also be set before `onCreate`, since the `updateUI` call at the end of `onCreate` and
     * the about-text counter setup both read from it.
     */
    override lateinit var dataSource: EditProfileView.DataSource

    // region Private properties

    private lateinit var binding: ViewEditProfileBinding

    /**
     * Derived from `user` on each read, so it is null when either the user or its address is null.
     */
    private val address: Address?
        get() = user?.address

    /**
     * This getter and the ones like it below query `dataSource` on every read and cache nothing,
     * so a value can change between two reads in the same method.
     */
    private val canFinish: Boolean
        get() = dataSource.canFinish()

    /**
     * Stays null until `onCreateOptionsMenu` inflates the menu, so `updateUI` calls made before
     * that skip setting the enabled state.
     */
    private var finishMenuItem: MenuItem? = null

    private val functions: List<EditProfileView.Function>
        get() = dataSource.functions()

    private val hasValidAddress: Boolean
        get() = dataSource.hasValidAddress()

    private val hasValidFirstName: Boolean
        get() = dataSource.hasValidFirstName()

    private val hasValidLastName: Boolean
        get() = dataSource.hasValidLastName()

    private val maxLengthAboutText: Int
        get() = dataSource.maxLengthAboutText()

    /**
     * These fields show their end icon only while focused (see `toggleEndIconVisibility`). The
     * birthday field is left out because its icon depends on whether a birthday exists, not on
     * focus.
     */
    private val textFieldsToToggleEndIconDrawable: List<TextField>
        get() = binding.let {
            listOf(
                it.editProfileFirstNameTextField,
                it.editProfileLastNameTextField,
                it.editProfileAboutTextField,
                it.editProfilePhoneNumberTextField,
                it.editProfileMobilePhoneNumberTextField,
                it.editProfileStreetTextField,
                it.editProfileZipCodeTextField,
                it.editProfileCityTextField
            )
        }

    /**
     * Null until the data source has a user, in which case `updateUI` renders nothing.
     */
    private val user: User?
        get() = dataSource.user()

    // endregion

    // region Override functions

    override val parameters: EditProfileParameters? get() =
        intent?.let { intent ->
            val parameters = intent.extras?.getString("parameters")?.let {
                // A JSON parse failure is caught and printed, and yields null parameters instead
                // of crashing the screen.
                try {
                    moshi.adapter(EditProfileParameters::class.java).fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // The extra is removed after reading, so the getter consumes it: a second read of
            // `parameters` finds no string and returns null.
            intent.removeExtra("parameters")
            parameters
        }

    override fun navigateBack(
        updatedUserProperties: UpdateUserProperties?,
        localImage: LocalImage?,
        croppedImage: Uri?
    ) {
        // The keyboard is hidden before the result is set and the activity finishes.
        hideKeyboard()

        // Create result intent
        val resultIntent = Intent()

        // Serialize updated user properties
        resultIntent.putExtra(
            UPDATED_USER_PROPERTIES,
            updatedUserProperties?.let {
                // Null properties are stored as an empty string, so the extra is always present;
                // an empty value means nothing was changed.
                moshi.adapter(UpdateUserProperties::class.java).toJson(it)
            } ?: ""
        )

        // Converts the local image to a `CropImageItem` and serializes it. `run` is invoked on the
        // possibly-null JSON, so the extra is written either way, as "" when there is no image.
        localImage
            ?.let { it.toCropImageItem() }
            ?.let { moshi.adapter(CropImageItem::class.java).toJson(it) }
            .run {
                // Writes the serialized image item, or "" when `localImage` was null.
                resultIntent.putExtra(
                    UPDATED_IMAGE_ITEM,
                    this ?: ""
                )
            }

        // Stored as a parcelable `Uri` extra, which may be null when no cropped image was
        // produced.
        resultIntent.putExtra(
            UPDATED_CROPPED_IMAGE,
            croppedImage
        )

        // Return
        setResult(Activity.RESULT_OK, resultIntent)
        // Finishes with the modal pop transition instead of the default animation.
        finish(ModalPopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        // Runs the parent setup first, so the base activity is initialised before the view is
        // inflated.
        super.onCreate()

        // Inflate view
        binding = ViewEditProfileBinding.inflate(layoutInflater)
        // `binding` is assigned here, and every later access to the views depends on this having
        // happened.
        setContentView(binding.root)

        // Set up toolbar
        initialiseToolbar(
            R.drawable.ic_close,
            getString(R.string.edit_profile)
        )

        // Attach listeners
        binding.also {
            // Opens the profile-picture flow through the delegate.
            it.changeGroupPictureButton.setOnClickListener(::onProfilePictureButtonClicked)

            // The debounced check decides from `dataSource.hasValidFirstName()`, not from the
            // field text, so it reflects whatever the delegate recorded through
            // `onFirstNameChanged`.
            it.editProfileFirstNameTextField
                .setOnErrorMessageDebouncedListener(this) { updateFirstNameErrorMessageIfNeeded() }
            it.editProfileFirstNameTextField
                .onTextChangedListener = delegate::onFirstNameChanged
            // Same pattern as the first name: debounced validation from `dataSource`, and each
            // text change forwarded to the delegate.
            it.editProfileLastNameTextField
                .setOnErrorMessageDebouncedListener(this) { updateLastNameErrorMessageIfNeeded() }
            it.editProfileLastNameTextField
                .onTextChangedListener = delegate::onLastNameChanged
            // The counter limit is read once at creation, so a later change in `dataSource` is not
            // applied to this field.
            it.editProfileAboutTextField.counterMaxLength = maxLengthAboutText
            it.editProfileAboutTextField.onTextChangedListener = delegate::onAboutChanged
            it.editProfilePhoneNumberTextField.onTextChangedListener = delegate::onPhoneNumberChanged
            it.editProfileMobilePhoneNumberTextField.onTextChangedListener = delegate::onMobilePhoneNumberChanged
            it.editProfileHideEmailSettingView.onCheckedChangeListener = delegate::onIsEmailAddressHiddenSettingChanged
            // Street, zip code and city share one check that refreshes the errors on all three,
            // because address validity is judged as a whole.
            it.editProfileStreetTextField
                .setOnErrorMessageDebouncedListener(this) { updateAddressErrorMessageIfNeeded() }
            it.editProfileStreetTextField
                .onTextChangedListener = delegate::onStreetNameChanged
            it.editProfileZipCodeTextField
                .setOnErrorMessageDebouncedListener(this) { updateAddressErrorMessageIfNeeded() }
            it.editProfileZipCodeTextField
                .onTextChangedListener = delegate::onZipCodeChanged
            it.editProfileCityTextField
                .setOnErrorMessageDebouncedListener(this) { updateAddressErrorMessageIfNeeded() }
            it.editProfileCityTextField
                .onTextChangedListener = delegate::onCityChanged
            it.editProfileBirthdayTextField.setOnClickListener(::onBirthdayFieldClicked)
            // The end icon clears the birthday by reporting null to the delegate.
            it.editProfileBirthdayTextField.onEndIconClickListener = {
                delegate.onBirthdayPicked(null)
            }
            // Describes the end icon for accessibility as removing the birthday.
            it.editProfileBirthdayTextField.setContentDescription(getString(R.string.end_icon_content_description_remove_birthday))

        }

        // The first render is unanimated. The finish menu item does not exist yet, which is why
        // the menu callback renders again.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_profile, menu)

        // Kept so that `updateUI` can toggle the item's enabled state later.
        finishMenuItem = menu.findItem(R.id.menu_edit_profile_finish)

        // A state-based tint list lets the icon's look follow the enabled flag set in `updateUI`.
        finishMenuItem?.icon?.setTintList(colorStateList(R.color.alpha_selector_button_primary))

        // Re-renders now that the menu item exists, so its enabled state matches `canFinish`
        // straight away.
        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button is routed through the same delegate call as the back button,
            // so the delegate decides whether to leave.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.menu_edit_profile_finish -> delegate.onFinishButtonClicked()
        }
        // The delegate is notified first; the return value is whatever the superclass reports, not
        // a fixed true.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both the original image and the cropped URI are forwarded together.
     */
    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate.onPictureChosenAndCropped(localImage, croppedImage)
    }

    override fun updateUI(animated: Boolean) {
        // With no user available, nothing is redrawn, including the finish item.
        val user = user ?: return

        if (animated) {
            // Animates layout changes from this render. The about field is excluded, so its
            // changes appear without transition.
            ParallelAutoTransition().apply {
                excludeTarget(binding.editProfileAboutTextField, true)
            }.let { beginDelayedTransition(it) }
        }

        // Toolbar items
        finishMenuItem
            ?.setEnabled(canFinish)

        // Profile picture
        updateProfilePicture()

        // Text fields
        binding.editProfileFirstNameTextField.text = user.firstName
        binding.editProfileLastNameTextField.text = user.lastName
        binding.editProfileAboutTextField.text = user.about
        // Formatted in long date style; a null birthday clears the field.
        binding.editProfileBirthdayTextField.text = user.birthday?.toLongStyleString(this)
        binding.editProfilePhoneNumberTextField.text = user.phoneNumber

        // Mobile phone number
        binding.editProfileMobilePhoneNumberTextField.text = user.mobilePhoneNumber

        // Email
        binding.editProfileEmailAddressTextField.text =
            if (user.isEmailAddressHidden) getString(R.string.profile_hidden)
            else user.emailAddress
        // Hide email settings
        binding.editProfileHideEmailSettingView.isChecked = user.isEmailAddressHidden

        // Address fields
        binding.editProfileStreetTextField.text = address?.street
        // Both address fields are cleared when the user has no address.
        binding.editProfileZipCodeTextField.text = address?.zipCode
        binding.editProfileCityTextField.text = address?.city

        // Update functions
        updateFunctionsIfNeeded()

        // End icons visibility
        toggleEndIconVisibility()
    }

    // endregion

    // region Alert functions

    private fun showBirthdayPicker() {
        // Create date picker
        (user?.birthday ?: LocalDate.now())
            .let { Dialogs.datePicker(it) }
            .onDateSet { delegate.onBirthdayPicked(it) }
            .range(
                DISTANT_PAST.toLocalDate(),
                LocalDate.now()
            )
            .show(
                supportFragmentManager,
                "DatePickerDialog"
            )
    }

    // endregion

    // region Private functions

    private fun createFunctionTextField(function: EditProfileView.Function) =
        TextField(this).also { textField ->
            textField.tag = function.id
            // The tag set just above is `function.id`. `updateFunctionsIfNeeded` uses it to find
            // this field again and to remove it when the function disappears.
            textField.text = function.value
            textField.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
            textField.imeOptions = EditorInfo.IME_ACTION_NEXT
            textField.imageTintList = textField.colorStateList(R.color.color_selector_button_primary)
            // Uses the field's own context to resolve the hint and tint.
            textField.textInputLayoutHint = textField.getString(R.string.function)
            // The image is only shown for filled in functions and clears them
            textField.onImageClickListener = {
                textField.text = ""
                delegate.onFunctionTextChanged(function.id, "")
            }
            // Each edit is reported together with the function id, so the delegate can tell rows
            // apart.
            textField.onTextChangedListener = {
                delegate.onFunctionTextChanged(function.id, it)
            }
        }

    /**
     * Updates end-icon visibility, which is recalculated at the end of every `updateUI`.
     */
    private fun toggleEndIconVisibility() {
        // Birthday text field
        binding.editProfileBirthdayTextField.isEndIconVisible = user?.birthday != null

        // Text fields to toggle drawable
        textFieldsToToggleEndIconDrawable.forEach {
            // Shows the icon only on the focused field. Since this runs inside `updateUI`, a focus
            // change alone does not update it until the next render.
            it.isEndIconVisible = it.hasFocus()
        }
    }

    /**
     * A part gets an error only when the address is invalid and that part is blank. Example:
     * street "Main", zip code blank and city blank with an invalid address gives errors on zip
     * code and city only.
     */
    internal fun updateAddressErrorMessageIfNeeded() {
        binding.editProfileStreetTextField.error = (
            if (!hasValidAddress && !binding.editProfileStreetTextField.text.isNotNullOrBlank()) {
                getString(R.string.street_is_required)
            } else {
                null
            }
        )

        binding.editProfileZipCodeTextField.error = (
            if (
                !hasValidAddress &&
                !binding.editProfileZipCodeTextField.text.isNotNullOrBlank()
            ) {
                getString(R.string.zip_code_is_required)
            } else {
                null
            }
        )

        binding.editProfileCityTextField.error = (
            if (!hasValidAddress && !binding.editProfileCityTextField.text.isNotNullOrBlank()) {
                getString(R.string.city_is_required)
            } else {
                null
            }
        )
    }

    /**
     * Shows the required message whenever `dataSource` reports the first name invalid, whatever
     * the field currently displays.
     */
    internal fun updateFirstNameErrorMessageIfNeeded() {
        binding.editProfileFirstNameTextField.error = (
            if (hasValidFirstName) {
                null
            } else {
                getString(R.string.first_name_is_required)
            }
        )
    }

    /**
     * Reconciles the container with the functions list. An existing field found by tag gets its
     * text refreshed; a missing one is created and appended; afterwards any child whose tag
     * matches no current id is removed.
     */
    private fun updateFunctionsIfNeeded() {
        functions.forEach { function ->
            // Get or create function text field
            (binding.editProfileFunctionsContainer.findViewWithTag<TextField>(function.id)
                ?.also { it.text = function.value }
                ?: createFunctionTextField(function).also {
                    binding.editProfileFunctionsContainer.addView(it)
                }).also { textField ->

                // Image
                val clickable = !function.value.isBlank()
                val drawable = if (clickable) {
                    drawable(R.drawable.ic_selectable_function_add)
                } else {
                    null
                }
                textField.setMargin(if (clickable) dp(0) else dp(56), dp(24), dp(16), 0)
                textField.setImageDrawable(drawable)
                textField.imageContentDescription = (
                    getString(R.string.image_content_description_remove_function)
                )

                // Set max length
                textField.maxLength = 50
            }
        }

        // Remove views of functions that no longer exist
        binding.editProfileFunctionsContainer.children.forEach { childView ->
            if (!functions.map { it.id }.contains(childView.tag)) {
                // The list of function ids is rebuilt for each child, and each rebuild queries
                // `dataSource` again.
                binding.editProfileFunctionsContainer.removeView(childView)
            }
        }
    }

    /**
     * Mirrors the first-name check for the last name.
     */
    internal fun updateLastNameErrorMessageIfNeeded() {
        binding.editProfileLastNameTextField.error = (
            if (hasValidLastName) {
                null
            } else {
                getString(R.string.last_name_is_required)
            }
        )
    }

    /**
     * Picks which image to show in the profile picture view.
     */
    private fun updateProfilePicture() {
        // Data source parameter
        val profilePictureUrl = dataSource.profilePicture()
        // User parameters
        val image = user?.image

        // The data source picture takes priority over the user's stored image. When both are null,
        // the image view keeps whatever it last showed.
        if (profilePictureUrl != null) {
            binding.profilePictureImageView.loadImage(profilePictureUrl)
        } else if (image != null) {
            binding.profilePictureImageView.loadImage(image.url)
        }
    }

    // endregion

    // region Listener functions

    private fun onBirthdayFieldClicked(view: View) {
        // Opens a date picker starting at the current birthday, or today. It is limited to dates
        // from a distant past up to today, and the chosen date is reported to the delegate.
        showBirthdayPicker()
    }

    /**
     * The delegate starts the picture selection; the result comes back through
     * `onPictureSelectedAndCropped`.
     */
    private fun onProfilePictureButtonClicked(view: View) {
        delegate.onChangeProfilePictureButtonClicked()
    }

    // endregion

    companion object {
        /**
         * These three keys name the result extras written by `navigateBack`, which the calling
         * screen reads back.
         */
        const val UPDATED_CROPPED_IMAGE: String = "updatedCroppedImage"
        const val UPDATED_IMAGE_ITEM: String = "updatedImageItem"
        const val UPDATED_USER_PROPERTIES: String = "updatedUserProperties"
    }

}
