/*
 * Runs a fullscreen media gallery screen. The controller takes the media list, starting index and
 * download flag from the view's parameters and registers itself as the view's data source and
 * delegate. It answers the view's queries from three mutable fields. On save those fields go into
 * a bundle, with the list as Moshi JSON. On restore they are read back with defaults, and on
 * resume an empty list sends the user back.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository
import com.squareup.moshi.Types
import kotlin.random.Random

class FullscreenMediaGalleryController(
    private val view: FullscreenMediaGalleryView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    FullscreenMediaGalleryView.DataSource,
    FullscreenMediaGalleryView.Delegate {
    private val parameters = view.parameters

    /**
     * Null parameters or a null list give an empty list; each item gets a random int id.
     */
    private var viewModels: List<MediaViewModel> = parameters?.mediaList?.map {
        MediaViewModel(id = Random.nextInt(), mediaItem = it)
    }.orEmpty()

    private var selectedMediaItemIndex = parameters?.selectedMediaItemIndex ?: 0

    /**
     * Only an explicit false turns downloads off; a null flag or null parameters leave them on.
     */
    private var canDownload = parameters?.canDownload != false

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun canDownload(): Boolean = canDownload

    override fun viewModels() = viewModels

    override fun selectedMediaItemIndex() = selectedMediaItemIndex

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle = savedState.bundle

        // A missing key and JSON that fails to parse both end as an empty list, which onViewResume
        // then treats as nothing to show.
        viewModels = (if (bundle.containsKey("viewModels")) bundle.getString("viewModels") as String else null)
            ?.let {
                try {
                    Types
                        .newParameterizedType(List::class.java, MediaViewModel::class.java)
                        .let { type -> getMoshi().adapter<List<MediaViewModel>>(type) }
                        .fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }.orEmpty()

        selectedMediaItemIndex = when {
            bundle.containsKey("defaultActiveMediaIndex") -> bundle.getInt("defaultActiveMediaIndex")
            else -> null
        } ?: 0

        canDownload = when {
            bundle.containsKey("canDownload") -> bundle.getBoolean("canDownload")
            else -> true
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        // This covers an empty launch list and a failed restore alike.
        if (viewModels.isEmpty())
            view.navigateBack()
    }

    override fun onViewSave(state: BetterBundle) {
        val bundle = state.bundle
        bundle.putString("viewModels", getMoshi().adapter(List::class.java).toJson(viewModels))
        // The keys must match those read in onViewRestore.
        bundle.putInt("defaultActiveMediaIndex", selectedMediaItemIndex)
        bundle.putBoolean("canDownload", canDownload)
    }
}
