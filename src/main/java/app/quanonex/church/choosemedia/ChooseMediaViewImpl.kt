/*
 * Acts as the view for a delegate and a data source: user actions go out through delegate, and
 * updateUI reads the albums, the selection, the loading state and the filter result from
 * dataSource to rebuild the finish button, the album chips and the grid. Files picked in the
 * system content picker become local items through AlbumRepository and reach the delegate as
 * pictures or videos, depending on pickingVideos. Results go back to the caller as Moshi JSON in
 * intent extras.
 */
package app.quanonex.church.choosemedia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.databinding.ViewChooseMediaBinding
import app.quanonex.church.donkey.media.DonkeyMediaActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.repository.AlbumRepository
import com.google.android.material.chip.Chip
import com.squareup.moshi.Types

/**
 * The photo and video picker of Android versions without the system photo picker: the albums of the
 * device as filter chips above a grid of their photos and videos, after "take photo", "select photos"
 * and "select videos".
 */
class ChooseMediaViewImpl : DonkeyMediaActivity(), ChooseMediaView, EasyRecyclerView.DataSource, EasyRecyclerView.Delegate {

    /**
     * Set in onCreate before its first updateUI call.
     */
    private lateinit var binding: ViewChooseMediaBinding
    override var delegate: ChooseMediaView.Delegate? = null
    override var dataSource: ChooseMediaView.DataSource? = null

    /**
     * Null until the options menu is created, so the updateUI in onCreate skips it and
     * onCreateOptionsMenu runs updateUI again.
     */
    private var finishMenuItem: MenuItem? = null
    /**
     * The grid rows, replaced only in updateUI; the row callbacks below index into it by row.
     */
    private var imagesOrVideos: List<LocalImageOrVideo> = emptyList()
    /**
     * Tells the single picker callback whether videos or pictures were requested.
     */
    private var pickingVideos = false

    /**
     * Registered as a property initialiser because AndroidX requires registerForActivityResult
     * before the activity reaches STARTED.
     */
    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleMediaPickerResult(it)
    }

    /**
     * Parsed once, on first access, from the parameters extra; a missing extra or JSON that fails
     * to parse yields a default ChooseMediaParameters.
     */
    override val parameters: ChooseMediaParameters by lazy {
        val json = intent?.getStringExtra("parameters")
        val result = try {
            json?.let { getMoshi().adapter(ChooseMediaParameters::class.java).fromJson(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
        result ?: ChooseMediaParameters()
    }

    // region Life cycle

    override fun onCreate() {
        super.onCreate()
        binding = ViewChooseMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, getString(R.string.select_pictures))

        // Three columns; the first updateUI fills nothing until a data source is set.
        binding.gridRecyclerView.numberOfColumns = 3
        binding.gridRecyclerView.setDataSource(this)
        binding.gridRecyclerView.setDelegate(this)
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate?.onBackButtonClicked()
            R.id.action_finish -> delegate?.onFinishButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate?.onBackButtonClicked()
    }

    // endregion

    // region Navigation

    override fun navigateBack() = finish(ModalPopActivityTransition)

    override fun navigateBack(selectedImagesOrVideos: List<LocalImageOrVideo>) {
        // Moshi needs the parameterised List type, since the element type is erased at run time.
        val type = Types.newParameterizedType(List::class.java, ChooseMediaItem::class.java)
        val json = getMoshi().adapter<List<ChooseMediaItem>>(type).toJson(selectedImagesOrVideos.toChooseMediaItems())
        setResult(Activity.RESULT_OK, Intent().putExtra("chosenMediaItems", json))
        finish(ModalPopActivityTransition)
    }

    override fun navigateBack(localImage: LocalImage, croppedImageUri: Uri) {
        val json = getMoshi().adapter(ChooseMediaItem::class.java).toJson(localImage.toChooseMediaItem())
        // A cropped single picture uses other extra keys than a multiple selection, so callers
        // read chosenImageItem and croppedImageUri.
        setResult(Activity.RESULT_OK, Intent().putExtra("chosenImageItem", json).putExtra("croppedImageUri", croppedImageUri))
        finish(ModalPopActivityTransition)
    }

    override fun navigateToSelectPicturePageIfPossible(canSelectMultiple: Boolean) =
        launchMediaPicker("image/*", canSelectMultiple, false)

    override fun navigateToSelectVideoPageIfPossible(canSelectMultiple: Boolean) =
        launchMediaPicker("video/*", canSelectMultiple, true)

    private fun launchMediaPicker(type: String, canSelectMultiple: Boolean, isVideo: Boolean) {
        pickingVideos = isVideo
        // GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(type)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, canSelectMultiple)
        mediaPickerLauncher.launch(intent)
    }

    private fun handleMediaPickerResult(result: ActivityResult) {
        val data = result.data
        // Cancelling, or a result without data, reports nothing to the delegate.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val clipData = data.clipData
        // Several picked files arrive as clipData items, a single one as data; three photos give
        // three uris.
        val uris = if (clipData != null) (0 until clipData.itemCount).map { clipData.getItemAt(it).uri } else listOfNotNull(data.data)
        // Uris the repository cannot resolve are dropped, and the filter below drops items of the
        // other kind, so a video returned from the image picker is not reported.
        val items = uris.mapNotNull { AlbumRepository.toLocalImageOrVideo(this, it) }
        if (pickingVideos) delegate?.onVideosSelected(items.filterIsInstance<LocalVideo>())
        else delegate?.onPicturesSelected(items.filterIsInstance<LocalImage>())
    }

    override fun onPhotoTaken(localImage: LocalImage) {
        delegate?.onPictureTaken(localImage)
    }

    override fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {
        delegate?.onPictureCropped(localImage, croppedImage)
    }

    // endregion

    // region EasyRecyclerView

    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int) = imagesOrVideos.size

    /**
     * Derived from the item's hash; a row past the end hashes null to 0.
     */
    override fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Long =
        imagesOrVideos.getOrNull(indexPath.row).hashCode().toLong()

    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int {
        val item = imagesOrVideos.getOrNull(indexPath.row)
        // A null item is no LocalImage, so out-of-range rows get the regular layout.
        return if (item.isExtraItem()) R.layout.row_select_or_take_media else R.layout.row_local_image_or_video
    }

    override fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        if (viewType == R.layout.row_select_or_take_media) SelectOrTakeMediaViewHolder(itemView)
        else LocalImageOrVideoViewHolder(itemView)

    /**
     * Selection is matched by uri, so a selected item with the same uri marks the row even when it
     * is another object.
     */
    override fun prepareViewHolderForDisplay(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        val item = imagesOrVideos.getOrNull(indexPath.row) ?: return
        val canSelectMultiple = dataSource?.canSelectMultiple() ?: false
        // The cast holds because this holder is only created for the extra-item layout, and
        // isExtraItem accepts LocalImage items only.
        when (viewHolder) {
            is SelectOrTakeMediaViewHolder -> viewHolder.updateWith(item as LocalImage, canSelectMultiple)
            is LocalImageOrVideoViewHolder -> viewHolder.updateWith(
                item,
                canSelectMultiple,
                dataSource?.selectedImagesOrVideos().orEmpty().any { it.uri == item.uri },
            )
        }
    }

    override fun onRowSelected(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        // The delegate decides what a tap means, action rows included.
        imagesOrVideos.getOrNull(indexPath.row)?.let { delegate?.onLocalImageOrVideoSelected(it) }
    }

    private fun LocalImageOrVideo?.isExtraItem() =
        this is LocalImage && (isTakePicture() || isSelectPicture() || isSelectVideo())

    // endregion

    override fun updateUI(animated: Boolean) {
        // Without a data source nothing is updated, not even the menu.
        val dataSource = dataSource ?: return
        val canSelectMultiple = dataSource.canSelectMultiple()
        finishMenuItem?.isVisible = canSelectMultiple
        finishMenuItem?.isEnabled = dataSource.selectedImagesOrVideos().isNotEmpty()
        binding.activityIndicator.isVisible = dataSource.isLoading()

        // One chip per album; the checked chips filter the grid
        val albums = dataSource.albums()
        val filteredAlbumNames = dataSource.filterResult().map { it.name }
        // The chip row shows only with two or more albums.
        binding.horizontalScrollView.isVisible = albums.size > 1
        // Chips are rebuilt on every update, so their checked state follows the data source after
        // each update.
        binding.filterChipGroup.removeAllViews()
        albums.forEach { album ->
            binding.filterChipGroup.addView(Chip(this).apply {
                text = album.name
                isCheckable = true
                // When the filter result holds every album, as 3 of 3, no chip is checked; with 1
                // of 3 only that album's chip is. Albums are matched by name, so albums sharing a
                // name are checked together.
                isChecked = filteredAlbumNames.size < albums.size && album.name in filteredAlbumNames
                setOnClickListener { delegate?.onFilterChanged(album) }
            })
        }

        // The rows are the filtered albums' items in album order, as one flat list.
        imagesOrVideos = dataSource.filterResult().flatMap { it.localImagesOrVideos }
        binding.gridRecyclerView.notifyDataSetChanged()
    }
}
