package app.quanonex.church.api

import androidx.annotation.Keep

import java.io.File

/**
 * Encapsulates a local video file and its thumbnail file.
 *
 * @property file The video file.
 * @property thumbnailFile The thumbnail file of the video.
 */
@Keep
data class LocalVideoFile(
    val file: File,
    val thumbnailFile: File
)
