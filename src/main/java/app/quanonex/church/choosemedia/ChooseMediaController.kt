/*
 * Runs a media picker screen. It loads device albums from AlbumRepository once storage permission
 * is granted, drops GIFs or MP4s according to the screen parameters, and serves the albums, the
 * filtered album list, the current selection and a loading flag to the view through DataSource.
 * onViewCreate registers this controller as a repository observer, asks for permission and builds
 * albums from whatever the repository already holds. Each repository callback rebuilds the albums,
 * which recomputes filterResult. Delegate callbacks change selectedImagesOrVideos and then
 * navigate back with the selection or open the crop page. The options and the selection survive
 * recreation through the saved bundle.
 */
package app.quanonex.church.choosemedia

import android.content.res.Resources
import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.R
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.get
import app.quanonex.church.common.extension.android.set
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.Album
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class ChooseMediaController(
    private val view: ChooseMediaView,
    private val albumRepository: AlbumRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ChooseMediaView.DataSource, ChooseMediaView.Delegate,
    AlbumRepository.Observer {

    // region Constants

    @Keep
    companion object {
        /**
         * Adding a new item when 25 are already selected makes the count 26, which is more than
         * 25, so an error is shown instead. Deselecting an item already in the selection is never
         * blocked.
         */
        const val SELECT_MULTIPLE_MEDIA_LIMIT = 25
    }

    // endregion

    // region Fields

    private var isLoading = false

    /**
     * Holds only albums that still have items after exclusion. filterResult is derived from this
     * list.
     */
    private var albums: List<Album> = emptyList()

    private val externalStoragePermission = AndroidPermission.READ_EXTERNAL_STORAGE

    /**
     * When parameters is null, the defaults below apply: multiple selection is on, nothing is
     * excluded and the selection starts empty.
     */
    private val parameters: ChooseMediaParameters? = view.parameters

    private var canSelectMultiple = parameters?.canSelectMultiple ?: true

    private var excludeGIFs = parameters?.excludeGIFs ?: false
    private var excludeVideos = parameters?.excludeVideos ?: false

    private var selectedImagesOrVideos: List<LocalImageOrVideo> =
        parameters?.chooseMediaItems?.toLocalImagesOrVideos() ?: emptyList()

    /**
     * albumsToFilter is toggled one album at a time, and an empty list means every album is shown.
     * filterResult is the list the view displays.
     */
    private var albumsToFilter = emptyList<Album>()
    private var filterResult = emptyList<Album>()

    // endregion

    // region Initialization and Lifecycle

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Registering before any load lets the results of loadAlbums reach
        // onLoadingAlbumsSucceeded or onLoadingAlbumsFailed. The registration is removed in
        // onViewDestroy.
        albumRepository.addObserver(this)
        askExternalStoragePermissionIfNeeded()
        initialiseAlbums()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        albumRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle

        // A missing key falls back to the fixed default, not to the value from parameters.
        canSelectMultiple = bundle.takeIf { it.containsKey("canSelectMultiple") }
            ?.get<Boolean>("canSelectMultiple") ?: true

        excludeGIFs = bundle.takeIf { it.containsKey("excludeGIFs") }
            ?.get<Boolean>("excludeGIFs") ?: false

        excludeVideos = bundle.takeIf { it.containsKey("excludeVideos") }
            ?.get<Boolean>("excludeVideos") ?: false

        selectedImagesOrVideos =
            bundle.takeIf { it.containsKey("selectedImagesOrVideos") }
                ?.get<List<ChooseMediaItem>>("selectedImagesOrVideos")?.toLocalImagesOrVideos()
                ?: emptyList()
    }

    override fun onViewResume() {
        super.onViewResume()

        loadAlbumsIfAllowed()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state.bundle.putBoolean("canSelectMultiple", canSelectMultiple)
        state.bundle.putBoolean("excludeGIFs", excludeGIFs)
        state.bundle.putBoolean("excludeVideos", excludeVideos)
        // The selection is stored as ChooseMediaItem values and converted back in onViewRestore.
        state.bundle.set("selectedImagesOrVideos", selectedImagesOrVideos.toChooseMediaItems())
    }

    // endregion

    // region Public Methods

    fun List<LocalImageOrVideo>.excludeFilesIfNeeded(): List<LocalImageOrVideo> = filterNot {
        (it.mimeType == MimeType.GIF && excludeGIFs) || (it.mimeType == MimeType.MP4 && excludeVideos)
    }

    // endregion

    // region Private Methods

    private fun albumWithExtraItems(album: Album): Album {
        // These placeholder tiles carry a marker name, an empty Uri and -1.
        // localImageOrVideoSelected checks isTakePicture, isSelectPicture and isSelectVideo before
        // it treats a tapped item as real media.
        val takePicture = LocalImage(album.name, "TAKE_PICTURE", MimeType.JPEG, Uri.parse(""), -1)
        val selectPicture =
            LocalImage(album.name, "SELECT_PICTURE", MimeType.JPEG, Uri.parse(""), -1)
        val selectVideo = LocalImage(album.name, "SELECT_VIDEO", MimeType.JPEG, Uri.parse(""), -1)

        // The select-video tile is left out when videos are excluded, so two or three tiles come
        // before the album's own media.
        val items: MutableList<LocalImageOrVideo> =
            if (excludeVideos) mutableListOf(takePicture, selectPicture)
            else mutableListOf(takePicture, selectPicture, selectVideo)

        items.addAll(album.localImagesOrVideos)

        return Album(name = album.name, localImagesOrVideos = items)
    }

    private fun askExternalStoragePermissionIfNeeded() {
        launchWithSupervisorScope {
            // If permission is already granted, nothing else happens here, and loading is left to
            // loadAlbumsIfAllowed from onViewResume.
            if (view.hasPermission(permission = externalStoragePermission)) return@launchWithSupervisorScope

            val isGranted = view.askPermission(permission = externalStoragePermission)

            // On denial, only a message is shown, so albums stays as initialiseAlbums built it
            // from the repository.
            if (isGranted) loadAlbumsIfAllowed()
            else view.notifyInformationMessage(
                informationMessageType = InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED,
                parameters = emptyArray()
            )
        }
    }

    private fun filterAlbums() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val albumsToFilterNames = albumsToFilter.map { it.name }

            // If no albums are selected to be filtered, display all albums
            var result = if (albumsToFilter.isEmpty()) albums
            // Otherwise, display all albums to filter
            else albums.filter { albumsToFilterNames.contains(it.name) }

            // This guarantees that first() below never throws. When no album matches, a
            // placeholder album named with the no-data string holds only the action tiles.
            if (result.isEmpty())
                result += Album(resources.getString(R.string.choose_media_no_data), emptyList())

            val firstAlbum = result.first()
            val firstAlbumWithExtraItems = albumWithExtraItems(album = firstAlbum)

            // Only the first album of the result gets the action tiles.
            filterResult = result.replaceElement(
                index = 0,
                element = firstAlbumWithExtraItems
            )

            view.notifyDataChanged()
        }
    }

    private fun initialiseAlbums() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Exclusion runs before the emptiness check. An album holding only GIFs disappears
            // when excludeGIFs is set.
            val albums = albumRepository.albums
                .map { Album(name = it.name, localImagesOrVideos = it.localImagesOrVideos.excludeFilesIfNeeded()) }
                .filter { it.localImagesOrVideos.isNotEmpty() }

            this@ChooseMediaController.albums = albums

            // The stale filter is cleared before filterAlbums uses it. filterAlbums launches its
            // own coroutine, so setLoading(false) can notify the view before filterResult changes,
            // and filterAlbums notifies the view again when it finishes.
            resetFilterIfNeeded()
            filterAlbums()
            setLoading(false)
        }
    }

    private fun loadAlbumsIfAllowed() {
        launchWithSupervisorScope(Dispatchers.IO) {
            if (!view.hasPermission(permission = externalStoragePermission)) return@launchWithSupervisorScope

            // A spinner appears only when the repository has no albums yet. Outcomes arrive
            // through the observer callbacks, and initialiseAlbums clears the loading flag. The
            // catch covers exceptions thrown directly by loadAlbums.
            setLoading(albumRepository.albums.isEmpty())

            try {
                albumRepository.loadAlbums()
            } catch (exception: Exception) {
                exception.printStackTrace()
                setLoading(false)
            }
        }
    }

    private fun localImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo) {
        // Action tiles are checked first, then multi-select toggling. In single-select mode, only
        // images go to cropping, and tapping a video does nothing.
        if (localImageOrVideo is LocalImage && localImageOrVideo.isTakePicture()) view.navigateToTakePicturePageIfPossible()
        else if (localImageOrVideo is LocalImage && localImageOrVideo.isSelectPicture()) view.navigateToSelectPicturePageIfPossible(
            canSelectMultiple = canSelectMultiple
        )
        else if (localImageOrVideo is LocalImage && localImageOrVideo.isSelectVideo()) view.navigateToSelectVideoPageIfPossible(
            canSelectMultiple = canSelectMultiple
        )
        else if (canSelectMultiple) {
            // If already selected get the entry so it gets toggled with the same URI
            val alreadySelectedItem = selectedImagesOrVideos.find { it.uri == localImageOrVideo.uri }
            // The limit applies only to new items. With 25 selected, tapping a selected item still
            // removes it.
            val selectMultipleMediaCount = selectedImagesOrVideos.size + 1
            val selectMultipleMediaLimitExceeded = alreadySelectedItem == null && selectMultipleMediaCount > SELECT_MULTIPLE_MEDIA_LIMIT

            if (selectMultipleMediaLimitExceeded) view.notifyErrorOccurred(errorMessageType = ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED)

            else {
                // If already selected, use that entry to then pass into toggle()
                val toggledItem = alreadySelectedItem ?: localImageOrVideo
                selectedImagesOrVideos = selectedImagesOrVideos.toggle(element = toggledItem)

                view.notifyDataChanged()
            }
        } else if (localImageOrVideo is LocalImage) {
            navigateToCropPhotoPage(localImage = localImageOrVideo)
        }
    }

    private fun navigateBackWithSelectedMedia() = view.navigateBack(selectedImagesOrVideos = selectedImagesOrVideos)

    private fun navigateToCropPhotoPage(localImage: LocalImage) = view.navigateToCropPhotoPage(
        parameters = CropPhotoParameters(
            cropImageItem = localImage.toCropImageItem()
        )
    )

    private fun photoTaken(localImage: LocalImage) = if (canSelectMultiple) {
        // A taken photo replaces the whole selection, dropping earlier picks, and the screen then
        // returns it at once.
        selectedImagesOrVideos = listOf(localImage)
        view.notifyDataChanged()
        navigateBackWithSelectedMedia()
    } else navigateToCropPhotoPage(localImage = localImage)

    private fun resetFilterIfNeeded() {
        val albumsNames = albums.map { it.name }
        val albumsToFilterNames = albumsToFilter.map { it.name }

        // Reset happens only when some filtered name is no longer among the albums. All filters
        // are then cleared, not only the missing ones.
        val shouldResetAlbumsToFilter = albumsToFilterNames.isNotEmpty() && albumsToFilterNames.any {
            !albumsNames.contains(it)
        }

        if (shouldResetAlbumsToFilter) albumsToFilter = emptyList()
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    // endregion

    // region AlbumRepository.Observer

    override fun onLoadingAlbumsFailed(exception: Exception) {
        // On failure the albums are still rebuilt from whatever the repository holds, which also
        // clears the loading flag.
        initialiseAlbums()
    }

    override fun onLoadingAlbumsSucceeded(albums: List<Album>) {
        initialiseAlbums()
    }

    // endregion

    // region ChooseMediaView.DataSource

    override fun albums(): List<Album> = albums

    override fun canSelectMultiple(): Boolean = canSelectMultiple

    override fun filterResult(): List<Album> = filterResult

    override fun isLoading() = isLoading

    override fun selectedImagesOrVideos(): List<LocalImageOrVideo> = selectedImagesOrVideos

    // endregion

    // region ChooseMediaView.Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onFilterChanged(album: Album) {
        // Toggling adds or removes the album, so several albums can be filtered at once.
        albumsToFilter = albumsToFilter.toggle(album)
        filterAlbums()
    }

    override fun onFinishButtonClicked() {
        navigateBackWithSelectedMedia()
    }

    override fun onLocalImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo) {
        localImageOrVideoSelected(localImageOrVideo)
    }

    override fun onPictureCropped(localImage: LocalImage, croppedImageUri: Uri) {
        view.navigateBack(localImage = localImage, croppedImageUri = croppedImageUri)
    }

    override fun onPictureTaken(localImage: LocalImage) {
        photoTaken(localImage = localImage)
    }

    override fun onPicturesSelected(localImages: List<LocalImage>) {
        if (canSelectMultiple) {
            // Merging keeps the first entry for each URI, so existing selections win. This path
            // does not check the limit.
            selectedImagesOrVideos = (selectedImagesOrVideos + localImages).distinctBy { it.uri }
            view.notifyDataChanged()
            navigateBackWithSelectedMedia()
        } else {
            // In single-select mode, only the first image is cropped. An empty list is ignored.
            val localImage = localImages.firstOrNull() ?: return
            navigateToCropPhotoPage(localImage = localImage)
        }
    }

    override fun onVideosSelected(localVideos: List<LocalVideo>) {
        // Videos are merged and returned whether or not multiple selection is enabled.
        selectedImagesOrVideos = (selectedImagesOrVideos + localVideos).distinctBy { it.uri }
        view.notifyDataChanged()
        navigateBackWithSelectedMedia()
    }

    // endregion
}
