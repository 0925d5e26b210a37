/*
 * Sends three Media subtypes through the shared moshi adapter for the Media base type and checks
 * that each comes back equal. Equality means both the subtype and its fields survive. Robolectric
 * makes Uri.parse work for LocalImage.
 */
package app.quanonex.church.common.extension.json

import android.net.Uri
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.Media
import app.quanonex.church.model.MimeType
import app.quanonex.church.model.RemotePdf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Media travel between screens as JSON labelled with their media type. */
@RunWith(RobolectricTestRunner::class)
class MoshiUtilTest {

    /**
     * The adapter is for the base type, so toJson has to write a type label and fromJson has to
     * choose the subtype from it.
     */
    private val adapter = moshi.adapter(Media::class.java)

    @Test
    fun mediaKeepTheirTypeThroughJson() {
        val media = listOf(
            Image("images/1", "images/1-thumbnail", 640, 480),
            LocalImage("Camera", "photo.png", MimeType.PNG, Uri.parse("content://media/1"), 1000L, 10, 20),
            RemotePdf("Programme", "pdfs/1", "pdfs/1-image", 2048L),
        )

        media.forEach { assertEquals(it, adapter.fromJson(adapter.toJson(it))) }
        // The label is the enum-style name LOCAL_IMAGE, not a class name.
        assertEquals(true, adapter.toJson(media[1]).contains("\"type\":\"LOCAL_IMAGE\""))
    }
}
