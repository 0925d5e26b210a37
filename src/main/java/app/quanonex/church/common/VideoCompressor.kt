/*
 * Shrinks a local video for upload by reading its size and bitrate, choosing a downscale rule and
 * a lower target bitrate, and transcoding it to H.264 with the Transcoder library. compress wraps
 * the asynchronous transcode in a suspending call, and the listener's terminal callbacks resume
 * the continuation with a file or an exception. Videos that are already small, or whose metadata
 * is missing, come back unchanged, with progress reported as 100. After a finished transcode, the
 * output goes through QtFastStart into a second file, and whichever file that step yields is
 * returned.
 */
package app.quanonex.church.common

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import app.quanonex.church.common.extension.java.io.createNewFile
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.common.TrackType
import com.otaliastudios.transcoder.resize.ExactResizer
import com.otaliastudios.transcoder.resize.FractionResizer
import com.otaliastudios.transcoder.resize.Resizer
import com.otaliastudios.transcoder.sink.DefaultDataSink
import com.otaliastudios.transcoder.source.FilePathDataSource
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.strategy.TrackStrategy
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil

object VideoCompressor {

    /**
     * Lower bounds a video must exceed to be compressed at all; the same pair is also the exact
     * output size for mid-sized sources in resizer.
     */
    private const val MIN_WIDTH = 360
    private const val MIN_HEIGHT = 640
    /**
     * Sources at or below this bitrate skip compression, including those whose bitrate metadata is
     * missing and so reads as 0.
     */
    private const val MIN_BITRATE = 20000

    @Suppress("SwallowedException")
    private fun defaultVideoStrategy(size: Resizer, sourceBitrate: Int) =
        DefaultVideoStrategy.Builder().let {
            // Only the bitrate depends on the source; frame rate, keyframe interval and codec are
            // fixed, so every compressed file is 30 fps AVC with a keyframe every 3 seconds.
            val calc = bitrate(sourceBitrate)
            it.addResizer(size)

            it.frameRate(30)
                .bitRate(calc)
                .keyFrameInterval(3f)
                .mimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
                .build()
        }

    /**
     * Maps the source bitrate to a target in steps, and the first match wins: 10_000_000 misses
     * the 15 Mbps case and lands on 1_500_000, while anything under 4 Mbps gets 750_000.
     */
    private fun bitrate(fileBitrate: Int) = when {
        fileBitrate >= 15_000_000 -> 2_000_000L
        fileBitrate >= 8_000_000 -> 1_500_000L
        fileBitrate >= 4_000_000 -> 1_000_000L
        else -> 750_000L
    }

    /**
     * Either side can trigger a case: 1080x1920 is halved to 540x960, 720x1280 is scaled by 0.75
     * to 540x960, 540x960 is set to exactly 360x640, and a source under 960 on both sides gets
     * null, meaning no transcode.
     */
    private fun resizer(width: Int, height: Int) =
        when {
            width >= 1920 || height >= 1920 -> FractionResizer(.5f)
            width >= 1280 || height >= 1280 -> FractionResizer(.75f)
            width >= 960 || height >= 960 -> ExactResizer(MIN_WIDTH, MIN_HEIGHT)
            else -> null
        }

    @Suppress("LongMethod", "NestedBlockDepth")
    suspend fun compress(
        directory: File,
        inputFile: File,
        onProgressUpdated: (Int) -> Unit
    ): File = suspendCoroutine { cont ->
        val metaRetriever = MediaMetadataRetriever()
        // Missing keys give null and become 0 through the elvis fallback, which then fails the
        // size and bitrate check below.
        metaRetriever.setDataSource(inputFile.path)
        val height =
            metaRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.run(Integer::parseInt) ?: 0
        val width =
            metaRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.run(Integer::parseInt) ?: 0
        val fileBitrate =
            metaRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                ?.run(Integer::parseInt) ?: 0

        // All three values must be strictly above their minimums, so a video exactly 360 pixels
        // wide is returned as is.
        if (fileBitrate > MIN_BITRATE && height > MIN_HEIGHT && width > MIN_WIDTH) {
            val sizeResizer = resizer(width, height)

            // Null means the video is under 960 on both sides, so the original is returned without
            // writing any output file.
            if (sizeResizer == null) {
                onProgressUpdated(100)
                cont.resume(inputFile)
            } else {

                // Output names derive from the input: clip.mp4 yields clip_compressed.mp4 and then
                // clip_compressed_fs.mp4 for the fast-start copy, both in directory.
                val outputFile =
                    createNewFile(directory, "${inputFile.nameWithoutExtension}_compressed.${inputFile.extension}")
                val fastStartFile =
                    createNewFile(directory, "${outputFile.nameWithoutExtension}_fs.${outputFile.extension}")
                fastStartFile.createNewFile()

                val currentResizer = defaultVideoStrategy(sizeResizer, fileBitrate)
                transcodeVideoToFile(
                    outputFile.path,
                    inputFile.path,
                    currentResizer,
                    object : TranscoderListener {
                        override fun onTranscodeCanceled() {
                            cont.resumeWithException(CancellationException())
                        }

                        // The transcoded file goes to QtFastStart with the second file as
                        // destination; a true result returns that second file, false returns the
                        // plain transcode, and an exception fails the suspension.
                        override fun onTranscodeCompleted(successCode: Int) {
                            try {
                                if (QtFastStart.fastStart(outputFile, fastStartFile)) {
                                    cont.resume(fastStartFile)
                                } else {
                                    cont.resume(outputFile)
                                }
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                            }
                        }

                        override fun onTranscodeProgress(progress: Double) {
                            // Transcoder reports a fraction from 0 to 1; rounding up turns 0.421
                            // into 43, so any progress above zero reports at least 1.
                            onProgressUpdated(ceil(progress * 100).toInt())
                        }

                        override fun onTranscodeFailed(exception: Throwable) {
                            cont.resumeWithException(exception)
                        }
                    }
                )
            }
        } else {
            onProgressUpdated(100)
            cont.resume(inputFile)
        }
    }

    /**
     * Feeds the same file path in as both the video and the audio source and writes to a single
     * output path, starting the transcode asynchronously.
     */
    private fun transcodeVideoToFile(
        outputFile: String,
        inputFile: String,
        videoStrategy: TrackStrategy?,
        listener: TranscoderListener
    ) {

        fun transcodeSources(
            videoSources: List<FilePathDataSource>,
            audioSources: List<FilePathDataSource>,
            sink: DefaultDataSink,
        ) {
            if (videoSources.isEmpty() && audioSources.isEmpty()) {
                throw IllegalStateException("we need at least one data source")
            }
            // Listener callbacks run on the calling thread's looper when it has one and otherwise
            // on the main thread, so onProgressUpdated and the resumes arrive there.
            val looper = Looper.myLooper() ?: Looper.getMainLooper()
            val handler = Handler(looper)

            // Use a fall back strategy if no video strategy is provided
            var strategy = videoStrategy
            // Without a caller strategy the output is forced to 720x1280 at 2 Mbps, with the same
            // frame rate, keyframe interval and codec as defaultVideoStrategy.
            if (videoStrategy == null) {
                val resizer = ExactResizer(720, 1280)
                strategy = DefaultVideoStrategy.Builder()
                    .addResizer(resizer)
                    .frameRate(30)
                    .bitRate(2000000L)
                    .keyFrameInterval(3f)
                    .mimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
                    .build()
            }

            val builder = Transcoder.into(sink)
            builder.setListener(listener)
            videoSources.forEach { builder.addDataSource(TrackType.VIDEO, it) }
            audioSources.forEach { builder.addDataSource(TrackType.AUDIO, it) }
            builder.setListenerHandler(handler)
            builder.setVideoTrackStrategy(strategy)

            // Returns once the job is started; completion, failure and cancellation arrive only
            // through listener.
            Transcoder.getInstance().transcode(builder.build())
        }

        val dataSink = DefaultDataSink(outputFile)
        val source = FilePathDataSource(inputFile)
        transcodeSources(mutableListOf(source), mutableListOf(source), dataSink)
    }
}
