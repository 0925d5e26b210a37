/*
 * Section header item carrying the title the section view holder shows.
 */
package app.quanonex.church.user.unapprovedusers

data class UnapprovedUserSectionViewModel(
    val title: String
) : UnapprovedUserListViewModel()
