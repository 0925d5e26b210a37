/*
 * Finds a media item under a content URI by its display name and returns that item's URI with its
 * row ID appended.
 */
package app.quanonex.church.common.extension.android

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

fun ContentResolver.findFile(uri: Uri, name: String): Uri? = query(uri, null, null, null, null)?.use { cursor ->
    val columnIndexId = cursor.getColumnIndex(MediaStore.Images.Media._ID)
    val columnIndexDisplayName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)
    // Rows are scanned in cursor order, so with duplicate names the first match wins. A null
    // cursor, an empty cursor or no match all give null.
    if (cursor.moveToFirst()) do {
        val id = cursor.getLong(columnIndexId)
        val displayName = cursor.getString(columnIndexDisplayName)
        if (displayName == name) return ContentUris.withAppendedId(uri, id)
    } while (cursor.moveToNext())
    null
}
