/*
 * Lists five post-creation styles: plain, or with a PDF, media, charities or a fundraiser.
 */
package app.quanonex.church.post.creatoredit

enum class CreatePostStyle {
    NORMAL,
    WITH_PDF,
    WITH_MEDIA,
    WITH_CHARITIES,
    WITH_FUNDRAISER
}
