/*
 * Swaps width and height for 90 or 270 orientation: 640x480 at 90 gives Size(480, 640).
 */
package app.quanonex.church.common.extension.android

import android.util.Size

fun determineSize(width: Int, height: Int, orientation: Int = 0): Size {
    return if (orientation == 90 || orientation == 270) Size(height, width) else Size(
        width,
        height
    )
}
