package app.quanonex.church.api.file

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import java.io.UnsupportedEncodingException

import t7.J_2

@Keep
interface FileApi {
    @Throws(UnsupportedEncodingException::class)
    suspend fun loadImage(key: String): Drawable
    suspend fun downloadFile(key: String, onDownloadProgressUpdated: ((String, Int) -> Unit)?): J_2
    suspend fun clearCache()
}
