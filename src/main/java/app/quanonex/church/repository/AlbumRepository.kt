/*
 * Reads the device's images and videos from the MediaStore files table and turns each usable row
 * into a LocalImage or LocalVideo. loadAlbums runs the query and groups the items by bucket name
 * into Album objects, keeping the result in albums. It then reports the outcome to every
 * registered Observer, either as success or as a failure when the query returns no cursor. The
 * companion functions turn single content URIs, such as those carried by an intent, into items
 * without a bucket name. In both paths the size comes from the stored width and height when both
 * are positive, or else from getBitmapSize.
 */
package app.quanonex.church.repository

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.Keep
import app.quanonex.church.common.extension.android.determineSize
import app.quanonex.church.common.extension.android.uriFromData
import app.quanonex.church.common.extension.graphics.getBitmapSize
import app.quanonex.church.model.Album
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType
import app.quanonex.church.model.toMimeType

/**
 * Use this class to retrieve pictures and videos from the phone's storage.
 */
@Keep
class AlbumRepository(val context: Context) {

    /**
     * Replaced as a whole on each successful load and left empty until the first one; observers
     * are told only after it is set.
     */
    var albums = emptyList<Album>()
        private set

    /**
     * SQL filter on the media_type column that keeps image and video rows and drops every other
     * kind of file.
     */
    private val selection = "media_type=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR media_type=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
    /**
     * Held as a read-only set that add and remove replace with a new set. A forEach already
     * running keeps iterating the old set, even if a callback adds or removes an observer, and
     * adding the same observer twice keeps a single entry.
     */
    private var observers: Set<Observer> = emptySet()

    private fun notifyLoadingFailed(exception: Exception) {
        observers.forEach { observer ->
            observer.onLoadingAlbumsFailed(exception)
        }
    }

    /**
     * Albums come out in the order in which each bucket name first appears in the cursor. Items
     * within an album are sorted newest first.
     */
    private fun onAlbumsLoaded(cursor: Cursor) {
        val localMedia = getMediaFromCursorAndCloseCursor(cursor)

        // filter on first item of every album
        val seen = HashSet<String>()
        val firstMediaItemAlbums = ArrayList<LocalImageOrVideo>()
        localMedia.forEach { item ->
            if (seen.add(item.bucketName)) {
                firstMediaItemAlbums.add(item)
            }
        }

        // Yields the bucket names in first-seen order. For example, rows in buckets Camera,
        // Screenshots, Camera give the names Camera and Screenshots.
        val albumNames = firstMediaItemAlbums.map { it.bucketName }.distinct()

        val albums = albumNames.map { albumName ->
            val mediaOfAlbum = localMedia.filter { it.bucketName == albumName }
            // Sorts by the DATE_ADDED value that was read into dateTakenInMillis, largest first.
            val sortedMediaOfAlbum = mediaOfAlbum.sortedByDescending { it.dateTakenInMillis }
            Album(albumName, sortedMediaOfAlbum)
        }
        this.albums = albums
        observers.forEach { observer ->
            observer.onLoadingAlbumsSucceeded(albums)
        }
    }

    /**
     * Loads the pictures and videos.
     * Will notify observers once the data is ready.
     */
    fun loadAlbums() {
        // Queries the external volume with the full projection, including DURATION, and no sort
        // order. A null cursor is reported as a failure, while an exception thrown by the query is
        // not caught here.
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            getProjection(),
            selection,
            null,
            null
        )?.let { cursor ->
            onAlbumsLoaded(cursor)
            cursor.close()
        } ?: notifyLoadingFailed(Exception("Cursor is null"))
    }

    @SuppressLint("InlinedApi")
    private fun getMediaFromCursorAndCloseCursor(cursor: Cursor): List<LocalImageOrVideo> {
        val media = ArrayList<LocalImageOrVideo>()
        // Each column index is looked up once, before the loop; getColumnIndex returns -1 for a
        // column that is not in the projection.
        val columnIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        val columnNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        val columnMimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
        val columnDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
        val columnBucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val columnWidthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
        val columnHeightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
        val columnOrientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
        val columnDurationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)

        // An empty cursor fails moveToFirst, so the result is an empty list.
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(columnIdIndex)
                val displayName = if (cursor.isNull(columnNameIndex)) {
                    null
                } else {
                    cursor.getString(columnNameIndex)
                } ?: continue
                val mimeType = (if (cursor.isNull(columnMimeTypeIndex)) {
                    null
                } else {
                    cursor.getString(columnMimeTypeIndex)
                } ?: continue).toMimeType() ?: continue
                val dateTakenInMillis = cursor.getLong(columnDateIndex)
                val bucketDisplayName = if (cursor.isNull(columnBucketDisplayNameIndex)) {
                    null
                } else {
                    cursor.getString(columnBucketDisplayNameIndex)
                } ?: continue
                val width = cursor.getInt(columnWidthIndex)
                val height = cursor.getInt(columnHeightIndex)
                val duration = cursor.getLong(columnDurationIndex)
                val orientation = cursor.getInt(columnOrientationIndex)


                // Only PNG, JPEG and GIF map to the images URI and MP4 to the video URI; any other
                // recognised type is skipped.
                val contentUri = when (mimeType) {
                    MimeType.PNG,
                    MimeType.JPEG,
                    MimeType.GIF -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    MimeType.MP4 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                    else -> null
                } ?: continue
                val uri = ContentUris.withAppendedId(contentUri, id)
                // MP4 is the only video type accepted above, so this flag decides between
                // LocalVideo and LocalImage and tells getBitmapSize how to read the file.
                val hasAudio = mimeType == MimeType.MP4

                // Stored dimensions are used, with the orientation, only when both are positive. A
                // row with width 0 falls back to getBitmapSize on the built URI.
                val size = if (width > 0 && height > 0) {
                    determineSize(width, height, orientation)
                } else {
                    context.getBitmapSize(uri, hasAudio)
                }

                // Rows whose size is still zero or negative after the fallback are dropped.
                if (size.width > 0 && size.height > 0) {
                    val item = if (hasAudio) {
                        LocalVideo(bucketDisplayName, displayName, mimeType, uri, dateTakenInMillis, size.width, size.height, duration)
                    } else {
                        LocalImage(bucketDisplayName, displayName, mimeType, uri, dateTakenInMillis, size.width, size.height)
                    }
                    media.add(item)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return media
    }

    //region Public observer pattern methods

    fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    fun removeObserver(observer: Observer) {
        observers = observers - observer
    }

    //endregion

    //region static methods

    companion object {

        /**
         * When withDuration is false, DURATION is left out, so a later getColumnIndex for it gives
         * -1.
         */
        @SuppressLint("InlinedApi")
        private fun getProjection(withDuration: Boolean = true): Array<String> {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.ORIENTATION
            )
            return if (withDuration) {
                // The spread copies the eight base columns and appends DURATION as the ninth.
                arrayOf(*projection, MediaStore.Video.VideoColumns.DURATION)
            } else {
                projection
            }
        }

        /**
         * Reads one row directly from the given URI and keeps that URI in the result. Type is
         * decided by duration instead of MIME type. Returns null for a null cursor, a missing name
         * or unrecognised MIME type, a non-positive size, or any exception. The bucket name is
         * always empty.
         */
        fun toLocalImageOrVideo(context: Context, uri: Uri): LocalImageOrVideo? {
            try {
                val cursor = context.contentResolver.query(
                    uri,
                    getProjection(true),
                    null,
                    null,
                    null
                ) ?: return null
                // The return value is ignored; on an empty cursor the reads below throw, and the
                // catch turns that into null.
                cursor.moveToFirst()

                val columnNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val columnMimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val columnDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val columnWidthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val columnHeightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val columnOrientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                val columnDurationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)

                val displayName = if (cursor.isNull(columnNameIndex)) {
                    null
                } else {
                    cursor.getString(columnNameIndex)
                }
                val mimeType = (if (cursor.isNull(columnMimeTypeIndex)) {
                    null
                } else {
                    cursor.getString(columnMimeTypeIndex)
                })?.toMimeType()
                val dateTakenInMillis = cursor.getLong(columnDateIndex)
                val width = cursor.getInt(columnWidthIndex)
                val height = cursor.getInt(columnHeightIndex)
                val orientation = cursor.getInt(columnOrientationIndex)
                val duration = cursor.getLong(columnDurationIndex)
                // Items with a positive duration are treated as videos
                val isVideo = duration > 0L

                val size = if (width > 0 && height > 0) {
                    determineSize(width, height, orientation)
                } else {
                    context.getBitmapSize(uri, isVideo)
                }

                cursor.close()
                // The item is built only when the size, name and MIME type are all usable.
                return if (size.width > 0 && size.height > 0 && displayName != null && mimeType != null) {
                    if (isVideo) {
                        LocalVideo("", displayName, mimeType, uri, dateTakenInMillis, size.width, size.height, duration)
                    } else {
                        LocalImage("", displayName, mimeType, uri, dateTakenInMillis, size.width, size.height)
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun toLocalImages(context: Context, intent: Intent?): List<LocalImage> {
            // A null intent, or no URIs from uriFromData, gives an empty list without querying.
            val uris = intent?.uriFromData ?: return emptyList()
            // Each URI is read as an image; nulls and anything that is not a LocalImage are
            // dropped by mapNotNull.
            return uris.mapNotNull { uri ->
                val item = toLocalImageOrVideo(context, uri, isVideo = false)
                if (item is LocalImage) {
                    item
                } else {
                    null
                }
            }
        }

        fun toLocalVideos(context: Context, intent: Intent?): List<LocalVideo> {
            val uris = intent?.uriFromData ?: return emptyList()
            // Each URI is read as a video; only LocalVideo results are kept.
            return uris.mapNotNull { uri ->
                val item = toLocalImageOrVideo(context, uri, isVideo = true)
                if (item is LocalVideo) {
                    item
                } else {
                    null
                }
            }
        }

        /**
         * Unlike the public overload, the caller chooses the type. The projection omits DURATION
         * for images, and the result gets a URI rebuilt from _ID instead of the URI passed in.
         */
        private fun toLocalImageOrVideo(context: Context, uri: Uri, isVideo: Boolean): LocalImageOrVideo? {
            try {
                val cursor = context.contentResolver.query(
                    uri,
                    getProjection(isVideo),
                    null,
                    null,
                    null
                ) ?: return null
                cursor.moveToFirst()

                val columnIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val columnNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val columnMimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val columnDateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val columnWidthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val columnHeightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val columnOrientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                val columnDurationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)

                val id = cursor.getLong(columnIdIndex)
                val displayName = if (cursor.isNull(columnNameIndex)) {
                    null
                } else {
                    cursor.getString(columnNameIndex)
                }
                val mimeType = (if (cursor.isNull(columnMimeTypeIndex)) {
                    null
                } else {
                    cursor.getString(columnMimeTypeIndex)
                })?.toMimeType()
                val dateTakenInMillis = cursor.getLong(columnDateIndex)
                val width = cursor.getInt(columnWidthIndex)
                val height = cursor.getInt(columnHeightIndex)
                val orientation = cursor.getInt(columnOrientationIndex)
                // Images get a duration of 0 and never read the DURATION column.
                val duration = if (isVideo) {
                    cursor.getLong(columnDurationIndex)
                } else {
                    0L
                }

                // For example, id 42 with isVideo true gives the external video content URI with
                // 42 appended; images use the external images URI.
                val idUri = ContentUris.withAppendedId(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                val size = if (width > 0 && height > 0) {
                    determineSize(width, height, orientation)
                } else {
                    // The fallback size is read through the rebuilt id URI, not through the URI
                    // that was queried.
                    context.getBitmapSize(idUri, isVideo)
                }

                cursor.close()
                return if (size.width > 0 && size.height > 0 && displayName != null && mimeType != null) {
                    return if (isVideo) {
                        LocalVideo("", displayName, mimeType, idUri, dateTakenInMillis, size.width, size.height, duration)
                    } else {
                        LocalImage("", displayName, mimeType, idUri, dateTakenInMillis, size.width, size.height)
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        //endregion
    }

    //region class structure

    interface Observer {

        /**
         * Both callbacks have empty default bodies, so an observer overrides only the ones it
         * needs.
         */
        fun onLoadingAlbumsFailed(exception: Exception) {}

        fun onLoadingAlbumsSucceeded(albums: List<Album>) {}
    }

    //endregion
}
