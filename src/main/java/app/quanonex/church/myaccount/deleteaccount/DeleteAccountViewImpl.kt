/*
 * Activity for the delete-account screen: it reads all state from dataSource and sends every user
 * action to delegate, so both must be set before onCreate runs, because onCreate already calls
 * updateUI. updateUI redraws the button, the blocking indicator and the sheet from whatever
 * dataSource returns at that moment. confirmDeleteAccount lets the delegate suspend until the user
 * answers the confirmation sheet.
 */
package app.quanonex.church.myaccount.deleteaccount

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewDeleteAccountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.user.DeleteUserSheet
import kotlin.coroutines.suspendCoroutine

class DeleteAccountViewImpl : DonkeyBaseActivity(), DeleteAccountView {

  override lateinit var delegate: DeleteAccountView.Delegate
  override lateinit var dataSource: DeleteAccountView.DataSource

  private lateinit var binding: ViewDeleteAccountBinding

  /**
   * Lazy, so one sheet is built on first use and shared by updateUI and the confirmation prompt.
   */
  private val deleteUserSheet by lazy { DeleteUserSheet(this, false) }
  /**
   * Re-reads dataSource each time it is accessed, so nothing is cached between updates.
   */
  private val isDeleting get() = dataSource.isDeleting()

  override fun onCreate() {
    super.onCreate()

    binding = ViewDeleteAccountBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initialiseToolbar(navigationIcon = R.drawable.ic_back, title = getString(R.string.delete_account_title))

    binding.deleteAccountItem.setOnClickListener { delegate.onDeleteAccountButtonClicked() }

    // Draws the initial state at once, with no transition.
    updateUI(animated = false)
  }

  override fun updateUI(animated: Boolean) {
    if (animated) beginDelayedTransition(ParallelAutoTransition())
    deleteUserSheet.updateWith(dataSource.deleteUserViewModel())
    // While a delete is in progress the item ignores taps, so no second request starts, and the
    // blocking indicator is shown.
    binding.deleteAccountItem.isEnabled = !isDeleting
    binding.blockingActivityIndicator.root.visibility = if (isDeleting) View.VISIBLE else View.GONE
  }

  override suspend fun confirmDeleteAccount(): Boolean = showDeleteUserSheet()

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar back arrow reaches the delegate, and the item is still passed on to the
    // superclass.
    if (item.itemId == android.R.id.home) delegate.onBackButtonClicked()
    return super.onOptionsItemSelected(item)
  }

  override fun onBackButtonClicked() = delegate.onBackButtonClicked()

  override fun navigateBack() {
    finish(transition = PopActivityTransition)
  }

  /**
   * The caller stays suspended until the sheet resumes the continuation with the user's choice;
   * showing the sheet is posted to the UI thread because the caller may run elsewhere.
   */
  private suspend fun showDeleteUserSheet(): Boolean = suspendCoroutine { continuation ->
    onUiThread { deleteUserSheet.showAndWaitForConfirmation(continuation) }
  }
}
