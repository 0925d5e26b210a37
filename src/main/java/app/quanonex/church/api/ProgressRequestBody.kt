/*
 * Reports upload progress by passing the wrapped body's bytes through a counting sink; content
 * type and length come unchanged from the wrapped body.
 */
package app.quanonex.church.api

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * Wraps a request body and reports the upload progress of it in percentages.
 */
class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val onUploadProgressUpdatedListener: (progress: Int) -> Unit,
) :
    RequestBody() {

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // The buffered wrapper collects the wrapped body's writes and hands them to CountingSink
        // in chunks; the flush pushes the last buffered bytes through, so the count reaches the
        // full length.
        val countingSink = CountingSink(sink).buffer()
        requestBody.writeTo(countingSink)
        countingSink.flush()
    }

    inner class CountingSink(sink: Sink) : ForwardingSink(sink) {
        private var totalBytesWritten: Long = 0
        private var previousProgress: Int = -1

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            totalBytesWritten += byteCount
            // Percent of the outer body's contentLength, rounded down: 512 of 2048 bytes gives 25,
            // and 2047 of 2048 gives 99.
            val progress = (totalBytesWritten.toFloat() / contentLength() * 100).toInt()

            // Starting from -1 makes the first write always report; after that the listener fires
            // only when the whole percentage changes, so many small writes inside one percent
            // report once.
            if (progress != previousProgress) {
                onUploadProgressUpdatedListener(progress)
            }

            previousProgress = progress
        }
    }
}
