/*
 * Wraps the list of posts and comments that a search matched.
 */
package app.quanonex.church.api.search

import app.quanonex.church.search.models.PostOrComment

data class SearchResult(
    val postsAndComments: List<PostOrComment>
)
