/*
 * Two-state flag for whether an internet connection is present.
 */
package app.quanonex.church.model

enum class InternetConnectionState {
    CONNECTED,
    DISCONNECTED,
}
