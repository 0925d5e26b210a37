/*
 * Immutable view model pairing an app type with its discover item view models.
 */
package app.quanonex.church.discover

import app.quanonex.church.model.AppType

data class DiscoverGroupsViewModel(
    val appType: AppType,
    val discoverItemViewModels: List<DiscoverItemViewModel>
) : DiscoverViewModel()
