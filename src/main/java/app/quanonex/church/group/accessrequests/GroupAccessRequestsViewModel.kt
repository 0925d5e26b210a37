/*
 * Sealed parent of the row models shown in the access-requests list.
 */
package app.quanonex.church.group.accessrequests

sealed class GroupAccessRequestsViewModel
