/*
 * Lists the four states a link preview can be in.
 */
package app.quanonex.church.linkpreview

enum class LinkPreviewState {
    UNKNOWN, LOADING, SUCCEEDED, FAILED
}
