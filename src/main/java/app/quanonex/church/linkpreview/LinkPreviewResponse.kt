/*
 * Holds one link preview and derives a lowercase host key from its URL by dropping an http or
 * https prefix and everything from the first slash on.
 */
package app.quanonex.church.linkpreview

import android.annotation.SuppressLint

data class LinkPreviewResponse(val originalUrl: String, val url: String, val title: String, val description: String?, val imageUrl: String?) {
    /**
     * Built once at construction from url, not originalUrl.
     */
    val canonicalUrl: String = canonicalPage(url)

    companion object {
        private const val HTTP_PROTOCOL: String = "http://"
        private const val HTTPS_PROTOCOL: String = "https://"

        @SuppressLint("DefaultLocale")
        fun canonicalPage(url: String): String {
            var page = url
            if (page.startsWith(HTTP_PROTOCOL)) {
                page = page.substring(HTTP_PROTOCOL.length)
            } else if (page.startsWith(HTTPS_PROTOCOL)) {
                page = page.substring(HTTPS_PROTOCOL.length)
            }
            var startSlashIndex = 0
            while (startSlashIndex < page.length && page[startSlashIndex] != '/') {
                startSlashIndex++
            }
            page = page.take(startSlashIndex).lowercase()
            return page
        }
    }
}
