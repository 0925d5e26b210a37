/*
 * Names the two button kinds that the label lookup turns into text.
 */
package app.quanonex.church.donkey

enum class MessageButtonType {
    SEND_AGAIN,
    OPEN_SETTINGS,
}
