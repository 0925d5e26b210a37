/*
 * Reaction kinds, each carrying a string value identical to its constant's name.
 */
package app.quanonex.church.model

/**
 * Possible values of likes
 */
enum class LikeType(val value: String) {
    FAITH("FAITH"),
    FLOWER("FLOWER"),
    HOPE("HOPE"),
    LOVE("LOVE"),
    PRAISE("PRAISE"),
    PRAY("PRAY"),
    THUMBS_UP("THUMBS_UP"),
    CHAI("CHAI"),
}
