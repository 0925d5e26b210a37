/*
 * Immutable state for the charity list screen: loading flag, optional user and balance, row models
 * and edit permission.
 */
package app.quanonex.church.main.giving.charity.list

import app.quanonex.church.user.MinimalUser

data class CharityListViewModel(
    val isLoading: Boolean,
    val user: MinimalUser?,
    val balance: Double?,
    val charityViewModels: List<CharityViewModel> = emptyList(),
    val canCreateOrUpdateCauses: Boolean
)
