/*
 * Splits members by approval flag, refiltering on every access and keeping list order.
 */
package app.quanonex.church.model

val GroupMembersInformation.approvedGroupMembers get() = groupMembers.filter { it.isApproved }

val GroupMembersInformation.unapprovedGroupMembers get() = groupMembers.filter { it.isUnapproved }
