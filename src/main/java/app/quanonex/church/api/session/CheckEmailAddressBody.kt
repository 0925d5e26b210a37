/*
 * Pairs an email address with an application id in one immutable value.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class CheckEmailAddressBody(
    val emailAddress: String,
    val applicationId: String
)
