package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

/**
 * Thrown for the case that the files are too large.
 */
class FilesTooLargeException : DonkeyException() {
    override fun localizedMessage(context: Context): String = context.getString(R.string.global_files_too_large_error)
}
