package app.quanonex.church.donkey

/**
 * Names three media categories: post, fundraiser and event media.
 */
enum class CacheType {
    POST_MEDIA,
    FUNDRAISER_MEDIA,
    EVENT_MEDIA,
}
