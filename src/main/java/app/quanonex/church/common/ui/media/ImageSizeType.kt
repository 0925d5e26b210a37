/*
 * Selects how ImageOrVideoButton derives its height from the image's aspect ratio.
 */
package app.quanonex.church.common.ui.media

enum class ImageSizeType {
    FULL,

    SQUARE,

    SMALL, // Completely hidden

    NORMAL
}
