/*
 * Lists the group kinds that Group's type checks and toolbar subtitle branch on.
 */
package app.quanonex.church.model

enum class GroupType {
    MY_CHURCH, HOME, START, INVITATION_ONLY
}
