/*
 * Result of the admin settings screen: the two flag values in effect when the user leaves it.
 */
package app.quanonex.church.group.adminsettings

data class GroupAdminSettings(
    val isStart: Boolean,
    val isRestricted: Boolean
) {

    override fun toString() =
        "GroupAdminSettings(" +
        "isStart=$isStart, " +
        "isRestricted=$isRestricted)"
}
