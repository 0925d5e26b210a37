/*
 * One user row in the approved user list; flags control the divider, check state, admin marker and
 * long-click.
 */
package app.quanonex.church.user.approvedusers

import app.quanonex.church.user.MinimalUser

data class ApprovedUserViewModel(val user: MinimalUser, val isSignedInUser: Boolean, val isFirstInSection: Boolean, val isLastInSection: Boolean, val isCheckable: Boolean = false, val isChecked: Boolean = false, val isGroupAdmin: Boolean = false, val searchQuery: String = "") : ApprovedUserListViewModel()
