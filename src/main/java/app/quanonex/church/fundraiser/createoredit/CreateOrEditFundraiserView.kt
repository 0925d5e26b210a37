/*
 * Contract between the create/edit fundraiser screen and its controller. The screen reads all of
 * its state through DataSource and reports each user action through Delegate. The controller
 * closes the screen through navigateBack, optionally with the id of the fundraiser. Media and PDF
 * picking come from the DonkeyMediaView base. dataSource and delegate are mutable so they can be
 * assigned after the view is created.
 */
package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo

interface CreateOrEditFundraiserView : DonkeyMediaView {

    /**
     * Queried again on every redraw, so these answers should reflect the current state rather than
     * a snapshot.
     */
    interface DataSource {
        fun canFinish(): Boolean
        fun canSelectMedia(): Boolean
        fun canSelectPdf(): Boolean
        fun description(): String
        fun imagesOrVideos(): List<ImageOrVideo>
        fun isEditing(): Boolean
        fun isLoading(): Boolean
        fun linkPreviewResponse(): LinkPreviewResponse?
        fun linkPreviewState(): LinkPreviewState
        fun localPdf(): LocalPdf?
        fun maxPdfSize(): Long
        fun name(): String?
        fun pdf(): RemotePdf?
        fun uploadInfo(): UploadInfo
    }

    /**
     * One callback per user action on the screen, including the picks from the media and PDF
     * pickers.
     */
    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseMediaButtonClicked()
        fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        fun onDeletePdfButtonClicked(pdf: Pdf)
        fun onDeleteWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?)
        fun onDescriptionChanged(message: String)
        fun onFinishButtonClicked()
        fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        fun onLocalPdfSelected(localPdf: LocalPdf)
        /**
         * isFromAndroidNativePicker tells the delegate which picker produced the selection.
         */
        fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>, isFromAndroidNativePicker: Boolean)
        fun onPdfButtonClicked(pdf: Pdf)
        fun onSelectPdfButtonClicked()
        fun onShowMoreMediaButtonClicked()
        fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)
    }

    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Built from the launching intent's JSON extra; null when that extra is absent or can't be
     * parsed.
     */
    val parameters: CreateOrEditFundraiserParameters?

    fun navigateBack(isModal: Boolean, fundraiserId: String? = null)
}
