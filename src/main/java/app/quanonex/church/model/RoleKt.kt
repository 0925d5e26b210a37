/*
 * Maps a Role to RoleEnum by name; valueOf throws on unknown names.
 */
package app.quanonex.church.model

fun Role.isApprovedUser(): Boolean {
    return this.toEnum() === RoleEnum.APPROVED_USER
}

fun Role.toEnum(): RoleEnum {
    return RoleEnum.valueOf(this.name)
}
