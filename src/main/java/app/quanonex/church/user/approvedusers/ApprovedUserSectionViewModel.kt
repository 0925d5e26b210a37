/*
 * Header row in the approved user list, identified by its title.
 */
package app.quanonex.church.user.approvedusers

data class ApprovedUserSectionViewModel(val title: String) : ApprovedUserListViewModel()
