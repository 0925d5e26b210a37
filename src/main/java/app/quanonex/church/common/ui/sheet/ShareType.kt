/*
 * Declares an enum of four constants that distinguish kinds of share.
 */
package app.quanonex.church.common.ui.sheet

enum class ShareType {
    APP, POST, GROUP, DISCOVER_GROUPS
}
