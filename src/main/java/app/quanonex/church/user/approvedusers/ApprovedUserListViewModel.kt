/*
 * Turns users into a flat row list for the approved-user recycler: section header rows, each
 * followed by user rows flagged with position and state. One builder puts all users under a single
 * header whose title comes from a string resource. The other emits one header per map key, in the
 * map's iteration order, with that group's users below it. The isChecked and isGroupAdmin
 * callbacks run once per user, and the flags are false when a callback is absent.
 */
package app.quanonex.church.user.approvedusers

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser

sealed class ApprovedUserListViewModel {
    companion object {
        fun build(
            approvedUsers: List<MinimalUser>,
            resources: Resources,
            signedInUserId: String?,
            isCheckable: Boolean = false,
            isChecked: ((MinimalUser) -> Boolean)? = null,
            isGroupAdmin: ((MinimalUser) -> Boolean)? = null,
            searchQuery: String = "",
        ): List<ApprovedUserListViewModel> {
            // The position flags come from the index. For three users, index 0 is first and index
            // 2 is last; a single user is both.
            val listOfViewModels = approvedUsers.mapIndexed { index, user ->
                ApprovedUserViewModel(
                    user = user,
                    isSignedInUser = user.id == signedInUserId,
                    isFirstInSection = index == 0,
                    isLastInSection = index == approvedUsers.size - 1,
                    isCheckable = isCheckable,
                    isChecked = isChecked?.invoke(user) ?: false,
                    isGroupAdmin = isGroupAdmin?.invoke(user) ?: false,
                    searchQuery = searchQuery,
                )
            }

            // Empty input yields no rows at all, rather than a lone header.
            return if (listOfViewModels.isEmpty()) {
                emptyList()
            } else {
                val sectionViewModel = ApprovedUserSectionViewModel(resources.getString(R.string.approved_users_title))
                listOf(sectionViewModel) + listOfViewModels
            }
        }

        /**
         * This overload passes no search query. A key mapped to an empty list still yields its
         * header with no user rows below it.
         */
        fun build(
            usersByAlphabeticKey: Map<String, List<MinimalUser>>, // Users grouped by their section key
            signedInUserId: String?,
            isCheckable: Boolean = false,
            isChecked: ((MinimalUser) -> Boolean)? = null,
            isGroupAdmin: ((MinimalUser) -> Boolean)? = null,
        ): List<ApprovedUserListViewModel> {
            // Each group becomes its header followed by its users, and flatten joins the groups:
            // {"a": [x, y], "b": [z]} gives header "A", x, y, header "B", z. Only the key's first
            // character is title-cased.
            return usersByAlphabeticKey.map { (key, users) ->
                buildList<ApprovedUserListViewModel> {
                    // Add the section view model
                    this += ApprovedUserSectionViewModel(key.replaceFirstChar { it.titlecaseChar() })
                    // Add all user view models below the section view model
                    this += users.mapIndexed { index, user ->
                        ApprovedUserViewModel(
                            user = user,
                            isSignedInUser = user.id == signedInUserId,
                            isFirstInSection = index == 0,
                            isLastInSection = index == users.size - 1,
                            isCheckable = isCheckable,
                            isChecked = isChecked?.invoke(user) ?: false,
                            isGroupAdmin = isGroupAdmin?.invoke(user) ?: false,
                        )
                    }
                }
            }.flatten()
        }
    }
}
