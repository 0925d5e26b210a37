package app.quanonex.church.common.extension.json

import android.net.Uri

import t5.O_2
import t5.n_2

class UriAdapter {

    @O_2
    fun toJson(value: Uri): String {
        return value.toString()
    }

    @n_2
    fun fromJson(jsonString: String): Uri = Uri.parse(jsonString)
}
