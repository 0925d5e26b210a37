/*
 * Defines the contract for the choose-media screen. The view reports user actions through Delegate
 * and pulls albums, filter results, the current selection and loading state from DataSource. It
 * also exposes its parameters and navigation methods that end the screen. The name constants mark
 * special LocalImage entries, which the extension functions in this package detect by comparing
 * names.
 */
package app.quanonex.church.choosemedia

import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.model.Album
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo

/**
 * View interface for the choose media screen.
 */
interface ChooseMediaView : DonkeyMediaView {
    @Keep
    companion object {
        const val TAKE_PICTURE_NAME = "TAKE_PICTURE"
        const val SELECT_PICTURE_NAME = "SELECT_PICTURE"
        const val SELECT_VIDEO_NAME = "SELECT_VIDEO"
    }

    interface Delegate {
        fun onFilterChanged(album: Album)
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
        fun onPictureTaken(localImage: LocalImage)
        fun onPicturesSelected(localImages: List<LocalImage>)
        fun onVideosSelected(localVideos: List<LocalVideo>)
        fun onPictureCropped(localImage: LocalImage, croppedImageUri: Uri)
        fun onLocalImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo)
    }

    interface DataSource {
        fun canSelectMultiple(): Boolean
        fun albums(): List<Album>
        fun filterResult(): List<Album>
        fun selectedImagesOrVideos(): List<LocalImageOrVideo>
        fun isLoading(): Boolean
    }

    var delegate: Delegate?
    var dataSource: DataSource?

    val parameters: ChooseMediaParameters

    /**
     * The three navigateBack overloads leave the screen with a selection list, with one cropped
     * image and its URI, or with nothing.
     */
    fun navigateBack(selectedImagesOrVideos: List<LocalImageOrVideo>)
    fun navigateBack(localImage: LocalImage, croppedImageUri: Uri)
    fun navigateBack()
    fun navigateToSelectPicturePageIfPossible(canSelectMultiple: Boolean)
    fun navigateToSelectVideoPageIfPossible(canSelectMultiple: Boolean)
}
