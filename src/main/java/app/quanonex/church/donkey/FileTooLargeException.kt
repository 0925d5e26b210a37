package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

/**
 * Thrown for the case that the file is too large.
 */
class FileTooLargeException : DonkeyException() {
    override fun localizedMessage(context: Context) =
        context.getString(R.string.global_file_too_large_error)
}
