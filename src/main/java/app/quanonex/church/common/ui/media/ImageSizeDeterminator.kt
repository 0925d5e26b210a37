/*
 * Converts an image's pixel size into a display height for a given view width, clamping the aspect
 * ratio differently for gallery and full layouts.
 */
package app.quanonex.church.common.ui.media

import kotlin.math.max
import kotlin.math.min

class ImageSizeDeterminator(widthOfImage: Int, heightOfImage: Int) {

    // Stored properties

    val width = max(widthOfImage, 1)

    /**
     * Both sides are floored at 1, so zero or negative sizes never cause a division by zero.
     */
    val height = max(heightOfImage, 1)

    // Computed properties

    private val aspectRatioGallery: Float
        get() = max(width / height.toFloat(), 1f) // Square to panorama

    private val aspectRatioMax: Float
        get() = min(max(width / height.toFloat(), 0.75f), 4.5f) // Max 3:4 to Max 4.5:1

    /**
     * Integer division: 4000x1000 gives 4 and counts as a panorama, while 3900x1000 gives 3 and
     * does not.
     */
    val isPanorama: Boolean
        get() = width / height > 3

    // Functions

    fun proportionalHeightGallery(viewWidth: Int): Int {
        return (viewWidth / aspectRatioGallery).toInt()
    }

    fun proportionalHeightMax(viewWidth: Int): Int {
        return (viewWidth / aspectRatioMax).toInt()
    }

}
