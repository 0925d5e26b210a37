/*
 * Lets the user type an amount on a numeric keyboard and pick a payment method, for a fundraiser
 * donation or a balance top-up. The data source validates each edit, supplies the decimal format
 * and decides whether continuing is possible; the delegate receives the parsed amount and the
 * button, menu and back actions. onCreate wires the widgets once, and updateUI redraws the
 * loading, continue and payment method parts.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import android.view.Menu
import android.view.MenuItem

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ActivityEnterTransactionAmountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class EnterTransactionAmountActivity : DonkeyBaseActivity(), EnterTransactionAmountView {

    override lateinit var dataSource: EnterTransactionAmountView.DataSource

    override lateinit var delegate: EnterTransactionAmountView.Delegate

    private lateinit var binding: ActivityEnterTransactionAmountBinding

    // The parameters are consumed: the extra is removed once read
    override val parameters: EnterTransactionAmountParameters?
        get() {
            // A parse failure prints the stack trace and yields null, like a missing extra, and
            // the extra is removed whether parsing worked or not.
            val intent = intent ?: return null
            val parameters = intent.extras?.getString("parameters")?.let {
                try {
                    getMoshi().adapter(EnterTransactionAmountParameters::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }
            intent.removeExtra("parameters")
            return parameters
        }

    /**
     * Falls back to a modal push when the data source gives none, for both the toolbar icon and
     * the closing animation.
     */
    private val transitionType: TransitionType
        get() = dataSource.transitionType() ?: TransitionType.MODAL_PUSH

    // EnterTransactionAmountView

    override fun navigateBack() {
        finish(transitionType.reversed())
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.amountTextField, true))
        }
        val isLoading = dataSource.isLoading()
        val selectedPaymentMethod = dataSource.selectedPaymentMethod()

        binding.activityIndicator.isVisible = isLoading
        // Continue stays disabled while loading, even if the amount would be accepted.
        binding.continueButton.isEnabled = dataSource.canContinue() && !isLoading

        // Without a chosen method the generic payment method label shows, and the costs line is
        // hidden whenever the method has no formatted costs.
        binding.paymentMethodNameTextView.text = selectedPaymentMethod?.name ?: getString(R.string.payment_method)
        val transactionCosts = selectedPaymentMethod?.formattedTransactionCosts
        binding.transactionCostsTextView.text = transactionCosts
        binding.transactionCostsTextView.isVisible = transactionCosts != null
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ActivityEnterTransactionAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is the fundraiser's name, or the top-up title when there is no fundraiser.
        initialiseToolbar(
            transitionType.navigationIcon(),
            dataSource.fundraiser()?.name ?: getString(R.string.top_up_balance)
        )

        // The amount that is given from the balance once it is topped up
        val donationAmount = dataSource.donationAmount()
        binding.descriptionBeforeAmountTextView.isVisible = donationAmount != null
        binding.descriptionBeforeAmountTextView.text = donationAmount?.let {
            "${getString(R.string.money_transfer___amount_of_donation)} ${it.formatAsCurrency()}"
        }

        // The on-screen keyboard types into the amount field and uses the data source's decimal
        // separator.
        binding.numericKeyboard.editText = binding.amountTextField
        binding.numericKeyboard.decimalSeparator = dataSource.decimalSeparator()

        binding.amountTextField.hint = 0f.formatWithDigits(2)
        // The starting text is set before the change listener is attached, so it does not report
        // an amount change.
        binding.amountTextField.setText(dataSource.amountAsString())
        binding.amountTextField.onEditorActionListener = { _, _ -> delegate.onContinueButtonClicked() }
        // Each edit passes through validateAmountInput, the accepted text is written back, and its
        // value, parsed with the data source's decimal format, goes to the delegate.
        binding.amountTextField.onTextChangedListener = { text ->
            val validatedText = dataSource.validateAmountInput(text)
            binding.amountTextField.setText(validatedText)
            delegate.onAmountChanged(validatedText.toDouble(dataSource.decimalFormat()))
        }
        binding.amountTextField.requestFocus()

        binding.selectPaymentMethodButton.setOnClickListener { delegate.onSelectPaymentMethodButtonClicked() }
        binding.continueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        updateUI(animated = false)
    }

    // Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the information item that onOptionsItemSelected routes to
        // onInformationButtonClicked.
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
