/*
 * Activity that shows a single web page: it takes the title, URL and modal flag from dataSource,
 * sets up the toolbar, and loads the page into a WebView with its cache, form data and history
 * cleared. Back presses and the toolbar home item are both forwarded to the delegate.
 */
package app.quanonex.church.webview

import android.view.MenuItem
import android.webkit.WebSettings
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewWebBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

/** The actual Web View implementation. */
class WebViewImpl : WebView, DonkeyBaseActivity() {

  // Overrides

  override val parameters: WebViewParameters?
    get() {
      // Each read consumes the "parameters" extra, so only the first access can return a value.
      // Later reads return null, and JSON that fails to parse also returns null.
      intent?.let { nonNullIntent ->
        val parameters = nonNullIntent.extras?.getString("parameters")?.let {
          try {
            moshi.adapter(WebViewParameters::class.java).fromJson(it)
          } catch (e: Exception) {
            e.printStackTrace()
            null
          }
        }

        nonNullIntent.removeExtra("parameters")
        return parameters
      }

      return null
    }

  override lateinit var dataSource: WebView.DataSource

  override lateinit var delegate: WebView.Delegate

  override fun navigateBack() {
    finish(if (isModal()) ModalPopActivityTransition else PopActivityTransition)
  }

  // Events

  override fun onBackButtonClicked() = delegate.onBackButtonClicked()

  // DonkeyBaseActivity

  override fun onCreate() {
    super.onCreate()

    binding = ViewWebBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // If either value is null, the method returns with the layout set but no toolbar and no page
    // loaded.
    val title = dataSource.pageTitle() ?: return
    val url = dataSource.pageUrl() ?: return

    initialiseToolbar(
      if (isModal()) R.drawable.ic_close else R.drawable.ic_arrow_back,
      title
    )

    // Always start with a fresh cache.
    binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    // Passing true also deletes the WebView's cached files on disk.
    binding.webView.clearCache(true)
    binding.webView.clearFormData()
    binding.webView.clearHistory()

    // Set actual url
    binding.webView.loadUrl(url)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The delegate is notified, but the item still goes to super and its result is returned.
      delegate.onBackButtonClicked()
    }

    return super.onOptionsItemSelected(item)
  }

  /**
   * A no-op, because the page content is driven entirely by the WebView.
   */
  override fun updateUI(animated: Boolean) = Unit

  // Private

  /** Indicates if the view needs to pop in the modal animation. */
  private fun isModal(): Boolean = dataSource.isModal()

  // Subviews

  private lateinit var binding: ViewWebBinding

}
