/*
 * Adds blank checks to EditProfileView.Function: values holding only whitespace count as empty.
 */
@file:JvmName("EditProfileViewKt")

package app.quanonex.church.user.editprofile

fun EditProfileView.Function.isEmpty(): Boolean {
    return value.isBlank()
}

fun EditProfileView.Function.isNotEmpty(): Boolean {
    return !isEmpty()
}
