/*
 * Kinds of section a SearchSectionViewModel can be tagged with.
 */
package app.quanonex.church.search

enum class SearchSectionType {
    MY_GROUPS,
    DISCOVER_GROUPS,
    POSTS_AND_COMMENTS
}
