/*
 * Backs the screen that composes a new post or edits an existing one. The draft lives in mutable
 * fields: message, content type and fundraiser, shared post or group, one local or remote pdf,
 * images and videos, and a link preview. The view reads these through the data-source methods, and
 * the delegate callbacks change them and then call view.notifyDataChanged. UserTagHandler and
 * LinkPreviewHandler run in this controller's scope and write message and linkPreviewResponse back
 * through their delegate callbacks. The init block seeds state from parameters, and
 * onViewSave/onViewRestore round-trip it through a BetterBundle. Finishing hands the assembled
 * post to PostRepository and navigates to the main page.
 */
package app.quanonex.church.post.creatoredit

import android.content.res.Resources
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.toChooseMediaItems
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.linkpreview.LinkPreviewHandler
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.main.giving.selectaction.postMessage
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.model.name
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.toLinkPreview
import app.quanonex.church.model.toUser
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.createConceptPost
import app.quanonex.church.post.sharedPost
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.Dispatchers

/**
 * The controller itself is passed as the coroutine scope to both handlers. The sessionRepository
 * used when finishing is the inherited member, because the constructor parameter here is not
 * stored as a property.
 */
class CreateOrEditPostController(
    private val view: CreateOrEditPostView,
    private val church: Church,
    private val groupRepository: GroupRepository,
    private val postRepository: PostRepository,
    private val userRepository: UserRepository,
    linkPreviewRepository: LinkPreviewRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CreateOrEditPostView.DataSource,
    CreateOrEditPostView.Delegate, UserTagHandler.Delegate, LinkPreviewHandler.Delegate {

    /**
     * May be null, so every field seeded from it falls back to a default: NORMAL for style and
     * content type, null for the rest.
     */
    private val parameters = view.parameters

    /**
     * The target group. While it is null, pressing finish opens the group selector instead of
     * creating the post.
     */
    private var group = parameters?.group

    /**
     * Read in onViewCreate to open the pdf or media picker, then reset to NORMAL there, so any
     * later save stores NORMAL and the picker does not reopen.
     */
    private var createPostStyle = parameters?.createPostStyle ?: CreatePostStyle.NORMAL

    private var fundraiser = parameters?.fundraiser

    /**
     * GIVING is set by onGivingActionSelected. DISCOVER_GROUPS only arrives from parameters, an
     * edited post or saved state, and here it is only ever cleared.
     */
    private var contentType = parameters?.contentType ?: PostContentType.NORMAL

    /**
     * Rewrites the message on every text change and reports tagging progress back through the
     * UserTagHandler.Delegate callbacks below.
     */
    private val userTagHandler =
        UserTagHandler(userRepository, groupRepository, church, coroutineScope = this)

    /**
     * Holds the text returned by userTagHandler.textChanged rather than the raw view text. It is
     * also overwritten by onUserTagged and by a giving action.
     */
    private var message = parameters?.message

    /**
     * Fed text only while canGetWebLinkPreview is true; its results come back through
     * onLinkPreviewUpdated.
     */
    private val linkPreviewHandler = LinkPreviewHandler(linkPreviewRepository.linkPreviewApi,
        coroutineScope = this)

    /**
     * A newly picked pdf. It is kept even when it is too large, so the view can show it, while
     * hasValidLocalPdf keeps finishing disabled.
     */
    private var localPdf: LocalPdf? = null

    /**
     * Taken from the first pdf of the post being edited; it can only be removed, never picked.
     */
    private var remotePdf: RemotePdf? = null

    /**
     * Local lists hold newly picked or newly taken media. The non-local lists come only from the
     * edited post or from saved state.
     */
    private var localVideos: List<LocalVideo> = listOf()

    private var localImages: List<LocalImage> = listOf()

    private var videos: List<Video> = listOf()

    private var images: List<Image> = listOf()

    /**
     * Counts as an attached preview only together with a handler state other than UNKNOWN; see
     * hasWebLinkPreview.
     */
    private var linkPreviewResponse: LinkPreviewResponse? = null

    /**
     * Non-null when editing a concept or real post. At finish it decides between the edit path and
     * creating a new concept post.
     */
    private var post: Post? = null

    /**
     * setSharedGroup keeps this object and its id in step, but setPost and onViewRestore then
     * assign the id directly. The id can therefore be set with no object, and hasSharedGroup tests
     * only the id.
     */
    private var sharedGroup: SharedGroup? = null

    private var sharedGroupId: String? = null

    /**
     * Same pairing rule as sharedGroup: hasSharedPost tests only sharedPostId.
     */
    private var sharedPost: Post? = null

    private var sharedPostId: String? = null

    /**
     * Set once finishing passes the group check and never reset, so repeated finish taps do not
     * submit twice.
     */
    private var isFinishing = false

    // Initialisation block

    init {
        view.dataSource = this
        view.delegate = this
        userTagHandler.delegate = this
        linkPreviewHandler.delegate = this
        // setPost runs first so that sharedGroup and sharedPost given explicitly in parameters
        // override the values copied from the post.
        setPost(parameters?.post)
        parameters?.sharedGroup?.let { setSharedGroup(it) }
        parameters?.sharedPost?.let { setSharedPost(it) }
    }

    /**
     * Back first closes an open group selector; only a second press leaves the screen.
     */
    private fun backButtonClicked() {
        if (view.isSelectGroupVisible()) {
            view.hideSelectGroup()
        } else {
            view.navigateBack()
        }
    }

    /**
     * Leaves message as it is, including any text a giving action generated.
     */
    private fun deleteGiving() {
        contentType = PostContentType.NORMAL
        fundraiser = null
        view.notifyDataChanged()
    }

    /**
     * List minus removes only the first element equal to the argument, and only from the list
     * matching its runtime kind.
     */
    private fun deleteImageOrVideo(imageOrVideo: ImageOrVideo) {
        when (imageOrVideo) {
            is Video -> {
                videos = videos - imageOrVideo
            }
            is Image -> {
                images = images - imageOrVideo
            }
            is LocalImage -> {
                localImages = localImages - imageOrVideo
            }
            is LocalVideo -> {
                localVideos = localVideos - imageOrVideo
            }
        }
        view.notifyDataChanged()
    }

    /**
     * Always resets to NORMAL, which also clears GIVING if that was the current type.
     */
    private fun deleteSharedDiscoverGroups() {
        contentType = PostContentType.NORMAL
        view.notifyDataChanged()
    }

    /**
     * Goes through the setter so both the object and its id are cleared.
     */
    private fun deleteSharedGroup() {
        setSharedGroup(null)
        view.notifyDataChanged()
    }

    private fun deleteSharedPost() {
        setSharedPost(null)
        view.notifyDataChanged()
    }

    /**
     * Order is local videos, videos, local images, images; the gallery index is computed against
     * this same order.
     */
    private fun getAllImagesAndVideos(): List<ImageOrVideo> = localVideos + videos + localImages +
            images

    /**
     * Example: message "Hi" with a 12,000,000-byte local pdf makes the first clause false because
     * the pdf is invalid, and the second is false because a message exists. So it is false unless
     * some other attachment exists. A blank message with a valid pdf gives true.
     */
    private fun getCanFinish(): Boolean =
        (hasMessage && (!hasLocalPdf || hasValidLocalPdf)) ||
                (!hasMessage && hasValidLocalPdf) || hasRemotePdf || hasImagesOrVideos ||
                hasSharedPost || hasSharedGroup || hasSharedDiscoverGroups

    /**
     * A preview is fetched only when nothing else is attached. Pdfs are checked by presence, not
     * validity, so an oversized pdf still blocks it.
     */
    private val canGetWebLinkPreview: Boolean
        get() = !hasSharedDiscoverGroups && !hasSharedGroup &&
                !hasSharedPost && !hasImagesOrVideos && localPdf == null && remotePdf == null &&
                !hasGivingInfo

    /**
     * Each can-select predicate excludes every other kind of attachment. The view reads them; the
     * controller itself does not reject a selection.
     */
    private fun getCanSelectGivingAction(): Boolean = !hasSharedDiscoverGroups && !hasSharedGroup &&
            !hasSharedPost && !hasImagesOrVideos && localPdf == null && remotePdf == null &&
            !hasWebLinkPreview

    /**
     * Unlike the others, this does not test hasImagesOrVideos, so more media can be added to
     * existing media.
     */
    private fun getCanSelectImageAndVideo(): Boolean = !hasSharedDiscoverGroups && !hasSharedGroup &&
            !hasSharedPost && localPdf == null && remotePdf == null && !hasWebLinkPreview &&
            !hasGivingInfo

    private fun getCanSelectPdf(): Boolean = !hasSharedDiscoverGroups && !hasSharedGroup &&
            !hasSharedPost && !hasImagesOrVideos && !hasWebLinkPreview && !hasGivingInfo

    /**
     * Matches by id and marks the current group with a copy, leaving repository items untouched.
     */
    private fun getGroupsWithPermissionToCreatePosts(): List<Group> =
        groupRepository.myGroupsWithPermissionToCreatePosts.map {
            if (it.id == this.group?.id) {
                it.copy(isSelected = true)
            } else {
                it
            }
        }

    private val hasGivingInfo: Boolean
        get() = contentType == PostContentType.GIVING

    private val hasImagesOrVideos: Boolean
        get() = localImages.isNotEmpty() ||
                localVideos.isNotEmpty() || images.isNotEmpty() || videos.isNotEmpty()

    private val hasLocalPdf: Boolean
        get() = localPdf != null

    /**
     * A null message gives false through the comparison with true.
     */
    private val hasMessage: Boolean
        get() = message?.isNotNullOrBlank() == true

    private val hasRemotePdf: Boolean
        get() = remotePdf != null

    private val hasSharedDiscoverGroups: Boolean
        get() = contentType == PostContentType.DISCOVER_GROUPS

    private val hasSharedGroup: Boolean
        get() = sharedGroupId != null

    private val hasSharedPost: Boolean
        get() = sharedPostId != null

    // A local pdf is valid when it is at most 10 MB and its thumbnail has been loaded
    private val hasValidLocalPdf: Boolean
        get() = hasLocalPdf &&
                (localPdf?.size ?: 0L) <= 10000000L && localPdf?.bitmap != null

    /**
     * Both conditions are needed: a stored response alone does not count while the handler reports
     * UNKNOWN.
     */
    private val hasWebLinkPreview: Boolean
        get() = if (linkPreviewResponse != null &&
            linkPreviewHandler.state != LinkPreviewState.UNKNOWN) {
            true
        } else {
            false
        }

    /**
     * Reselecting the same id returns early, so the tag handler does not refetch member ids for an
     * unchanged group.
     */
    private fun groupSelected(group: Group) {
        if (this.group?.id == group.id) {
            return
        }
        this.group = group
        view.notifyDataChanged()
        userTagHandler.getGroupMemberIds(groupId = group.id)
    }

    /**
     * Runs on the IO dispatcher. It skips the load when groups other than my church are already
     * cached, and it reports failures through onErrorOccurred instead of throwing.
     */
    private fun loadGroupsIfNeeded() {
        launchWithSupervisorScope(context = Dispatchers.IO) {
            if (groupRepository.myGroupsWithoutMyChurch.isNotEmpty()) {
                return@launchWithSupervisorScope
            }
            try {
                groupRepository.loadGroupsIfAllowed()
                view.notifyDataChanged()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception = exception))
            }
        }
    }

    /**
     * Writes the result onto whatever localPdf holds when loading ends, not onto the argument. If
     * the pdf was deleted meanwhile, ?.copy keeps it null and no error is shown.
     */
    private fun loadPdfThumbnail(localPdf: LocalPdf) {
        launchWithSupervisorScope {
            try {
                val bitmap = view.loadThumbnail(localPdf)
                this@CreateOrEditPostController.localPdf = this@CreateOrEditPostController.localPdf?.copy(bitmap = bitmap)
            } catch (exception: Exception) {
                this@CreateOrEditPostController.localPdf = this@CreateOrEditPostController.localPdf?.copy(exception = exception)
                if (this@CreateOrEditPostController.localPdf != null) {
                    view.notifyErrorOccurred(errorMessageType = ErrorMessageType.UNABLE_TO_OPEN_FILE)
                }
            } finally {
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Example: a size of 12,000,000 exceeds the 10000000 limit, so the too-large error is shown
     * and no thumbnail is loaded, yet the pdf is still stored. A small pdf without a bitmap starts
     * an asynchronous thumbnail load.
     */
    private fun localPdfSelected(localPdf: LocalPdf) {
        this.localPdf = localPdf
        if (localPdf.size > 10000000L) {
            view.notifyErrorOccurred(errorMessageType = ErrorMessageType.FILE_TOO_LARGE)
        } else if (localPdf.bitmap == null) {
            loadPdfThumbnail(localPdf)
        }
        view.notifyDataChanged()
    }

    /**
     * The tag handler receives both the raw and the markdown text plus the selection range, and
     * its return value becomes the stored message.
     */
    private fun messageChanged(
        message: String,
        markdownMessage: String,
        cursorStartPosition: Int,
        cursorEndPosition: Int,
    ) {
        this.message = userTagHandler.textChanged(message,
            markdownMessage,
            cursorStartPosition,
            cursorEndPosition)
        if (this.canGetWebLinkPreview) {
            // The raw text, not the tag-processed message, is what the link preview handler scans.
            linkPreviewHandler.textChanged(message)
        }
        view.notifyDataChanged()
    }

    /**
     * Passes only local items, so the chooser can show the current local selection; the remote
     * images and videos of an edited post are not included.
     */
    private fun navigateToChoosePhotoPage() {
        view.navigateToChooseMediaPage(ChooseMediaParameters(chooseMediaItems = (localVideos + localImages).toChooseMediaItems()))
    }

    private fun navigateToFullscreenMediaGalleryPage(imageOrVideo: ImageOrVideo) {
        // The selected index comes from the same combined list passed as mediaList, so both share
        // the order set in getAllImagesAndVideos.
        view.navigateToFullscreenMediaGalleryPage(FullScreenMediaGalleryParameters(mediaList = getAllImagesAndVideos().toFullscreenMediaItems(),
            selectedMediaItemIndex = getAllImagesAndVideos().indexOf(imageOrVideo),
            canDownload = false))
    }

    /**
     * The group id is stored before navigation so that the My Church tab can open on that group;
     * the navigation clears the back stack above the main page.
     */
    private fun navigateToMainPage(group: Group? = null) {
        if (group != null) {
            groupRepository.selectedMyChurchGroupId = group.id
        }
        view.navigateToMainPage(parameters = MainParameters(activeTab = MainView.Tab.MY_CHURCH),
            transitionType = TransitionType.MODAL_POP,
            intentFlagType = IntentFlagType.CLEAR_TOP)
    }

    private fun notifyPostCreatedOrEditedAndNavigateBackIfPossible() {
        if (isFinishing) {
            return
        }
        // Without a group the selector opens and the method returns before isFinishing is set, so
        // the user can pick a group and press finish again.
        val group = this.group
        if (group == null) {
            view.showSelectGroup()
            return
        }
        isFinishing = true
        val post = this.post
        val localPdf = this.localPdf
        val linkPreviewResponse = this.linkPreviewResponse
        val localPdfs = if (localPdf != null) listOf(localPdf) else emptyList()
        val linkPreviews = if (linkPreviewResponse != null) {
            listOf(linkPreviewResponse.toLinkPreview())
        } else {
            emptyList()
        }

        // Edit path: every current field is copied onto the post with isEditing set. Only this
        // path carries the remote pdf and the non-local images and videos.
        if (post != null) {
            val pdfs = if (remotePdf != null) listOf(remotePdf as RemotePdf) else emptyList()
            post.copy(
                contentType = contentType,
                fundraiser = fundraiser,
                images = images,
                linkPreviews = linkPreviews,
                localImages = localImages,
                localPdfs = localPdfs,
                localVideos = localVideos,
                message = message,
                pdfs = pdfs,
                videos = videos,
                isEditing = true,
                sharedGroup = sharedGroup,
                sharedGroupId = sharedGroupId,
                sharedPosts = listOfNotNull(sharedPost),
                sharedPostId = sharedPostId,
            ).let {
                // A concept post is re-announced as a concept post; a published post goes through
                // notifyPostEdited.
                if (it.isConcept) {
                    // Editing a concept post
                    postRepository.notifyConceptPostCreatedOrEdited(it)
                } else {
                    // Editing an actual post
                    postRepository.notifyPostEdited(it)
                }
            }
            navigateToMainPage()
        } else {
            // New post path: builds a concept post from the signed-in user. If there is no
            // signed-in user, the chain stops without notifying or navigating.
            sessionRepository.signedInUser?.toUser()
                ?.let { user ->
                    createConceptPost(group,
                        user._id,
                        user.name,
                        user.image,
                        fundraiser,
                        sharedPost,
                        sharedGroup,
                        contentType,
                        message,
                        linkPreviews,
                        localVideos,
                        localImages,
                        localPdfs)
                }
                ?.let {
                    postRepository.notifyConceptPostCreatedOrEdited(it)
                    // Passing the group makes navigateToMainPage store it as the selected My
                    // Church group.
                    navigateToMainPage(group = group)
                }
        }
    }

    /**
     * Only local pdfs open in the viewer; remote pdfs do nothing on click.
     */
    private fun pdfButtonClicked(pdf: Pdf) {
        when (pdf) {
            is LocalPdf -> view.navigateToShowPdfPage(localPdf = pdf)
            is RemotePdf -> {}
            else -> {}
        }
    }

    /**
     * Clears only the field that matches the pdf's kind; other Pdf kinds change nothing but still
     * trigger a refresh.
     */
    private fun pdfDeleted(pdf: Pdf) {
        when (pdf) {
            is LocalPdf -> {
                localPdf = null
            }
            is RemotePdf -> {
                remotePdf = null
            }
            else -> {}
        }
        view.notifyDataChanged()
    }

    /**
     * Copies every content field from the post. The shared setters run first, and then the post's
     * own ids overwrite the ids they derived. The first pdf entries are cast to RemotePdf and
     * LocalPdf.
     */
    private fun setPost(value: Post?) {
        post = value
        value?.let {
            contentType = it.contentType
            fundraiser = it.fundraiser
            setSharedPost(it.sharedPost)
            sharedPostId = it.sharedPostId
            setSharedGroup(it.sharedGroup)
            sharedGroupId = it.sharedGroupId
            message = it.message
            remotePdf = it.pdfs.firstOrNull() as RemotePdf?
            localPdf = it.localPdfs.firstOrNull() as LocalPdf?
            videos = it.videos
            localVideos = it.localVideos
            images = it.images
            localImages = it.localImages
            linkPreviewResponse = it.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        }
    }

    /**
     * Derives the id from the object, so passing null clears both.
     */
    private fun setSharedGroup(value: SharedGroup?) {
        sharedGroup = value
        sharedGroupId = sharedGroup?.id
    }

    private fun setSharedPost(value: Post?) {
        sharedPost = value
        sharedPostId = sharedPost?.id
    }

    // View data source

    override fun canFinish(): Boolean {
        return getCanFinish()
    }

    override fun canSelectGivingAction(): Boolean = getCanSelectGivingAction()

    override fun canSelectMedia(): Boolean = getCanSelectImageAndVideo()

    override fun canSelectPdf(): Boolean = getCanSelectPdf()

    override fun church(): Church = church

    override fun contentType(): PostContentType = contentType

    override fun cursorPosition(): Int? {
        return userTagHandler.cursorPosition
    }

    override fun fundraiser(): PostFundraiser? = fundraiser

    override fun group(): Group? = group

    override fun groups(): List<Group> = getGroupsWithPermissionToCreatePosts()

    override fun imagesOrVideos(): List<ImageOrVideo> = getAllImagesAndVideos()

    /**
     * True for a published post or for a concept already flagged as editing. For a new post, post
     * is null, so the result is false.
     */
    override fun isEditing(): Boolean =
        post?.isConcept == false || post?.isEditing == true

    override fun linkPreviewResponse(): LinkPreviewResponse? = linkPreviewResponse

    override fun linkPreviewState(): LinkPreviewState = linkPreviewHandler.state

    override fun localPdf(): LocalPdf? = localPdf

    override fun message(): String? = message

    override fun onBackButtonClicked() {
        backButtonClicked()
    }

    override fun onChooseMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onDeleteGivingViewButtonClicked() {
        deleteGiving()
    }

    override fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        deleteImageOrVideo(imageOrVideo)
    }

    override fun onDeleteLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?) {
        linkPreviewHandler.linkPreviewDeleted()
    }

    override fun onDeletePdfButtonClicked(pdf: Pdf) {
        pdfDeleted(pdf)
    }

    override fun onDeleteSharedDiscoverGroupsButtonClicked() {
        deleteSharedDiscoverGroups()
    }

    override fun onDeleteSharedGroupButtonClicked() {
        deleteSharedGroup()
    }

    override fun onDeleteSharedPostButtonClicked() {
        deleteSharedPost()
    }

    override fun onFinishButtonClicked() {
        notifyPostCreatedOrEditedAndNavigateBackIfPossible()
    }

    /**
     * Replaces whatever was typed with text generated from the action through resources, and
     * switches the content type to GIVING.
     */
    override fun onGivingActionSelected(givingAction: GivingAction) {
        fundraiser = givingAction.fundraiser
        contentType = PostContentType.GIVING
        message = givingAction.postMessage(resources)
        view.notifyDataChanged()
    }

    override fun onGroupSelected(group: Group) {
        groupSelected(group)
    }

    override fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        navigateToFullscreenMediaGalleryPage(imageOrVideo)
    }

    override fun onLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    /**
     * The state argument is not stored; hasWebLinkPreview and linkPreviewState read it from the
     * handler instead.
     */
    override fun onLinkPreviewUpdated(
        state: LinkPreviewState,
        response: LinkPreviewResponse?,
    ) {
        this.linkPreviewResponse = response
        view.notifyDataChanged()
    }

    override fun onLocalPdfSelected(localPdf: LocalPdf) {
        localPdfSelected(localPdf)
    }

    override fun onLocalVideosOrImagesSelected(
        localImagesOrVideos: List<LocalImageOrVideo>,
        isFromAndroidNativePicker: Boolean,
    ) {
        // The native picker appends to the existing selection, while the in-app chooser returns
        // the full selection it was given and replaces it. Example: two local images plus one
        // native pick gives three, but one chosen in the in-app chooser leaves one.
        if (isFromAndroidNativePicker) {
            localImages = localImages + localImagesOrVideos.mapNotNull { it as? LocalImage }
        } else {
            localImages = localImagesOrVideos.mapNotNull { it as? LocalImage }
        }
        if (isFromAndroidNativePicker) {
            localVideos = localVideos + localImagesOrVideos.mapNotNull { it as? LocalVideo }
        } else {
            localVideos = localImagesOrVideos.mapNotNull { it as? LocalVideo }
        }
        view.notifyDataChanged()
    }

    override fun onMessageChanged(
        message: String,
        markdownMessage: String,
        cursorStartPosition: Int,
        cursorEndPosition: Int,
    ) {
        messageChanged(message, markdownMessage, cursorStartPosition, cursorEndPosition)
    }

    override fun onPdfButtonClicked(pdf: Pdf) {
        pdfButtonClicked(pdf)
    }

    override fun onPictureTaken(localImage: LocalImage) {
        // The newest photo goes first in the local images.
        localImages = listOf(localImage) + localImages
        view.notifyDataChanged()
    }

    override fun onSelectGivingActionButtonClicked() {
        // The tag user view is hidden before leaving for the giving action page.
        view.hideTagUsersView(null)
        view.navigateToSelectGivingActionPage()
    }

    override fun onSelectGroupButtonClicked() {
        view.showSelectGroup()
    }

    override fun onSelectPdfButtonClicked() {
        view.navigateToSelectPdfPage()
    }

    override fun onShowMoreMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onTagUserViewModelSelected(viewModel: TagUserViewModel) {
        userTagHandler.userTagged(user = viewModel.user)
    }

    override fun onTagUserViewModelsChanged(viewModels: List<TagUserViewModel>) {
        view.notifyTagUserViewModelsChanged(viewModels = viewModels)
    }

    override fun onTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>) {
        // While editing, warnings about tagged users who are not group members are not passed on
        // to the view.
        if (isEditing()) {
            return
        }
        view.notifyTaggedUsersNotAMemberChanged(notAMemberUsers = notAMemberUsers)
    }

    override fun onTaggingCanceled() {
        view.hideTagUsersView(null)
    }

    override fun onTaggingStarted() {
        view.showTagUsersView()
    }

    override fun onTakePictureButtonClicked() {
        view.navigateToTakePicturePageIfPossible()
    }

    override fun onUserTagged(message: String?, endIndex: Int, notAMemberUser: MinimalUser?) {
        // The handler supplies the whole message with the tag inserted; endIndex tells the view
        // where to place the cursor.
        this.message = message
        view.notifyUserTagged(taggedUserEndIndex = endIndex)
        view.hideTagUsersView(notAMemberUser)
    }

    // Donkey controller

    override fun onViewCreate() {
        // Opens the picker requested by the style only on this first creation, because the style
        // is reset right after.
        super.onViewCreate()
        // Open the pdf or media select screen if needed
        if (createPostStyle == CreatePostStyle.WITH_PDF) {
            view.navigateToSelectPdfPage()
        } else if (createPostStyle == CreatePostStyle.WITH_MEDIA) {
            navigateToChoosePhotoPage()
        }
        createPostStyle = CreatePostStyle.NORMAL
        // Get initial web preview state & response
        val linkPreviewResponse = linkPreviewResponse
        // A preview copied from an edited post starts the handler as SUCCEEDED; otherwise it
        // starts as UNKNOWN.
        val linkPreviewState =
            if (linkPreviewResponse != null) LinkPreviewState.SUCCEEDED else LinkPreviewState.UNKNOWN
        linkPreviewHandler.initialise(linkPreviewState, linkPreviewResponse)
        // The tag handler starts with the current group and message so that existing tags and
        // member ids are known.
        userTagHandler.initialise(groupId = group?.id, message = message)
        view.notifyDataChanged()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        // setPost runs first to seed the fields, then each saved key overrides them. Missing list
        // keys keep the current list, while missing scalar keys become null or the default.
        // linkPreviewResponse is not among the keys, so only setPost's copy from the saved post
        // sets it.
        super.onViewRestore(savedState)
        setPost(savedState["post"])
        group = savedState["group"]
        createPostStyle = savedState["createPostStyle"] ?: CreatePostStyle.NORMAL
        fundraiser = savedState["fundraiser"]
        contentType = savedState["contentType"] ?: PostContentType.NORMAL
        setSharedPost(savedState["sharedPost"])
        setSharedGroup(savedState["sharedGroup"])
        sharedPostId = savedState["sharedPostId"]
        sharedGroupId = savedState["sharedGroupId"]
        message = savedState["message"]
        localPdf = savedState["localPdf"]
        remotePdf = savedState["remotePdf"]
        localImages = savedState["localImages"] ?: localImages
        localVideos = savedState["localVideos"] ?: localVideos
        images = savedState["images"] ?: images
        videos = savedState["videos"] ?: videos
    }

    override fun onViewResume() {
        super.onViewResume()
        // Runs on every resume, but the load is skipped once groups are cached.
        loadGroupsIfNeeded()
    }

    override fun onViewSave(state: BetterBundle) {
        // Saves every draft field except linkPreviewResponse and isFinishing.
        super.onViewSave(state)
        state["group"] = group
        state["post"] = post
        state["createPostStyle"] = createPostStyle
        state["fundraiser"] = fundraiser
        state["contentType"] = contentType
        state["sharedPost"] = sharedPost
        state["sharedGroup"] = sharedGroup
        state["sharedPostId"] = sharedPostId
        state["sharedGroupId"] = sharedGroupId
        state["message"] = message
        state["localPdf"] = localPdf
        state["remotePdf"] = remotePdf
        state["localImages"] = localImages
        state["localVideos"] = localVideos
        state["images"] = images
        state["videos"] = videos
    }

    override fun pdf(): RemotePdf? = remotePdf

    override fun postStyle(): CreatePostStyle = createPostStyle

    override fun sharedGroup(): SharedGroup? = sharedGroup

    override fun sharedGroupId(): String? = sharedGroupId

    override fun sharedPost(): Post? = sharedPost

    override fun sharedPostId(): String? = sharedPostId

    /**
     * The same 10000000 limit is written out in localPdfSelected and hasValidLocalPdf, so all
     * three must change together.
     */
    override fun maxPdfSize(): Long = 10000000L
}
