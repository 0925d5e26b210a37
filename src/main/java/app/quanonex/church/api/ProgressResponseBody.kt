/*
 * Decorates a response body so that reading it reports whole-number download percentages to a
 * callback. Content type and length come straight from the wrapped body. source() returns a
 * buffered CountingSource over the wrapped source, which keeps a running total of bytes read and
 * calls the callback with the URL-decoded key whenever the percentage changes.
 */
package app.quanonex.church.api

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

import java.net.URLDecoder

import okhttp3.MediaType
import okhttp3.ResponseBody

class ProgressResponseBody(
    val responseBody: ResponseBody,
    val key: String,
    private val onDownloadProgressUpdatedListener: (key: String, progress: Int) -> Unit,
) :
    ResponseBody() {

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        return CountingSource(responseBody.source()).buffer()
    }

    inner class CountingSource(source: Source) : ForwardingSource(source) {
        private var totalBytesRead: Long = 0
        private var previousProgress: Int = 0

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // End of stream returns -1, which adds nothing to the total.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            // For example, 2,500 of 10,000 bytes read gives 25, and the result is truncated toward
            // zero.
            val progress = (totalBytesRead.toFloat() / contentLength() * 100).toInt()

            // Only changes are reported, so several reads within the same percent trigger a single
            // callback, and 0% is never reported.
            if (progress != previousProgress) {
                onDownloadProgressUpdatedListener(URLDecoder.decode(key,"utf-8"), progress)
            }

            previousProgress = progress
            return bytesRead
        }
    }
}
