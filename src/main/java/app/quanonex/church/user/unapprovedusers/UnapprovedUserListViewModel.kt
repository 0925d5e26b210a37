/*
 * Turns users into a flat row list: one untitled section header, then one row per user that
 * carries the search query.
 */
package app.quanonex.church.user.unapprovedusers

import app.quanonex.church.user.MinimalUser

sealed class UnapprovedUserListViewModel {

    companion object {
        fun build(
            unapprovedUsers: List<MinimalUser>,
            searchQuery: String = ""
        ): List<UnapprovedUserListViewModel> {
            // Empty input yields no rows, not even the header.
            if (unapprovedUsers.isEmpty()) return listOf()

            val sectionViewModel = listOf(UnapprovedUserSectionViewModel(""))

            // With three users, only index 0 is first and only index 2 is last, and a single user
            // is both.
            val unapprovedUserViewModels =
                unapprovedUsers.mapIndexed { index, unapprovedUser ->
                    UnapprovedUserViewModel(
                        unapprovedUser,
                        isFirstInSection = index == 0,
                        isLastInSection = index == unapprovedUsers.size - 1,
                        searchQuery
                    )
                }

            return sectionViewModel + unapprovedUserViewModels
        }
    }
}
