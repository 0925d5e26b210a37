/*
 * Lists the role names that Role.toEnum accepts, matched by exact spelling.
 */
package app.quanonex.church.model

enum class RoleEnum {
    GUEST,
    UNAPPROVED_USER,
    APPROVED_USER,
    ADMIN_MY_GROUPS,
    ADMIN_GIVING,
    ADMIN_USER_LIST,
    SUPER_ADMIN,
}
