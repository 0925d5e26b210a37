/*
 * Pairs a group's member list with loading flags; the list starts empty and both flags false.
 */
package app.quanonex.church.model

data class GroupMembersInformation(
    val groupId: String,
    val groupMembers: List<GroupMember> = listOf(),
    val isLoading: Boolean = false,
    val hasFetchedAtLeastOneTime: Boolean = false
)
