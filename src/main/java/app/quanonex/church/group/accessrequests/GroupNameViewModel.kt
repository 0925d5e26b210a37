/*
 * Header row model carrying the id and title of one group.
 */
package app.quanonex.church.group.accessrequests

data class GroupNameViewModel(
    val groupId: String,
    val title: String,
) : GroupAccessRequestsViewModel()
