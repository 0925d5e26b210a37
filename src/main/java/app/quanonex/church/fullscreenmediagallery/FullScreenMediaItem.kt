/*
 * Describes one media entry as a video flag plus an optional key and Uri, both null by default.
 */
package app.quanonex.church.fullscreenmediagallery

import android.net.Uri

data class FullScreenMediaItem(
    val isVideo: Boolean,
    val key: String? = null,
    val uri: Uri? = null,
)
