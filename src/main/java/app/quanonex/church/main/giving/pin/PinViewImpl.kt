/*
 * Android activity that renders the PIN screen without holding state of its own: every property
 * reads through dataSource, and toolbar, forgot-PIN and pin field events go to delegate. onCreate
 * builds the layout once for the current mode, and updateUI then copies the controller's current
 * PIN into the field. Closing picks its transition from the modal flag and the mode, and forward
 * navigation passes the preparation handler on so the next page's controller is set up.
 */
package app.quanonex.church.main.giving.pin

import android.content.Intent
import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode
import app.quanonex.church.model.localised

class PinViewImpl : DonkeyBaseActivity(), PinView {

    private lateinit var binding: ViewPinBinding

    /**
     * Both are set in PinController's init; reading them before that throws.
     */
    override lateinit var dataSource: PinView.DataSource
    override lateinit var delegate: PinView.Delegate

    /**
     * These getters ask dataSource on every read, so they always show the controller's current
     * values.
     */
    private val pin: String?
        get() = dataSource.pin()

    private val pinDescriptionType: PinDescriptionType
        get() = dataSource.pinDescriptionType()

    private val pinMode: PinMode
        get() = dataSource.pinMode()

    private val pinSize: Int
        get() = dataSource.pinSize()

    private val isModal: Boolean
        get() = dataSource.isModal()

    /**
     * Snackbars are anchored to the numeric keyboard.
     */
    override val snackBarAnchor: View
        get() = binding.pinNumericKeyboard

    override fun navigateBack() {
        // The modal flag wins even in AUTHORIZE mode; a non-modal AUTHORIZE closes with no
        // transition, and every other case uses the pop transition.
        finish(when {
            isModal -> ModalPopActivityTransition
            pinMode == PinMode.AUTHORIZE -> null
            else -> PopActivityTransition
        })
    }

    override fun navigateToForgotPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(ForgotPinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToMainPage() {
        // The two flags clear the task, so the main page starts as the only activity in it.
        startActivity(MainViewImpl::class, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, ModalPopActivityTransition)
    }

    override fun navigateToRepeatPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(RepeatPinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Close icon when modal, back arrow otherwise.
        initialiseToolbar(if (isModal) R.drawable.ic_close_24dp else R.drawable.ic_back_24dp)

        // Used as a value with no else, so these three branches cover every PinMode.
        val pinTitle = when (pinMode) {
            PinMode.CREATE_PIN -> getString(R.string.pin_input_title_set)
            PinMode.CHANGE_PIN -> getString(R.string.pin_input_title_change)
            PinMode.AUTHORIZE -> getString(R.string.pin_input_title_authorize)
        }

        binding.pinTitleTextView.text = pinTitle
        binding.pinDescriptionTextView.text = pinDescriptionType.localised(this)
        // The description shows only when creating, and the forgot-PIN link only when authorizing.
        binding.pinDescriptionTextView.visibility = if (pinMode == PinMode.CREATE_PIN) View.VISIBLE else View.GONE
        binding.forgotPinTextView.visibility = if (pinMode == PinMode.AUTHORIZE) View.VISIBLE else View.GONE
        binding.forgotPinTextView.setOnClickListener { delegate.onForgotPinButtonClicked() }
        binding.pinField.pinSize = pinSize
        // Each text change goes to the controller, which acts once the length reaches pinSize.
        binding.pinField.onTextChangedListener = { delegate.onPinChanged(it) }
        // Keyboard presses are typed into the pin field.
        binding.pinNumericKeyboard.editText = binding.pinField

        // Shrink the keyboard and spacing when the content doesn't fit on screen
        doOnLayout {
            // Only when the content overflows after layout: keys become 60 dp and both margins 16
            // dp; nothing here restores larger sizes later.
            if (binding.pinNestedScrollView.canScroll) {
                binding.pinNumericKeyboard.keyHeight = dp(60)
                binding.pinImageView.setMarginTop(dp(16))
                binding.pinTitleTextView.setMarginTop(dp(16))
            }
        }

        // Fills the field with the current PIN without animation.
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same back path as the controller's back button,
            // and the superclass still handles the item.
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // After a resume or a wrong PIN the controller holds null here.
        binding.pinField.setText(pin)
    }
}
