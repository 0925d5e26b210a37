package app.quanonex.church.webview

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository

class WebViewController(
  val view: WebView,
  sessionRepository: SessionRepository
) : WebView.DataSource,
  WebView.Delegate,
  DonkeyController(view, sessionRepository) {

  init {
    view.dataSource = this
    view.delegate = this
  }

  // Declarations

  /** Indicates if the animation should be pop or modal */
  var closeAsModal = false

  /** The optional parameters read from the view itself. */
  private val parameters = view.parameters

  // Values

  /** The web view page title. */
  private var pageTitle = parameters?.title

  /** The web view page url. */
  private var pageUrl = parameters?.url

  // Datasource

  override fun isModal() = closeAsModal

  override fun pageTitle() = pageTitle

  override fun pageUrl() = pageUrl

  // Delegate

  override fun onBackButtonClicked() = view.navigateBack()

  // View

  override fun onViewCreate() {
    super.onViewCreate()

    if (pageTitle == null && pageUrl == null) {
      view.navigateBack() // Catch invalid calls to this view.
    }
  }

  override fun onViewRestore(savedState: BetterBundle) {
    super.onViewRestore(savedState)

    pageTitle = savedState["pageTitle"]
    pageUrl = savedState["pageUrl"]
  }

  override fun onViewSave(state: BetterBundle) {
    super.onViewSave(state)

    state["pageTitle"] = pageTitle
    state["pageUrl"] = pageUrl
  }

}
