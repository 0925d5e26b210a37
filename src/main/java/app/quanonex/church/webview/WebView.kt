package app.quanonex.church.webview

import app.quanonex.church.donkey.DonkeyView

/** Shows web content within the app. */
interface WebView : DonkeyView {

  /** Data source that describes requested information. */
  var dataSource: DataSource

  /** The optional parameters if activity restore is needed. */
  val parameters: WebViewParameters?

  /**
   * Event triggered for interaction with the web view.
   *
   * @property delegate The related delegate.
   */
  var delegate: Delegate

  /** Navigates back to web view presenter. */
  fun navigateBack()

  /** Describes expected entity methods from presenter. */
  interface DataSource {

    /** Returns a boolean when is closed as a modal instead of a pop activity animation. */
    fun isModal(): Boolean

    /** Returns expected page title defined by presenter. */
    fun pageTitle(): String?

    /** Returns expected page url defined by presenter. */
    fun pageUrl(): String?
  }

  /** Describes expected entity methods to presenter. */
  interface Delegate {

    /** Event triggered if the view needs to be closed. */
    fun onBackButtonClicked()
  }
}
