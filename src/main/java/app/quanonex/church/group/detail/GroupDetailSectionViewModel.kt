/*
 * Row model that carries only the title text for a section.
 */
package app.quanonex.church.group.detail

data class GroupDetailSectionViewModel(
    val title: String,
) : GroupDetailListViewModel()
