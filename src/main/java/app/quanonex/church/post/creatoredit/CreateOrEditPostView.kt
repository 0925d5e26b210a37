/*
 * Declares the contract between the create-or-edit post screen and the code that drives it. The
 * view pulls everything it shows from its DataSource and reports each user action through its
 * Delegate, such as text edits, media, PDF, group, giving action or link preview. The driver
 * answers with the show, hide, notify and navigate commands declared on the view itself. Because
 * dataSource and delegate are non-null vars, both can be replaced after the view exists.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.donkey.media.DonkeyMediaView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.user.MinimalUser

interface CreateOrEditPostView : DonkeyMediaView {

    /**
     * Nullable, so readers must handle a view opened without parameters; when present, unset
     * fields hold the defaults from CreateOrEditPostParameters.
     */
    val parameters: CreateOrEditPostParameters?
    var dataSource: DataSource
    var delegate: Delegate

    fun showSelectGroup()
    fun hideSelectGroup()
    fun isSelectGroupVisible(): Boolean
    fun notifyTagUserViewModelsChanged(viewModels: List<TagUserViewModel>)
    fun showTagUsersView()
    /**
     * The user argument may be null, so hiding the tag list does not require naming a non-member.
     */
    fun hideTagUsersView(notAMemberUser: MinimalUser?)
    /**
     * Receives the index where the tagged user's text ends, so the view can place the cursor
     * relative to it.
     */
    fun notifyUserTagged(taggedUserEndIndex: Int)
    fun notifyTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>)
    fun navigateToSelectGivingActionPage()
    fun navigateBack()

    interface Delegate {
        fun onFinishButtonClicked()
        fun onBackButtonClicked()

        // Sends both the plain and the markdown form of the text, plus the cursor range; equal
        // start and end values mean a caret with no selection.
        fun onMessageChanged(message: String, markdownMessage: String, cursorStartPosition: Int, cursorEndPosition: Int)
        fun onGroupSelected(group: Group)
        fun onSelectGroupButtonClicked()
        fun onTagUserViewModelSelected(viewModel: TagUserViewModel)

        // MEDIA
        fun onTakePictureButtonClicked()
        // The flag tells the receiver whether the items came from the Android system picker or
        // from another source.
        fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>, isFromAndroidNativePicker: Boolean)
        fun onPictureTaken(localImage: LocalImage)
        fun onChooseMediaButtonClicked()
        fun onShowMoreMediaButtonClicked()
        fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)

        fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)

        // GIVING ACTION
        fun onSelectGivingActionButtonClicked()
        fun onDeleteGivingViewButtonClicked()
        fun onGivingActionSelected(givingAction: GivingAction)

        // LINK PREVIEW
        fun onDeleteLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?)
        // Opening needs a non-null response, while the delete callback above accepts null.
        fun onLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)

        // SHARED POST / GROUP
        fun onDeleteSharedPostButtonClicked()
        fun onDeleteSharedGroupButtonClicked()
        fun onDeleteSharedDiscoverGroupsButtonClicked()

        // PDF
        fun onDeletePdfButtonClicked(pdf: Pdf)
        fun onSelectPdfButtonClicked()
        fun onPdfButtonClicked(pdf: Pdf)
        fun onLocalPdfSelected(localPdf: LocalPdf)
    }

    /**
     * Read-only queries the view calls to render itself; none of them takes an argument.
     */
    interface DataSource {
        fun church(): Church
        fun postStyle(): CreatePostStyle
        fun message(): String?
        fun isEditing(): Boolean
        /**
         * groups lists the choices, while group is the current pick and may be null when none is
         * chosen.
         */
        fun groups(): List<Group>
        fun group(): Group?
        fun imagesOrVideos(): List<ImageOrVideo>
        /**
         * Returns a RemotePdf, while localPdf returns a LocalPdf, so an already uploaded file and
         * a newly picked one are reported separately.
         */
        fun pdf(): RemotePdf?
        fun sharedPost(): Post?
        fun sharedPostId(): String?
        fun sharedGroup(): SharedGroup?
        fun sharedGroupId(): String?
        fun fundraiser(): PostFundraiser?
        fun contentType(): PostContentType
        /**
         * Null means no cursor position is supplied.
         */
        fun cursorPosition(): Int?
        fun localPdf(): LocalPdf?
        fun linkPreviewState(): LinkPreviewState
        fun linkPreviewResponse(): LinkPreviewResponse?

        fun canFinish(): Boolean
        /**
         * Each can* predicate tells the view whether the matching action is currently allowed.
         */
        fun canSelectGivingAction(): Boolean
        fun canSelectPdf(): Boolean
        fun canSelectMedia(): Boolean
        /**
         * A Long limit for PDF size; its unit is set by the implementation.
         */
        fun maxPdfSize(): Long
    }
}
