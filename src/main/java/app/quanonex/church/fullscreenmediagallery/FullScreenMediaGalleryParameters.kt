/*
 * Bundles a mutable media list, a start index that defaults to 0 and a download flag that defaults
 * to true.
 */
package app.quanonex.church.fullscreenmediagallery

data class FullScreenMediaGalleryParameters(
    var mediaList: List<FullScreenMediaItem>,
    var selectedMediaItemIndex: Int = 0,
    var canDownload: Boolean = true,
)
