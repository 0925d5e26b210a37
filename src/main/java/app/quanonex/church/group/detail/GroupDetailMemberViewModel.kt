/*
 * Row model for one member, with signed-in and admin flags and section-boundary flags.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

data class GroupDetailMemberViewModel(
    val user: MinimalUser,
    val isSignedInUser: Boolean,
    val isGroupAdmin: Boolean,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : GroupDetailListViewModel()
