/*
 * Round-trips a picked image and video through Moshi as a List of ChooseMediaItem and back to
 * local items. It also checks the URL that FullScreenMediaItem builds from a backend key.
 */
package app.quanonex.church.choosemedia

import android.net.Uri
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaItem
import app.quanonex.church.fullscreenmediagallery.url
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picked media travel back from the picker as JSON; gallery items are loaded from the file host */
@RunWith(RobolectricTestRunner::class)
class ChooseMediaItemTest {

    @Test
    fun pickedPhotosAndVideosComeBackAsTheyWereChosen() {
        val image = LocalImage("Camera", "a.jpg", MimeType.JPEG, Uri.parse("content://media/1"), 1000L, 640, 480)
        val video = LocalVideo("Camera", "b.mp4", MimeType.MP4, Uri.parse("content://media/2"), 2000L, 1280, 720, 15_000L)
        // A parameterized type is needed because the element type of a List is erased at runtime.
        val type = Types.newParameterizedType(List::class.java, ChooseMediaItem::class.java)
        val adapter = getMoshi().adapter<List<ChooseMediaItem>>(type)

        val json = adapter.toJson(listOf(image, video).toChooseMediaItems())

        // Data-class equality of the whole list means every field must come back unchanged,
        // including the video's duration.
        assertEquals(listOf(image, video), adapter.fromJson(json)!!.toLocalImagesOrVideos())
    }

    @Test
    fun galleryItemsOfTheBackendAreLoadedFromTheFileHost() {
        // The slash in the key becomes %2F and the space becomes +, so the whole key travels as
        // one encoded path segment.
        assertEquals("https://cdn.app-files.example/posts%2Fa+b.jpg", FullScreenMediaItem(false, key = "posts/a b.jpg").url?.toStringUrl())
        // An item made with true and a content uri has no URL.
        assertNull(FullScreenMediaItem(true, uri = Uri.parse("content://media/2")).url)
    }
}
