/*
 * Works out an item's url on every read by passing its key, which may be null, to
 * FileApiImpl.fileUrl.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.api.file.FileApiImpl

val FullScreenMediaItem.url
    get() = FileApiImpl.fileUrl(key)
