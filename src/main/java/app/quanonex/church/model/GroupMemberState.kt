/*
 * Gives a user's standing in a group: approved, pending or none.
 */
package app.quanonex.church.model

enum class GroupMemberState {
    APPROVED, PENDING, NONE
}
