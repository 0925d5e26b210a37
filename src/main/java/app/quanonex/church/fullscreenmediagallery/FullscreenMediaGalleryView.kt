/*
 * Defines the gallery's contract. The view exposes launch parameters, pulls media, start index and
 * download flag from DataSource, and reports back presses to Delegate.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.donkey.DonkeyView

interface FullscreenMediaGalleryView : DonkeyView {
    val parameters: FullScreenMediaGalleryParameters?

    var dataSource: DataSource

    interface DataSource {
        fun viewModels(): List<MediaViewModel>
        fun selectedMediaItemIndex(): Int
        fun canDownload(): Boolean
    }

    var delegate: Delegate

    interface Delegate {
        fun onBackButtonClicked()
    }

    fun navigateBack()
}
