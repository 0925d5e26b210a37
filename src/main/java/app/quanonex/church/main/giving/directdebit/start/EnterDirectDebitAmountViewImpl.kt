/*
 * An Android screen where the user enters a monthly direct debit amount. Every displayed value is
 * read live from `dataSource`, and every user action is forwarded to `delegate`. `onCreate`
 * inflates the binding and wires the numeric keypad to the amount field. Each edit is validated by
 * the data source, written back into the field and reported to the delegate as a parsed number.
 * `updateUI` refreshes the end-date views, the term count, the total and the continue button, so
 * it should be called again after the data source changes.
 */
package app.quanonex.church.main.giving.directdebit.start

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addOnLayoutChangeObserver
import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.toDouble
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.extension.widget.setLeadingMargin
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterDirectDebitAmountBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.hasDirectDebitWithoutEndDate

import java.text.DecimalFormat

class EnterDirectDebitAmountViewImpl : DonkeyBaseActivity(), EnterDirectDebitAmountView {

    // Properties

    private val amountAsString: String
        get() = dataSource.amountAsString()

    /**
     * Like the other getters here, each read calls the data source again, so values are never
     * cached and `dataSource` must be set before the first read.
     */
    private val canContinue: Boolean
        get() = dataSource.canContinue()

    private val decimalFormat: DecimalFormat
        get() = dataSource.decimalFormat()

    private val decimalSeparator: Char
        get() = dataSource.decimalSeparator()

    private val fundraiser: Fundraiser?
        get() = dataSource.fundraiser()

    private val hasDirectDebitWithoutEndDate: Boolean
        get() {
            // A null fundraiser counts as false, so the with-end-date container is shown.
            return fundraiser?.hasDirectDebitWithoutEndDate ?: false
        }

    private val numberOfTerms: Int
        get() = dataSource.numberOfTerms()

    private val totalAmountAsString: String
        get() = dataSource.totalAmountAsString()

    // Instance Properties

    override lateinit var dataSource: EnterDirectDebitAmountView.DataSource

    override lateinit var delegate: EnterDirectDebitAmountView.Delegate

    /**
     * Assigned in `onCreate`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: ViewEnterDirectDebitAmountBinding

    // Functions

    // Indents the text after the amount so that it starts right behind the amount input
    private fun updateAfterAmountTextViewLeadingMargin() {
        // Both layout observers registered in `onCreate` call this, so the indent is recomputed
        // whenever the layout changes.
        onUiThread {
            // Takes the field's right edge minus its start margin; for example, right 200 px with
            // margin 16 px gives 184.
            val endMarginInputTextView = binding.enterDirectDebitAmountTextField.let {
                it.right - ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            }
            // Subtracts the description's own start margin so the indent is measured from where
            // that view begins; with a 16 px margin, 184 becomes 168.
            val endMarginAfterTextView = binding.descriptionAfterAmountTextView.let {
                endMarginInputTextView -
                        ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            }
            // Adds an 8 dp gap, so in the example the text starts at 168 px plus 8 dp.
            val leadingMargin = endMarginAfterTextView + dp(8)
            val endString = getString(R.string.each_month)
            binding.descriptionAfterAmountTextView.setLeadingMargin(endString, leadingMargin)
        }
    }

    // EnterDirectDebitAmountView
    //------------------------------------------------------------------------------------------//

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    override fun navigateToEnterIbanPage(controllerPreparationHandler: (Any) -> Unit) {
        // The handler is passed along to the next screen's controller setup.
        startActivity(EnterIbanViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // The amount field is excluded from the transition, so it is not animated while the other
        // views change.
        if (animated) {
            beginDelayedTransition(
                ParallelAutoTransition().excludeTarget(binding.enterDirectDebitAmountTextField, true),
            )
        }

        // End date
        binding.enterDirectDebitAmountNoEndDateTextView.isVisible =
            hasDirectDebitWithoutEndDate

        // Exactly one of the two end-date views is visible at any time.
        binding.enterDirectDebitAmountWithEndDateContainer.isVisible =
            !hasDirectDebitWithoutEndDate

        // Confirmation
        binding.enterDirectDebitAmountNumberOfTermsTextView.text =
            numberOfTerms.toString()
        // The count and total come directly from the data source; nothing is calculated here.
        binding.enterDirectDebitAmountTotalAmountTextView.text =
            totalAmountAsString

        // Button
        binding.enterDirectDebitAmountContinueButton.isEnabled =
            canContinue
    }

    // Lifecycle
    //------------------------------------------------------------------------------------------//

    override fun onCreate() {
        super.onCreate()

        // UI
        binding = ViewEnterDirectDebitAmountBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)

        // Toolbar
        initialiseToolbar(
            R.drawable.ic_close,
            fundraiser?.name ?: "",
        )

        // Keypad
        binding.enterDirectDebitAmountNumericKeyboard.editText = binding.enterDirectDebitAmountTextField
        // Takes the separator from the data source, so keypad input matches the `decimalFormat`
        // later used to parse the amount.
        binding.enterDirectDebitAmountNumericKeyboard.decimalSeparator = decimalSeparator

        // Container Elevation
        binding.enterDirectDebitAmountContainer.elevation = dp(
            when {
                // Uses 8 dp elevation on API 28 and higher, and 4 dp on older versions.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> 8f
                else -> 4f
            },
        )

        // Input
        binding.enterDirectDebitAmountTextField.hint =
            0f.formatWithDigits(2)
        // Set before the text listener is attached, so this initial value is not reported to the
        // delegate.
        binding.enterDirectDebitAmountTextField.setText(
            amountAsString,
        )
        binding.enterDirectDebitAmountTextField.onEditorActionListener = { _, _ ->
            // Continue on any editor action
            delegate.onContinueButtonClicked()
        }
        // The delegate receives the validated text parsed with `decimalFormat`, not the raw input.
        binding.enterDirectDebitAmountTextField.onTextChangedListener = { text ->
            val validatedText = dataSource.validateAmountInput(text)
            binding.enterDirectDebitAmountTextField.setText(validatedText)
            delegate.onAmountChanged(validatedText.toDouble(decimalFormat))
        }
        binding.enterDirectDebitAmountTextField.addOnLayoutChangeObserver {
            updateAfterAmountTextViewLeadingMargin()
        }
        binding.enterDirectDebitAmountTextField.requestFocus()

        // Button
        binding.enterDirectDebitAmountContinueButton.setOnClickListener {
            delegate.onContinueButtonClicked()
        }

        // Leading Margin
        addViewTreeObserver {
            // Numeric keyboard key height
            if (binding.enterDirectDebitAmountNestedScrollView.canScroll) {
                // When the content can scroll, the key height is fixed at 60 dp; otherwise the
                // keyboard keeps its default.
                binding.enterDirectDebitAmountNumericKeyboard.keyHeight = dp(60)
            }

            // After amount text view indent
            updateAfterAmountTextViewLeadingMargin()
        }

        // UI
        updateUI(
            animated = false,
        )
    }

    // Menu
    //------------------------------------------------------------------------------------------//

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_info, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Both the toolbar home button and the close icon call `onBackButtonClicked`.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.enterDirectDebitAmountMenuInfo -> delegate.onInfoButtonClicked()
        }

        // `super` is still called after the delegate runs, so its return value decides whether the
        // selection counts as handled.
        return super.onOptionsItemSelected(item)
    }
}
