/*
 * Tags media as remote or local images, videos or PDFs.
 */
package app.quanonex.church.model

enum class MediaType {
    IMAGE, VIDEO, PDF, LOCAL_IMAGE, LOCAL_VIDEO, LOCAL_PDF
}
