package app.quanonex.church.donkey

import android.content.Context

/**
 * Description: Signature your exceptions with this class to localize the messages.
 */
sealed class DonkeyException : Exception() {

    //region - Methods

    abstract fun localizedMessage(context: Context): String

    //endregion

}
