/*
 * Lets the user enter an amount for a charity with an on-screen numeric keyboard and then confirm
 * it. dataSource validates each edit, and the result is written back into the field, parsed with
 * dataSource's decimal format and sent to delegate. The confirm button's enabled state follows
 * dataSource.canConfirm(). Back closes the page modally, and the detail page opens with a push
 * transition.
 */
package app.quanonex.church.main.giving.charity.amount

import android.view.Menu
import android.view.MenuItem

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewCharityAmountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl

class CharityAmountViewImpl : DonkeyBaseActivity(), CharityAmountView {

    override lateinit var dataSource: CharityAmountView.DataSource

    override lateinit var delegate: CharityAmountView.Delegate

    private lateinit var binding: ViewCharityAmountBinding

    // CharityAmountView

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    /**
     * The handler is passed on to startActivity together with the detail activity class and the
     * push transition.
     */
    override fun navigateToCharityDetailPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(CharityDetailViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The amount field is excluded so the transition leaves it alone while other views
            // animate.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.amountTextField, true))
        }
        binding.confirmButton.isEnabled = dataSource.canConfirm()
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ViewCharityAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // dataSource is already read here, so it must be set before onCreate. A missing charity
        // gives an empty title.
        initialiseToolbar(R.drawable.ic_close, dataSource.charity()?.getName(resources) ?: "")

        binding.charityAmountNumericKeyboard.editText = binding.amountTextField
        // The keyboard types into the amount field and uses the decimal separator from dataSource.
        binding.charityAmountNumericKeyboard.decimalSeparator = dataSource.decimalSeparator()

        binding.amountTextField.hint = 0f.formatWithDigits(2)
        binding.amountTextField.setText(dataSource.amountAsString())
        // The field's editor action confirms just as the button does.
        binding.amountTextField.onEditorActionListener = { _, _ ->
            delegate.onConfirmButtonClicked()
        }
        // The field shows dataSource's validated version rather than the raw input, and the
        // delegate receives that text parsed to a Double.
        binding.amountTextField.onTextChangedListener = { text ->
            val validatedText = dataSource.validateAmountInput(text)
            binding.amountTextField.setText(validatedText)
            delegate.onAmountChanged(validatedText.toDouble(dataSource.decimalFormat()))
        }
        binding.amountTextField.requestFocus()

        binding.confirmButton.setOnClickListener { delegate.onConfirmButtonClicked() }

        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_info, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.enterDirectDebitAmountMenuInfo -> delegate.onInformationButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
