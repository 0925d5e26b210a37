/*
 * Defines a fixed set of three constants: USER, GROUP and FEED.
 */
package app.quanonex.church.post

/**
 * Reordering these constants changes their ordinal values and their comparison order.
 */
enum class PostType {
    USER,
    GROUP,
    FEED
}
