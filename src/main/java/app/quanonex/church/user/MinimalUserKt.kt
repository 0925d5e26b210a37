@file:JvmName("MinimalUserKt")

package app.quanonex.church.user

import app.quanonex.church.common.extension.core.toDiacriticAndCaseInsensitiveString

val MinimalUser.name: String
    get() = "$firstName $lastName"

val MinimalUser.lastWordOfLastName: String
    get() = lastName.split(" ").lastOrNull() ?: lastName

val MinimalUser.firstCapitalizedWordOfLastName: String?
    get() = lastName.split(" ").find {
        it.firstOrNull()?.isUpperCase() == true
    }

val MinimalUser.wordOfLastNameToSortOn: String
    get() = this.firstCapitalizedWordOfLastName ?: this.lastWordOfLastName

val MinimalUser.initials: String
    get() = "${this.firstName.firstOrNull()}${this.wordOfLastNameToSortOn.firstOrNull()}"

fun MinimalUser.hasMatch(query: String, includeFunctionsSearch: Boolean = true): Boolean {

    // create query, first name, last name (incl. result) without diacritics
    val queryClean = query.toDiacriticAndCaseInsensitiveString()
    val cleanFirstName = this.firstName.toDiacriticAndCaseInsensitiveString()
    val cleanLastName = this.lastName.toDiacriticAndCaseInsensitiveString()

    val result = "$cleanFirstName $cleanLastName"

    // test for matches
    val containsInFullName = result.contains(queryClean, ignoreCase = true)
    val containsInFirstName = cleanFirstName.contains(queryClean, ignoreCase = true)
    val containsInLastName = cleanLastName.contains(queryClean, ignoreCase = true)

    // check if one of the words of the full name matches with the query
    val linkedLastNames =
        result.split(" ").find { it.contains(queryClean, ignoreCase = true) } != null

    val matchesMemberName = containsInFullName
            || containsInFirstName
            || containsInLastName
            || linkedLastNames

    // check if any of the functions match the query
    val matchesFunctions = includeFunctionsSearch &&
            this.functions.any {
                it.toDiacriticAndCaseInsensitiveString().contains(queryClean, ignoreCase = true)
            }

    // return result
    return matchesMemberName || matchesFunctions
}
