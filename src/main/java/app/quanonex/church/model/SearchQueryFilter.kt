/*
 * Splits the query into normalised words and finds, per word, the first matching first-name,
 * last-name or function token of a MinimalUser; applyTo filters whole users through hasMatch
 * instead.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.core.filterValuesNotNull
import app.quanonex.church.common.extension.core.toDiacriticAndCaseInsensitiveString
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.hasMatch

data class SearchQueryFilter(
    val query: String = "",
) {
    /**
     * Blank pieces from repeated spaces are dropped, so " Ann  Lee " yields two sub-queries.
     */
    private fun getSubQueries(): List<String> {
        return query.toDiacriticAndCaseInsensitiveString().split(" ").filter { it.isNotBlank() }
    }

    private fun mapValueByQuery(
        values: List<String>,
        queryOnStart: Boolean = true,
    ): List<QueryMatch> {
        // One entry per distinct sub-query; words matching no value are removed.
        return getSubQueries().associateWith { q ->
            values.firstOrNull { value ->
                val diacriticFreeValue = value.toDiacriticAndCaseInsensitiveString()

                // All callers use prefix mode: "an" matches "Anna", not "Joan".
                if (queryOnStart) {
                    diacriticFreeValue.toDiacriticAndCaseInsensitiveString().startsWith(q, ignoreCase = true)
                } else {
                    diacriticFreeValue.contains(q, ignoreCase = true)
                }
            }
        }.filterValuesNotNull().map { QueryMatch(query = it.key, match = it.value) }
    }

    fun applyTo(input: List<MinimalUser>): List<MinimalUser> = input.filter { it.hasMatch(query) }

    fun queriesForFirstName(user: MinimalUser): List<QueryMatch> = mapValueByQuery(user.firstName.split(" ").filter { it.isNotBlank() })

    /**
     * Blank tokens kept here never match, since sub-queries are never blank.
     */
    fun queriesForFunctions(user: MinimalUser): List<QueryMatch> = mapValueByQuery(user.functions.flatMap { it.split(" ") })

    fun queriesForLastName(user: MinimalUser): List<QueryMatch> = mapValueByQuery(user.lastName.split(" ").filter { it.isNotBlank() })
}
