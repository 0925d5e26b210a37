package app.quanonex.church.common.extension.json

import android.graphics.Bitmap

import t5.O_2
import t5.n_2

// Bitmaps are not serialized: they are written as an empty string and read back as null.
class BitmapAdapter {

    @O_2
    fun toJson(value: Bitmap): String {
        return ""
    }

    @n_2
    fun fromJson(bitmap: String): Bitmap? {
        return null
    }
}
