/*
 * Wraps a MinimalUser as one list entry, noting whether it starts or ends its section.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.user.MinimalUser

data class UnapprovedUserViewModel(
    val user: MinimalUser,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
    val searchQuery: String = ""
) : UnapprovedUserListViewModel()
