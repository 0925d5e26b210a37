package app.quanonex.church.common.ui.crop

import android.graphics.Rect
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropMathsTest {

    @Test
    fun theFrameIsTheLargestCenteredSquare() {
        // 320 - 2 × 16 gives a 288 side. The vertical centre 260 minus 144 gives top 116, and plus
        // 144 gives bottom 404.
        assertEquals(RectF(16f, 116f, 304f, 404f), CropLayout.frameRect(320, 520, 16))
    }

    @Test
    fun thePhotoAlwaysCoversTheFrame() {
        // Width needs 300/600 = 0.5 and height 300/1200 = 0.25. The larger value wins, so both
        // sides cover the frame.
        val frame = RectF(0f, 100f, 300f, 400f)
        // A 600 x 1200 photo fits the 300 wide frame at half size
        assertEquals(0.5f, CropImageView.minimumScale(frame, 600, 1200))
        // Moved too far right or left, it snaps back to the frame's edges
        assertEquals(0f, CropImageView.clampTranslation(50f, frame.left, frame.right, 600f))
        // At 600 px wide over a 0-300 frame, translation stays between 300 - 600 = -300 and 0.
        assertEquals(-300f, CropImageView.clampTranslation(-500f, frame.left, frame.right, 600f))
        // -120 lies inside that range and is kept.
        assertEquals(-120f, CropImageView.clampTranslation(-120f, frame.left, frame.right, 600f))
    }

    @Test
    fun theCropIsTheFrameInPhotoPixels() {
        // At scale 0.5 with ty -200, the frame top is (100 + 200) / 0.5 = 600 and the bottom (400
        // + 200) / 0.5 = 1200. At scale 1 with tx -100, the columns are 0 + 100 to 300 + 100.
        val frame = RectF(0f, 100f, 300f, 400f)
        // At half size, moved 200 up: the frame shows photo rows 600 to 1200
        assertEquals(Rect(0, 600, 600, 1200), CropImageView.cropRect(frame, 0.5f, 0f, -200f, 600, 1200))
        // Zoomed to full size and moved left by 100: columns 100 to 400
        assertEquals(Rect(100, 300, 400, 600), CropImageView.cropRect(frame, 1f, -100f, -200f, 600, 1200))
    }
}
