/*
 * Defines three fixed constants distinguishing kinds of post content.
 */
package app.quanonex.church.post

enum class PostContentType {
    NORMAL,
    GIVING,
    DISCOVER_GROUPS,
}
