/*
 * Discover item model holding only whether the user may create groups.
 */
package app.quanonex.church.discover

data class CreateGroupViewModel(
    val canCreateGroups: Boolean
) : DiscoverItemViewModel()
