/*
 * Lists the three kinds a GivingAction can have.
 */
package app.quanonex.church.main.giving.selectaction

enum class GivingActionType {
    CHARITIES, FUNDRAISER, CREATE_FUNDRAISER
}
