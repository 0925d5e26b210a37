/*
 * Holds a fundraiser post's text and attached media; attachment lists default to empty and
 * isExpired to false.
 */
package app.quanonex.church.model

data class PostFundraiser(
    val _id: String,
    val name: String,
    val description: String,
    val images: List<Image> = emptyList(),
    val videos: List<Video> = emptyList(),
    val pdfs: List<RemotePdf> = emptyList(),
    val linkPreviews: List<LinkPreview> = emptyList(),
    val isExpired: Boolean = false,
)
