/*
 * Lists every kind of row the post list can show; Post.rowType picks exactly one per post.
 */
package app.quanonex.church.post.rows

enum class PostRowType {
    LOADING,
    MESSAGE_ONLY,
    IMAGES_AND_VIDEOS,
    PDFS,
    LINK_PREVIEWS,
    CHARITIES,
    FUNDRAISER,
    SHARED_POST,
    SHARED_GROUP,
    SHARED_DISCOVER_GROUPS,
}
