/*
 * Tab model for one group: its id, name, image, unread badge count and selection.
 */
package app.quanonex.church.main.grouptabslayout

import app.quanonex.church.model.Image

data class GroupTabViewModel(
    override val type: TabType = TabType.GROUP,
    val id: String,
    val name: String,
    val image: Image?,
    val badge: Int,
    val isSelected: Boolean
) : TabViewModel(type)
