/*
 * Holds the data for one row: a user paired with whether they belong to the group.
 */
package app.quanonex.church.common.ui.tagusers

import app.quanonex.church.user.MinimalUser

data class TagUserViewModel(val user: MinimalUser, val isGroupMember: Boolean)
