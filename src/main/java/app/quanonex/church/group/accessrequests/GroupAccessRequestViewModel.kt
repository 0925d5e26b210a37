/*
 * Data for one access-request row, whose section flags pick its background shape.
 */
package app.quanonex.church.group.accessrequests

import app.quanonex.church.user.MinimalUser

data class GroupAccessRequestViewModel(
    val groupId: String,
    val member: MinimalUser,
    val isFirstInSection: Boolean,
    val isLastInSection: Boolean
) : GroupAccessRequestsViewModel()
