/*
 * Row model for an unapproved member, with section-boundary flags but no signed-in or admin flags.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.user.MinimalUser

data class GroupDetailUnapprovedMemberViewModel(
    val user: MinimalUser,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean,
) : GroupDetailListViewModel()
