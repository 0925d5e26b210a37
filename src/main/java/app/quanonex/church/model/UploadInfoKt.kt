/*
 * Neither phase is active while no files are queued for compression.
 */
package app.quanonex.church.model

val UploadInfo.isCompressing: Boolean
    get() = numberOfFilesToCompress > 0 && numberOfCompressedFiles != numberOfFilesToCompress

/**
 * Uploading lasts until uploadProgress equals exactly 100.
 */
val UploadInfo.isUploading: Boolean
    get() = numberOfFilesToCompress > 0 && uploadProgress != 100
