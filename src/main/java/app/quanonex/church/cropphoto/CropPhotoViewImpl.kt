/*
 * Activity for the crop-photo screen: it loads the data source's image into a CropLayout, crops it
 * when done is tapped, writes the cropped bitmap to a file and passes that file's Uri to the
 * delegate. The isCropping flag drives updateUI. It is set before crop() starts and cleared only
 * on failure. While it is set, the done button is disabled and the activity indicator is shown.
 * navigateBack, when given both an image and a Uri, stores the original image as JSON and the
 * cropped Uri in a RESULT_OK result before finishing. delegate and dataSource must be assigned
 * before onCreate, since onCreate reads the image through dataSource.
 */
package app.quanonex.church.cropphoto

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.crop.CropLayout
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewCropPhotoBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.compressFormat

class CropPhotoViewImpl : DonkeyBaseActivity(), CropPhotoView, CropLayout.Delegate {

    override lateinit var delegate: CropPhotoView.Delegate
    override lateinit var dataSource: CropPhotoView.DataSource
    private lateinit var binding: ViewCropPhotoBinding
    private var isCropping = false

    /**
     * Decoded once from the JSON in the "parameters" extra and then cached. A missing extra or a
     * parse failure, which is printed, yields null.
     */
    override val parameters: CropPhotoParameters? by lazy {
        var parameters: CropPhotoParameters? = null
        intent?.let {
            val json = it.extras?.getString("parameters")
            if (json != null) {
                try {
                    parameters = getMoshi().adapter(CropPhotoParameters::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The extra is removed after the first read. Later reads of this property still return
            // the cached value.
            it.removeExtra("parameters")
        }
        parameters
    }

    companion object {

        const val CROPPED_IMAGE_URI = "croppedImageUri"
        const val ORIGINAL_IMAGE_ITEM = "originalImageItem"
    }

    /**
     * Asked of the data source on every access, not stored.
     */
    private val localImage: LocalImage?
        get() = dataSource.localImage()

    override val snackBarAnchor: View? get() {
        return binding.doneButton
    }

    override fun navigateBack(
        closeAsModal: Boolean,
        localImage: LocalImage?,
        croppedImageUri: Uri?
    ) {
        // Unless both values are present, no result is set, so the caller does not receive
        // RESULT_OK.
        if (localImage != null && croppedImageUri != null) {
            val intent = Intent()
            val image = localImage.toCropImageItem()
            intent.putExtra(
                ORIGINAL_IMAGE_ITEM,
                when (image) {
                    // An image that cannot be converted is sent as an empty string instead of
                    // JSON.
                    null -> ""
                    else -> getMoshi().adapter(CropImageItem::class.java).toJson(image)
                }
            )
            intent.putExtra(CROPPED_IMAGE_URI, croppedImageUri)
            setResult(RESULT_OK, intent)
        }
        finish(if (closeAsModal) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        // Binding
        binding = ViewCropPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Toolbar
        initialiseToolbar(
            navigationIcon = R.drawable.icon_back,
            title = getString(R.string.crop_photo_page_title),
            tint = color(R.color.white)
        )
        binding.toolbar.setTitleTextColor(color(R.color.white))

        // Crop layout
        binding.cropLayout.setDelegate(this)
        // With no image, both the Uri and the compress format passed here are null.
        binding.cropLayout.setUri(localImage?.uri, localImage?.compressFormat)

        // Buttons
        binding.doneButton.setOnClickListener { onDoneButtonClicked() }

        // Update UI
        updateUI(false)
    }

    /**
     * Clearing the flag re-enables the done button so the user can retry.
     */
    override fun onCroppingFailed(exception: Exception) {
        setCropping(false)
        notifyErrorOccurred(null, exception)
    }

    /**
     * Without an image this returns without saving. isCropping is not cleared on this path, so the
     * done button stays disabled while the file is written and the delegate responds.
     */
    override fun onCroppingSucceeded(croppedBitmap: Bitmap) {
        val localImage = localImage ?: return

        // Save photo to disk
        launchWithSupervisorScope {
            val file = localImage.photoToFile(
                bitmap = croppedBitmap,
                fileName = "cropped_${getNow().millis}_${localImage.name}"
            )
            delegate.onDoneButtonClicked(croppedImageUri = Uri.fromFile(file))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back icon arrives as android.R.id.home and goes to the delegate. super
        // still handles every item.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())
        binding.doneButton.isEnabled = !isCropping
        binding.activityIndicator.visibility = if (isCropping) View.VISIBLE else View.GONE
    }

    // -------------------------------------------------------------------------
    //
    // Private Methods
    //
    // -------------------------------------------------------------------------

    private fun onDoneButtonClicked() {
        // The flag is set before crop() so the button is disabled before any crop callback can
        // run, which blocks a second tap.
        setCropping(true)
        binding.cropLayout.crop()
    }

    private fun setCropping(value: Boolean) {
        isCropping = value
        updateUI()
    }
}
