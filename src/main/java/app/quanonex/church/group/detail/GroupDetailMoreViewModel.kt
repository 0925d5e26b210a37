/*
 * Row model that carries only a member count for the list.
 */
package app.quanonex.church.group.detail

data class GroupDetailMoreViewModel(
    val numberOfMembers: Int,
) : GroupDetailListViewModel()
