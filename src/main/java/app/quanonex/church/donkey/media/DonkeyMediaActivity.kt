/*
 * An activity base that opens media pickers, the camera, a PDF chooser and the crop screen through
 * Activity Result launchers, then turns their results into LocalImage, LocalImageOrVideo or
 * LocalPdf values for open hooks that subclasses override. A single picked image goes to the crop
 * screen first, and its result reaches onPictureSelectedAndCropped. Taking a picture stores
 * takenPicture and currentPicturePath before the camera launches, and the result handler reads
 * them back. The result handlers live in the companion object and receive the activity explicitly.
 */
package app.quanonex.church.donkey.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.choosemedia.getChooseMediaLauncher
import app.quanonex.church.common.MediaHelper
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.ChoosePdfIntent
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.graphics.getBitmapSize
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.MimeType
import app.quanonex.church.repository.AlbumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DonkeyMediaActivity : DonkeyBaseActivity(), DonkeyMediaView {

    /**
     * This image is created before the camera launches, because TakePicture reports only a success
     * flag. onTakePictureResult uses it either to report the photo or to delete it.
     */
    private var takenPicture: LocalImage? = null
    /**
     * The createPhoto callback fills this in, and notifyGalleryAppLegacy receives it after a
     * successful capture.
     */
    internal var currentPicturePath: String? = null

    //region Contracts
    private val selectPdfLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Every launcher is registered in a property initializer, during construction, because the
        // Activity Result API requires registration before the activity is started.
        onSelectPdfResult(this, it)
    }

    /**
     * The in-app chooser reports isFromAndroidNativePicker as false, while
     * pickMultipleMediaLauncher reports true.
     */
    private val chooseMediaLauncher = getChooseMediaLauncher(
        { imagesOrVideos -> onPicturesOrVideosSelected(imagesOrVideos, false) },
        ::onPictureSelectedAndCropped
    )
    private val pickMultipleMediaLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
        onPickMultipleMediaResult(this, it)
    }
    private val chooseImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        onChooseImageResult(this, it)
    }
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        onTakePictureResult(this, it)
    }
    private val cropPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCropPhotoResult(this, it)
    }
    //endregion

    //region Handle navigation

    override fun navigateToChooseMediaPage(parameters: ChooseMediaParameters?) {
        // Below Android 11 (API 30), the in-app chooser screen opens with the parameters
        // serialized to JSON by Moshi, or null when no parameters are given. From API 30 up, the
        // system photo picker is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            chooseMediaLauncher.launch(
                Intent(this, ChooseMediaViewImpl::class.java).putParameters(
                    parameters?.let { getMoshi().adapter(ChooseMediaParameters::class.java).toJson(it) }
                )
            )
            overridePendingTransition(ModalPushActivityTransition)
        } else {
            // Multiple selection allows both images and videos. Otherwise only one image can be
            // picked, and it is then sent to cropping. A null parameters counts as single
            // selection.
            if (parameters?.canSelectMultiple == true) {
                pickMultipleMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            } else {
                chooseImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }

    override fun navigateToCropPhotoPage(parameters: CropPhotoParameters) {
        cropPhotoLauncher.launch(
            Intent(this, CropPhotoViewImpl::class.java).putParameters(
                getMoshi().adapter(CropPhotoParameters::class.java).toJson(parameters)
            )
        )
        overridePendingTransition(PushActivityTransition)
    }

    override fun navigateToSelectPdfPage() {
        selectPdfLauncher.launch(Intent.createChooser(ChoosePdfIntent(), "PDF"))
    }

    override fun navigateToTakePicturePageIfPossible() {
        launchWithSupervisorScope {
            if (askPermission(AndroidPermission.CAMERA)) {
                try {
                    // Inside also, the camera launch runs before the assignment, but the result
                    // arrives later, so takenPicture is already set when onTakePictureResult reads
                    // it. If createPhoto or launch throws, takenPicture keeps its previous value.
                    takenPicture = MediaHelper.createPhoto(this@DonkeyMediaActivity) { currentPicturePath = it }
                        .also { takePictureLauncher.launch(it.uri) }
                } catch (exception: Exception) {
                    notifyErrorOccurred(null, exception)
                }
            } else notifyInformationMessage(InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED, emptyArray())
        }
    }


    /**
     * These hooks are empty, so a subclass overrides only the results it handles.
     */
    open fun onPhotoTaken(localImage: LocalImage) {}

    open fun onPicturesOrVideosSelected(localImagesOrVideos: List<LocalImageOrVideo>, isFromAndroidNativePicker: Boolean) {}

    open fun onPdfSelected(localPdf: LocalPdf) {}

    open fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {}

    /**
     * The query runs on the IO dispatcher and returns null when the provider gives no cursor or no
     * row. Column 0 is the display name and column 1 the size, matching the projection order.
     */
    internal suspend fun getLocalPdf(documentUri: Uri): LocalPdf? = withContext(Dispatchers.IO) {
        // Reads the document's display name to describe the selected PDF
        contentResolver.query(documentUri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) LocalPdf(cursor.getString(0), MimeType.PDF, documentUri, cursor.getLong(1)) else null
        }
    }

    //endregion

    //region onEvent
    companion object {
        /**
         * A null uri means the user picked nothing. A persistable read grant is requested before
         * conversion, and only a result that converts to a LocalImage moves on to the crop screen.
         */
        private fun onChooseImageResult(activity: DonkeyMediaActivity, imageUri: Uri?) {
            if (imageUri != null) {
                activity.contentResolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val image = AlbumRepository.toLocalImageOrVideo(activity, imageUri) as? LocalImage
                if (image != null) {
                    activity.navigateToCropPhotoPage(CropPhotoParameters(image.toCropImageItem()))
                }
            }
        }

        private fun onCropPhotoResult(activity: DonkeyMediaActivity, result: ActivityResult) {
            val data = result.data
            // The hook is called only for RESULT_OK with data, so leaving the crop screen any
            // other way reports nothing.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                // These extra keys must match the names under which the crop screen writes its
                // results.
                val imageJson = data.getStringExtra("originalImageItem")
                val originalImage = imageJson?.let {
                    // Malformed JSON is printed and treated as missing, so the hook is not called.
                    try { getMoshi().adapter(CropImageItem::class.java).fromJson(imageJson) } catch (exception: Exception) {
                        exception.printStackTrace()
                        null
                    }
                }.let { it?.toLocalImage() }
                val croppedImageUri = data.getParcelableFromExtras("croppedImageUri", Uri::class.java)
                if (originalImage != null && croppedImageUri != null) {
                    activity.onPictureSelectedAndCropped(originalImage, croppedImageUri)
                }
            }
        }

        private fun onTakePictureResult(activity: DonkeyMediaActivity, success: Boolean) {
            // With no pending image there is nothing to report or delete, so the result is
            // ignored.
            val image = activity.takenPicture ?: return
            if (success) {
                activity.notifyGalleryAppLegacy(activity.currentPicturePath)
                // Width and height are measured from the saved file and copied into the image
                // before it reaches onPhotoTaken.
                val size = activity.getBitmapSize(image.uri, false)
                activity.onPhotoTaken(image.copy(width = size.width, height = size.height))
            } else {
                // On cancel or failure, the entry created by createPhoto before the launch is
                // deleted.
                activity.contentResolver.delete(image.uri, null, null)
            }
        }

        private fun onSelectPdfResult(activity: DonkeyMediaActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a data URI is ignored. getLocalPdf suspends, so it runs in a
                // coroutine scope.
                result.data?.data?.let { uri ->
                    activity.launchWithSupervisorScope {
                        val localPdf = activity.getLocalPdf(uri)
                        localPdf?.let { activity.onPdfSelected(it) }
                    }
                }
            }
        }

        private fun onPickMultipleMediaResult(activity: DonkeyMediaActivity, uris: List<Uri>) {
            // Each URI gets a persistable read grant, and URIs that toLocalImageOrVideo cannot
            // convert are dropped. For example, three picked URIs with one unreadable one yield
            // two items.
            val images = uris.mapNotNull { imageUri ->
                activity.contentResolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                AlbumRepository.toLocalImageOrVideo(activity, imageUri)
            }
            // An empty pick still calls the hook, with an empty list.
            activity.onPicturesOrVideosSelected(images, true)
        }
    }
    //endregion
}
