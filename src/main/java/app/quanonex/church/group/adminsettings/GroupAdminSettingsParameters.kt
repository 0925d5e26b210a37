/*
 * Starting input for the admin settings screen; every field has a default, so an empty instance
 * means no group and both flags off.
 */
package app.quanonex.church.group.adminsettings

import app.quanonex.church.model.Group

data class GroupAdminSettingsParameters(
    val group: Group? = null,
    val isStart: Boolean = false,
    val isRestricted: Boolean = false
) {

    override fun toString() =
        "GroupAdminSettingsParameters(" +
        "group=$group, " +
        "isStart=$isStart, " +
        "isRestricted=$isRestricted)"
}
