/*
 * Starts post-related activities under Robolectric the way the app does: parameters are serialized
 * to JSON with getMoshi and put in the intent by putParameters. Each test then checks what the
 * screen shows, or whether it closes itself. The start helper resolves the activity class from its
 * name, builds the intent, drives the activity through setup and drains the main looper before
 * returning, so any assertion sees the screen after its posted work has run.
 */
package app.quanonex.church.post

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The screens of posts started as the app starts them (intent extra "parameters", controller built by the
 * MvcCoordinator).
 */
@RunWith(RobolectricTestRunner::class)
class PostScreensTest {

    /**
     * Because the class is looked up by a name string, a renamed activity fails here at run time
     * with ClassNotFoundException. asSubclass throws ClassCastException if the name is not an
     * Activity.
     */
    private fun start(activityName: String, parameters: String? = null): Activity {
        val activityClass = Class.forName(activityName).asSubclass(Activity::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass).putParameters(parameters)
        // Idling the main looper after setup runs messages posted during the lifecycle callbacks,
        // so a finish() issued from them already shows in isFinishing.
        return Robolectric.buildActivity(activityClass, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theGalleryShowsThePhotoThatWasTappedOfAllPhotosOfThePost() {
        // Index 1 selects the second of two items, so the expected title "2/2" is the one-based
        // position over the list size.
        val parameters = FullScreenMediaGalleryParameters(
            mediaList = listOf(FullScreenMediaItem(false, key = "posts/a.jpg"), FullScreenMediaItem(false, key = "posts/b.jpg")),
            selectedMediaItemIndex = 1,
        )
        val gallery = start(
            "app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryActivity",
            getMoshi().adapter(FullScreenMediaGalleryParameters::class.java).toJson(parameters),
        )
        assertFalse(gallery.isFinishing)
        assertEquals("2/2", gallery.title.toString())
    }

    @Test
    fun aGalleryWithoutMediaAndAPostDetailWithoutAPostCloseThemselves() {
        // Neither start passes parameters, and both screens are expected to be finishing right
        // after setup.
        assertTrue(start("app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryActivity").isFinishing)
        assertTrue(start("app.quanonex.church.post.detail.PostDetailViewImpl").isFinishing)
    }

    @Test
    fun theMediaPickerOffersToTakeOrSelectPhotosAndVideosBeforeTheAlbums() {
        val picker = start(
            "app.quanonex.church.choosemedia.ChooseMediaViewImpl",
            getMoshi().adapter(ChooseMediaParameters::class.java).toJson(ChooseMediaParameters(excludeVideos = true)),
        )
        // No photos on the device: "take photo" and "select photos" only, no "select videos"
        assertEquals(2, picker.findViewById<RecyclerView>(R.id.gridRecyclerView).adapter?.itemCount)
    }
}
