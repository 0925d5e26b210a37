package app.quanonex.church.webview

/**
 * Defines web view activity parameters. This instance is passed to the activity if needed to
 * reconstruct the activity itself.
 */
data class WebViewParameters(
  val title: String,
  val url: String
)
