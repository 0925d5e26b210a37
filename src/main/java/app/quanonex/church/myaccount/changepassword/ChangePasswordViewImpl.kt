/*
 * Shows the change-password form: each field's text goes to the delegate as it changes, and
 * updateUI redraws errors, field locks and the finish item from the data source. Finishing from
 * the menu hides the keyboard first. The getters below read the data source on every use rather
 * than caching.
 */
package app.quanonex.church.myaccount.changepassword

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewChangePasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.toString

class ChangePasswordViewImpl : DonkeyBaseActivity(), ChangePasswordView {

    override lateinit var dataSource: ChangePasswordView.DataSource
    override lateinit var delegate: ChangePasswordView.Delegate

    private lateinit var binding: ViewChangePasswordBinding

    /**
     * Null until the options menu is built; updateUI leaves it alone until then, and
     * onCreateOptionsMenu redraws once it exists.
     */
    private var finishMenuItem: MenuItem? = null

    private val canFinish: Boolean get() = dataSource.canFinish()
    private val hasEqualPasswords: Boolean get() = dataSource.hasEqualPasswords()
    private val isLoading: Boolean get() = dataSource.isLoading()

    override val snackBarAnchor: View
        get() = binding.contentCoordinator

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_arrow_left, getString(R.string.change_password_title))

        with(binding) {
            // Each change forwards the full text of that field to the delegate.
            currentPasswordTextField.onTextChangedListener = { delegate.onCurrentPasswordChanged(it) }
            newPasswordTextField.onTextChangedListener = { delegate.onNewPasswordChanged(it) }
            repeatNewPasswordTextField.onTextChangedListener = { delegate.onRepeatPasswordChanged(it) }
        }

        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_finish, menu)
        finishMenuItem = menu.findItem(R.id.action_finish)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.action_finish -> {
                // The keyboard is hidden before the delegate starts finishing.
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) beginDelayedTransition(ParallelAutoTransition())

        with(binding) {
            // An empty new password shows no error, and a null validation error clears it;
            // otherwise the error is turned into text with this activity as context.
            newPasswordTextField.error = dataSource.passwordValidationError()
                .takeUnless { newPasswordTextField.text.isNullOrEmpty() }
                ?.toString(this@ChangePasswordViewImpl)
            // The mismatch error shows only when the repeat field has text and the passwords
            // differ, e.g. "abc" against "abd".
            repeatNewPasswordTextField.error = getString(R.string.passwords_not_equal)
                .takeUnless { hasEqualPasswords || repeatNewPasswordTextField.text.isNullOrEmpty() }
            // All three fields are locked while the request runs.
            currentPasswordTextField.isEnabled = !isLoading
            newPasswordTextField.isEnabled = !isLoading
            repeatNewPasswordTextField.isEnabled = !isLoading
        }
        finishMenuItem?.isEnabled = canFinish
    }
}
