/*
 * Lists the description contexts a PinFlow can carry; PinFlow defaults to UNKNOWN.
 */
package app.quanonex.church.model

enum class PinDescriptionType {
    UNKNOWN,
    CREATE_SETTINGS,
    PROTECT_BALANCE,
    RECURRING,
    CREATE_CHARITY_OR_FUNDRAISER,
}
