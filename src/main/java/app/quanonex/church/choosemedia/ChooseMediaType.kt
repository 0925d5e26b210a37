/*
 * Lists the two kinds of chosen media, image or video, and no others.
 */
package app.quanonex.church.choosemedia

enum class ChooseMediaType {
    IMAGE,
    VIDEO
}
