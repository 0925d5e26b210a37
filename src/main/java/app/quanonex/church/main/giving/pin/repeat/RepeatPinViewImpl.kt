/*
 * Runs the repeat-PIN screen as an activity that reads the PIN, its size, mode and description
 * type from dataSource and passes edits and back presses to delegate. onCreate wires the field and
 * keyboard, then calls updateUI, so dataSource and delegate must be set before it runs.
 */
package app.quanonex.church.main.giving.pin.repeat

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewRepeatPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode
import app.quanonex.church.model.localised

class RepeatPinViewImpl : DonkeyBaseActivity(), RepeatPinView {

    override lateinit var delegate: RepeatPinView.Delegate
    override lateinit var dataSource: RepeatPinView.DataSource

    private lateinit var binding: ViewRepeatPinBinding

    /**
     * Each getter asks dataSource on every access, so nothing is cached here and updateUI always
     * shows the current PIN.
     */
    private val pin: String? get() = dataSource.pin()
    private val pinDescriptionType: PinDescriptionType get() = dataSource.pinDescriptionType()
    private val pinMode: PinMode get() = dataSource.pinMode()
    private val pinSize: Int get() = dataSource.pinSize()

    override val snackBarAnchor: View get() = binding.repeatPinNumericKeyboard

    override fun navigateBack() {
        super.finish(PopActivityTransition)
    }

    override fun navigateToPinConfirmationPage(controllerPreparationHandler: (Any) -> Unit) {
        super.startActivity(PinConfirmationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewRepeatPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_navigation_back_arrow)

        binding.repeatPinField.pinSize = pinSize
        // Every text change goes straight to delegate, with no checks in this class.
        binding.repeatPinField.onTextChangedListener = { delegate.onPinChanged(it) }

        binding.repeatPinDescriptionTextView.text = pinDescriptionType.localised(this)
        // The description is shown only in CREATE_PIN mode, and any other mode removes it from the
        // layout with GONE.
        binding.repeatPinDescriptionTextView.visibility = if (pinMode == PinMode.CREATE_PIN) View.VISIBLE else View.GONE

        // Binds the numeric keyboard to the PIN field as its input target.
        binding.repeatPinNumericKeyboard.editText = binding.repeatPinField
        // Runs after layout so the scroll view's real size is known, and only when the content can
        // scroll it sets keys to 60 dp and the image and title top margins to 16 dp.
        doOnLayout {
            if (binding.repeatPinNestedScrollView.canScroll) {
                binding.repeatPinNumericKeyboard.keyHeight = dp(60)
                binding.repeatPinImageView.setMarginTop(dp(16))
                binding.repeatPinTitleTextView.setMarginTop(dp(16))
            }
        }

        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow also goes to delegate, and super still handles the item
        // afterwards.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) = with(binding) {
        // Refills the field from dataSource, and onCreate calls this with animated = false for the
        // first render.
        repeatPinField.setText(pin)
    }

}
