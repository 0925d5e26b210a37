/*
 * Value-equal view model holding featured group rows, a new-groups flag and the app type.
 */
package app.quanonex.church.discover

import app.quanonex.church.model.AppType

data class FeaturedGroupsViewModel(
    val hasNewGroups: Boolean,
    val appType: AppType,
    val discoverGroupViewModels: List<DiscoverGroupViewModel>
) : DiscoverViewModel()
