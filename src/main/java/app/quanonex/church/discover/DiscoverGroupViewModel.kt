/*
 * One group tile, with whether its access change is in progress.
 */
package app.quanonex.church.discover

import app.quanonex.church.model.Group

data class DiscoverGroupViewModel(
    val group: Group,
    val isLoading: Boolean
) : DiscoverItemViewModel()
