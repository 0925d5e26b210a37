package app.quanonex.church.common.extension.json

import android.graphics.Bitmap

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

// Bitmaps are not serialized: they are written as an empty string and read back as null.
class BitmapAdapter {

    @ToJson
    fun toJson(value: Bitmap): String {
        return ""
    }

    /**
     * Every input, even a string this adapter wrote, reads back as null.
     */
    @FromJson
    fun fromJson(bitmap: String): Bitmap? {
        return null
    }
}
