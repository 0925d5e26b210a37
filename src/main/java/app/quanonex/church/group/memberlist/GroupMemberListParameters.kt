/*
 * Carries the group whose members are listed; the view decodes it from JSON in its launch intent.
 */
package app.quanonex.church.group.memberlist

import app.quanonex.church.model.Group

data class GroupMemberListParameters(val group: Group)
