/*
 * Lists three PIN modes: create, change and authorize. PinFlow defaults to CREATE_PIN.
 */
package app.quanonex.church.model

enum class PinMode {
    CREATE_PIN,
    CHANGE_PIN,
    AUTHORIZE,
}
