/*
 * Bundles the options for one media pick; by default multiple selection is allowed, nothing is
 * excluded and no items are preset.
 */
package app.quanonex.church.choosemedia

data class ChooseMediaParameters (
    val canSelectMultiple: Boolean = true,
    val excludeGIFs: Boolean = false,
    val excludeVideos: Boolean = false,
    val chooseMediaItems: List<ChooseMediaItem> = emptyList()
)
