/*
 * Picks a surname word to sort members on, flags unapproved members, and copies a member's
 * identity and profile fields into a MinimalUser.
 */
package app.quanonex.church.model

import app.quanonex.church.user.MinimalUser

val GroupMember.firstCapitalizedWordOfLastName get() = lastName.split(" ").firstOrNull { it.firstOrNull()?.isUpperCase() == true }

val GroupMember.lastWordOfLastName get() = lastName.split(" ").last()

/**
 * "van Dijk" sorts on "Dijk", the first word starting uppercase; with none, the last word is used.
 */
val GroupMember.wordOfLastNameToSortOn get() = firstCapitalizedWordOfLastName ?: lastWordOfLastName

val GroupMember.isUnapproved get() = !isApproved

fun GroupMember.toMinimalUser() = MinimalUser(
    id = _id,
    emailAddress = emailAddress,
    firstName = firstName,
    lastName = lastName,
    image = image,
    functions = functions,
    about = about
)
