/*
 * Moshi adapter that stores an Android Uri as its string form and restores it with Uri.parse.
 */
package app.quanonex.church.common.extension.json

import android.net.Uri

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class UriAdapter {

    @ToJson
    fun toJson(value: Uri): String {
        return value.toString()
    }

    @FromJson
    fun fromJson(jsonString: String): Uri = Uri.parse(jsonString)
}
