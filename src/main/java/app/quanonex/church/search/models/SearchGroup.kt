/*
 * Holds a group's id, name, optional image and membership flag for search results.
 */
package app.quanonex.church.search.models

import app.quanonex.church.model.Image

data class SearchGroup(
    val id: String,
    val name: String,
    val image: Image?,
    val isMember: Boolean,
)
