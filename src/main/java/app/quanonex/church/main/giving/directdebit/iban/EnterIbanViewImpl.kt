/*
 * Activity that renders the IBAN entry screen. It inflates its binding, titles the toolbar with
 * the fundraiser name, and forwards typing, continue and back presses to the delegate. It keeps no
 * state of its own: each accessor asks the data source, and updateUI copies the bank list and
 * continue state onto the views.
 */
package app.quanonex.church.main.giving.directdebit.iban

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewEnterIbanBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class EnterIbanViewImpl : DonkeyBaseActivity(), EnterIbanView {

    // Properties

    override lateinit var dataSource: EnterIbanView.DataSource
    override lateinit var delegate: EnterIbanView.Delegate
    private lateinit var binding: ViewEnterIbanBinding

    // Accessors

    private val fundraiser get() = dataSource.fundraiser()
    private val iban get() = dataSource.iban()
    private val banks get() = dataSource.banks()
    private val canContinue get() = dataSource.canContinue()

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewEnterIbanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a fundraiser, the toolbar title is empty.
        val title = fundraiser?.name ?: ""
        initialiseToolbar(R.drawable.ic_back, title)

        // The starting IBAN is set before the listener is attached, so this call does not reach
        // the delegate through that listener.
        binding.enterIbanTextField.setIban(iban)
        binding.enterIbanTextField.onTextChangedListener = {
            delegate.onIbanChanged(it)
        }

        binding.enterIbanTextField.focus()

        binding.enterIbanContinueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        updateUI(animated = false)
    }

    override val snackBarAnchor: View? get() {
        return binding.enterIbanContinueButton
    }

    // UI

    override fun updateUI(animated: Boolean) {
        if (animated) {
            val transition = ParallelAutoTransition()
                .excludeTarget(binding.enterIbanTextField, true)
            beginDelayedTransition(transition)
        }

        binding.enterIbanTextField.banks = banks
        binding.enterIbanContinueButton.isEnabled = canContinue
    }

    // Navigation

    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    // Events

    override fun onBackButtonClicked() {
        delegate.onBackButtonButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button takes the same path as the back button, through the
            // delegate, and super still runs afterwards.
            android.R.id.home -> onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }
}
