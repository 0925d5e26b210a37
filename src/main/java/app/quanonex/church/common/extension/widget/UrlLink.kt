/*
 * Pairs a piece of text with the URL that makeUrl attaches to it through BetterURLSpan.
 */
package app.quanonex.church.common.extension.widget

data class UrlLink(val text: String, val url: String)
