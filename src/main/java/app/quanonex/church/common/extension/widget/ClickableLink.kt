/*
 * Pairs a piece of text with a click action and an underline choice.
 */
package app.quanonex.church.common.extension.widget

data class ClickableLink(val text: String, val isUnderlineText: Boolean = false, val onClickListener: () -> Unit)
