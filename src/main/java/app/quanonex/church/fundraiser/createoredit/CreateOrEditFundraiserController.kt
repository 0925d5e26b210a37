/*
 * Holds the draft of a fundraiser (description, photos and videos, one PDF and one web link
 * preview) and, on finish, turns local media into cached files, checks their combined size, then
 * updates an existing fundraiser or creates a new one through the giving repository. The view
 * reads state through the DataSource methods and reports user actions through the Delegate
 * methods, and nearly every state change ends with view.notifyDataChanged(). The link preview
 * handler reports back through onLinkPreviewUpdated. State is seeded from the view parameters in
 * init, kept across recreation by onViewSave and onViewRestore, and the selection rules keep
 * media, PDF and link preview from being attached together.
 */
package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.toChooseMediaItems
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.linkpreview.LinkPreviewHandler
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.toLinkPreview
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.Video
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

class CreateOrEditFundraiserController(
    view: CreateOrEditFundraiserView,
    private val givingRepository: GivingRepository,
    linkPreviewRepository: LinkPreviewRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), CreateOrEditFundraiserView.DataSource,
    CreateOrEditFundraiserView.Delegate, LinkPreviewHandler.Delegate {

    /**
     * The same view is handed to the DonkeyController superclass and kept here for the view calls
     * this class makes.
     */
    private val view = view
    /**
     * May be null; init reads name and fundraiser from it with safe calls.
     */
    private val parameters = view.parameters

    /**
     * Without a name nothing can be created: onViewCreate navigates straight back and
     * createOrEditFundraiser returns early.
     */
    private var name: String? = null
    /**
     * A non-null fundraiser puts the screen in edit mode, so isEditing() is true and finishing
     * updates instead of creates.
     */
    private var fundraiser: Fundraiser? = null
    /**
     * A PDF picked on the device and not yet uploaded, whereas remotePdf is one already attached
     * to the fundraiser.
     */
    private var localPdf: LocalPdf? = null
    private var remotePdf: RemotePdf? = null

    private var description = ""
    /**
     * Mixes newly picked local items with already uploaded ones; the order here is the order shown
     * in the fullscreen gallery.
     */
    private var imagesOrVideos = listOf<ImageOrVideo>()
    private val linkPreviewHandler = LinkPreviewHandler(linkPreviewRepository.linkPreviewApi, this)
    private var linkPreviewResponse: LinkPreviewResponse? = null
    private var uploadInfo: UploadInfo = UploadInfo()

    /**
     * Every assignment refreshes the view, so the loading indicator and the back-button guard
     * follow the upload coroutine.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
            uploadInfo = uploadInfo()
            view.notifyDataChanged()
        }

    /**
     * Wiring happens before seeding; setFundraiser with a fundraiser replaces the name taken from
     * the parameters with the fundraiser's own name.
     */
    init {
        view.dataSource = this
        view.delegate = this
        linkPreviewHandler.delegate = this
        name = parameters?.name
        setFundraiser(parameters?.fundraiser)
    }

    /**
     * Derived state.
     */

    private val hasDescription: Boolean
        get() = !description.isBlank()

    private val hasFundraiser: Boolean
        get() = fundraiser != null

    private val hasImagesOrVideos: Boolean
        get() = imagesOrVideos.isNotEmpty()

    private val hasLocalPdf: Boolean
        get() = localPdf != null

    private val hasRemotePdf: Boolean
        get() = remotePdf != null

    /**
     * Valid means picked, no larger than maxPdfSize(), and with a loaded thumbnail, so a PDF whose
     * thumbnail failed to load can never count as valid.
     */
    private val hasValidLocalPdf: Boolean
        get() = hasLocalPdf && (localPdf?.size ?: 0L) <= maxPdfSize() && localPdf?.bitmap != null

    private val hasWebLinkPreview: Boolean
        get() = linkPreviewResponse != null

    /**
     * Local items are the ones that still need compressing and uploading; nonLocalImagesOrVideos
     * are kept by reference when editing.
     */
    private val localImagesOrVideos: List<LocalImageOrVideo>
        get() = imagesOrVideos.filterIsInstance<LocalImageOrVideo>()

    private val nonLocalImagesOrVideos: List<ImageOrVideo>
        get() = imagesOrVideos.filter { it !is LocalImageOrVideo }

    /**
     * Private functions.
     */

    private fun createOrEditFundraiser() {
        // Runs on the IO dispatcher; isLoading is set only after the name check, so a missing name
        // leaves the screen untouched.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val name = name ?: return@launchWithSupervisorScope
                isLoading = true
                // With a local PDF exactly one file is compressed, because media and a PDF cannot
                // both be selected; with three local photos and no PDF the count is 3.
                uploadInfo = uploadInfo.copy(numberOfFilesToCompress = if (localPdf == null) localImagesOrVideos.count() else 1)
                view.notifyDataChanged()

                val updatedLocalPdf = localPdf
                var compressionProgress = emptyMap<Media, Int>()
                // Records each media item's latest percentage and refreshes the view on every
                // progress tick.
                val onCompressProgressUpdated = { media: Media, progress: Int ->
                    compressionProgress = compressionProgress + (media to progress)
                    view.notifyDataChanged()
                }
                val onUploadProgressUpdated = { _: Int ->
                    view.notifyDataChanged()
                }

                val images = localImagesOrVideos.filterIsInstance<LocalImage>()
                val videos = localImagesOrVideos.filterIsInstance<LocalVideo>()
                val pdfs = updatedLocalPdf?.let { listOf(it) } ?: emptyList()
                // Each kind is written into the fundraiser media cache, which is emptied
                // afterwards whether the request succeeds or fails.
                val imageFiles = view.localImagesToFiles(CacheType.FUNDRAISER_MEDIA, images, onCompressProgressUpdated)
                val videoFiles = view.localVideosToFiles(CacheType.FUNDRAISER_MEDIA, videos, onCompressProgressUpdated)
                val pdfFiles = view.localPdfsToFiles(CacheType.FUNDRAISER_MEDIA, pdfs, onCompressProgressUpdated)

                // Sizes are in bytes; for videos and PDFs the generated thumbnail files count
                // towards the total as well.
                val imageFilesTotalSize = imageFiles.map { it.length() }.sum()
                val videoFilesTotalSize = videoFiles.map { it.file.length() + it.thumbnailFile.length() }.sum()
                val pdfFilesTotalSize = pdfFiles.map { it.file.length() + it.thumbnailFile.length() }.sum()
                val totalSize = imageFilesTotalSize + videoFilesTotalSize + pdfFilesTotalSize
                // The limit applies to the total, not per file: two 30,000,000-byte videos give
                // 60,000,000 > 50,000,000 and fail.
                val maxSize = 50L * 1000L * 1000L
                if (totalSize > maxSize) {
                    // The plural exception is chosen when several files are involved and the
                    // single one otherwise; one 60 MB image throws FileTooLargeException, while a
                    // photo plus a video throws FilesTooLargeException.
                    when {
                        images.size > 1 || videos.size > 1 || pdfs.count() > 1 -> {
                            throw FilesTooLargeException()
                        }

                        images.size + videos.size > 1 -> throw FilesTooLargeException()
                        else -> throw FileTooLargeException()
                    }
                }

                val linkPreviews = linkPreviewResponse?.let { listOf(it.toLinkPreview()) } ?: emptyList()
                // Edit path: the copy keeps only already uploaded images and videos, while new
                // local ones travel separately as files; the PDF list becomes the remote PDF or
                // empty, so a deleted remote PDF is dropped.
                val fundraiserId = fundraiser?.let { fundraiser ->
                    val updatedRemotePdf = remotePdf
                    val updatedFundraiser = fundraiser.copy(
                        description = description,
                        images = nonLocalImagesOrVideos.filterIsInstance<Image>(),
                        videos = nonLocalImagesOrVideos.filterIsInstance<Video>(),
                        pdfs = updatedRemotePdf?.let { listOf(it) } ?: emptyList(),
                        linkPreviews = linkPreviews
                    )
                    givingRepository.updateFundraiser(
                        updatedFundraiser,
                        imageFiles,
                        videoFiles,
                        pdfFiles,
                        onUploadProgressUpdated
                    )
                    updatedFundraiser._id
                } ?: run {
                    givingRepository.createFundraiser(
                        name,
                        description,
                        imageFiles,
                        videoFiles,
                        pdfFiles,
                        linkPreviews,
                        onUploadProgressUpdated
                    )._id
                }
                view.cleanMediaCache(CacheType.FUNDRAISER_MEDIA)
                // Passes true plus the saved fundraiser's id back to the previous screen.
                view.navigateBack(true, fundraiserId)
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
                view.cleanMediaCache(CacheType.FUNDRAISER_MEDIA)
            }
            // Runs after success and failure alike, clearing the loading state even after
            // navigating back.
            isLoading = false
        }
    }

    private fun deleteImageOrVideo(imageOrVideo: ImageOrVideo) {
        // List minus removes only the first element equal to the given item.
        imagesOrVideos = imagesOrVideos - imageOrVideo
        view.notifyDataChanged()
    }

    /**
     * Whether loading succeeds or fails, a copy holding the bitmap or the exception replaces the
     * stored PDF and the view is refreshed.
     */
    private fun loadPdfThumbnail(localPdf: LocalPdf) {
        launchWithSupervisorScope {
            try {
                val thumbnail = view.loadThumbnail(localPdf)
                this@CreateOrEditFundraiserController.localPdf = localPdf.copy(bitmap = thumbnail)
            } catch (exception: Exception) {
                this@CreateOrEditFundraiserController.localPdf = localPdf.copy(exception = exception)
                view.notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
            } finally {
                view.notifyDataChanged()
            }
        }
    }

    private fun localPdfSelected(localPdf: LocalPdf) {
        // Stored even when oversized so the view can show it; hasValidLocalPdf then keeps
        // canFinish from accepting it.
        this.localPdf = localPdf
        when {
            localPdf.size > maxPdfSize() -> view.notifyErrorOccurred(ErrorMessageType.FILE_TOO_LARGE)
            // A thumbnail is loaded only for a PDF within the size limit that has none yet.
            localPdf.bitmap == null -> loadPdfThumbnail(localPdf)
        }
        view.notifyDataChanged()
    }

    private fun messageChanged(message: String) {
        description = message
        // Text is scanned for links only while no media or PDF is attached.
        if (canGetWebLinkPreview) {
            linkPreviewHandler.textChanged(message)
        }
        view.notifyDataChanged()
    }

    private fun navigateBackIfPossible() {
        // Back is ignored during an upload so the request is not abandoned halfway.
        if (isLoading) return
        view.navigateBack(isEditing())
    }

    private fun navigateToChoosePhotoPage() {
        view.navigateToChooseMediaPage(
            ChooseMediaParameters(
                chooseMediaItems = localImagesOrVideos.toChooseMediaItems()
            )
        )
    }

    private fun navigateToFullscreenMediaGalleryPage(imageOrVideo: ImageOrVideo) {
        view.navigateToFullscreenMediaGalleryPage(
            FullScreenMediaGalleryParameters(
                mediaList = imagesOrVideos.toFullscreenMediaItems(),
                selectedMediaItemIndex = imagesOrVideos.indexOf(imageOrVideo)
            )
        )
    }

    private fun pdfDeleted(pdf: Pdf) {
        // Pdf values of any other subtype change nothing.
        when (pdf) {
            is RemotePdf -> {
                remotePdf = null
            }

            is LocalPdf -> {
                localPdf = null
            }
        }
        view.notifyDataChanged()
    }

    private fun setFundraiser(fundraiser: Fundraiser?) {
        this.fundraiser = fundraiser
        // A null fundraiser leaves all fields as they were; videos are placed ahead of images in
        // the combined list.
        fundraiser?.let {
            name = fundraiser.name
            description = fundraiser.description
            remotePdf = fundraiser.pdfs.firstOrNull()
            imagesOrVideos = fundraiser.videos + fundraiser.images
            linkPreviewResponse = fundraiser.linkPreviews.firstOrNull()?.let {
                it.toWebLinkPreviewResponse()
            }
        }
    }

    /**
     * CreateOrEditFundraiserView.DataSource implementation.
     */

    private val canFinish: Boolean
        get() = hasDescription && (!hasLocalPdf || hasValidLocalPdf) ||
                !hasDescription && hasValidLocalPdf || hasRemotePdf || hasImagesOrVideos

    /**
     * Link previews are allowed only while no media and no PDF of either kind are attached.
     */
    private val canGetWebLinkPreview: Boolean
        get() = imagesOrVideos.isEmpty() && localPdf == null && remotePdf == null

    /**
     * True when there is a description and any local PDF is valid, or a valid local PDF alone, or
     * a remote PDF, or any media. A description with an oversized PDF gives false; a blank
     * description with one photo gives true.
     */
    override fun canFinish(): Boolean = canFinish

    override fun canSelectMedia(): Boolean {
        // Media cannot be added while a PDF or a link preview is attached.
        return localPdf == null && remotePdf == null && !hasWebLinkPreview
    }

    override fun canSelectPdf(): Boolean = imagesOrVideos.isEmpty() && !hasWebLinkPreview

    override fun description(): String = description

    override fun imagesOrVideos(): List<ImageOrVideo> = imagesOrVideos

    override fun isEditing(): Boolean = hasFundraiser

    override fun isLoading(): Boolean = isLoading

    override fun linkPreviewResponse(): LinkPreviewResponse? = linkPreviewResponse

    override fun linkPreviewState(): LinkPreviewState = linkPreviewHandler.state

    override fun localPdf(): LocalPdf? = localPdf

    /**
     * A 10,000,000-byte limit used both when a PDF is picked and in hasValidLocalPdf.
     */
    override fun maxPdfSize(): Long = 10_000_000L

    override fun name(): String? = name

    override fun pdf(): RemotePdf? = remotePdf

    override fun uploadInfo(): UploadInfo = uploadInfo

    /**
     * CreateOrEditFundraiserDelegate implementation.
     */

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChooseMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        deleteImageOrVideo(imageOrVideo)
    }

    override fun onDeletePdfButtonClicked(pdf: Pdf) {
        pdfDeleted(pdf)
    }

    override fun onDeleteWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?) {
        // The passed response is not used; the handler is told to drop its current preview.
        linkPreviewHandler.linkPreviewDeleted()
    }

    override fun onDescriptionChanged(message: String) {
        messageChanged(message)
    }

    override fun onFinishButtonClicked() {
        createOrEditFundraiser()
    }

    override fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        navigateToFullscreenMediaGalleryPage(imageOrVideo)
    }

    override fun onLinkPreviewUpdated(state: LinkPreviewState, response: LinkPreviewResponse?) {
        // The state argument is not stored; linkPreviewState() reads it from the handler directly.
        linkPreviewResponse = response
        view.notifyDataChanged()
    }

    override fun onLocalPdfSelected(localPdf: LocalPdf) {
        localPdfSelected(localPdf)
    }

    override fun onLocalVideosOrImagesSelected(
        localImagesOrVideos: List<LocalImageOrVideo>,
        isFromAndroidNativePicker: Boolean
    ) {
        // The native picker adds to the current list, while the in-app chooser returns the full
        // local selection, which replaces earlier local picks and goes ahead of uploaded items.
        // Current [remote A, local B] plus in-app [B, C] gives [B, C, A].
        imagesOrVideos = if (isFromAndroidNativePicker) {
            this.imagesOrVideos + localImagesOrVideos
        } else {
            localImagesOrVideos + nonLocalImagesOrVideos
        }
        view.notifyDataChanged()
    }

    override fun onPdfButtonClicked(pdf: Pdf) {
        (pdf as? LocalPdf)?.let { view.navigateToShowPdfPage(it) }
    }

    override fun onSelectPdfButtonClicked() {
        view.navigateToSelectPdfPage()
    }

    override fun onShowMoreMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    /**
     * DonkeyController overrides.
     */

    override fun onViewCreate() {
        super.onViewCreate()

        // Without a name the screen navigates back, but the rest of this method still runs.
        if (name == null) view.navigateBack(isEditing())

        // A preview restored from an existing fundraiser starts as SUCCEEDED, so the handler does
        // not fetch it again.
        val state = if (linkPreviewResponse != null) LinkPreviewState.SUCCEEDED else LinkPreviewState.UNKNOWN
        linkPreviewHandler.initialise(state, linkPreviewResponse)

        view.notifyDataChanged()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        name = savedState.getValue<String>("name")
        // Runs before the description and media are restored, so saved edits override the
        // fundraiser's values; the link preview is not saved and comes back only through this
        // fundraiser.
        setFundraiser(savedState.getValue<Fundraiser>("fundraiser"))
        description = savedState.getValue<String>("description") ?: description
        imagesOrVideos = savedState.getValue<List<Media>>("imagesOrVideos")?.filterIsInstance<ImageOrVideo>() ?: imagesOrVideos
        // Both PDFs are overwritten unconditionally, including with null when nothing was saved.
        localPdf = savedState.getValue<LocalPdf>("localPdf")
        remotePdf = savedState.getValue<RemotePdf>("remotePdf")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Keys must match those read in onViewRestore; media is stored as List<Media> and filtered
        // back to ImageOrVideo there.
        state.setValue("name", name)
        state.setValue("fundraiser", fundraiser)
        state.setValue("description", description)
        state.setValue<List<Media>>("imagesOrVideos", imagesOrVideos)
        state.setValue("localPdf", localPdf)
        state.setValue("remotePdf", remotePdf)
    }
}
