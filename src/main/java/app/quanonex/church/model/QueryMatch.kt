/*
 * Pairs one search sub-query with the value it matched.
 */
package app.quanonex.church.model

data class QueryMatch(
    val query: String,
    val match: String,
)
