/*
 * Binds one charity row and lets the user change its donation amount in half-unit steps, by
 * tapping or holding the increase and decrease buttons. updateWith stores the row model, shows its
 * name and amount, and wires the tap listeners. A hold starts a main-thread runnable that repeats
 * with a shrinking delay until the button is released. The holder keeps the amount itself and
 * reports it through onCharityAmountUpdated after each tap and once when a hold ends.
 */
package app.quanonex.church.main.giving.charity.list

import android.os.Handler
import android.os.Looper
import android.view.View
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCharityBinding
import com.google.android.material.textview.MaterialTextView
import kotlin.math.max

class CharityRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    companion object {
        /**
         * Amount added or removed per step; 0.5 converts to Double exactly.
         */
        private const val AMOUNT_STEP = 0.50f
    }

    //region Fields

    var onCharityAmountClicked: ((CharityViewModel) -> Unit)? = null
    var onCharityAmountUpdated: ((CharityViewModel, Double) -> Unit)? = null
    var onCharityClicked: ((CharityViewModel) -> Unit)? = null

    private val binding = RowCharityBinding.bind(itemView)
    private var charityViewModel: CharityViewModel? = null
    private var amount: Double = 0.0

    /**
     * Repeat delay in milliseconds. speed is the current delay: it drops during a hold and returns
     * to initialSpeed on release.
     */
    private val initialSpeed: Long = 300
    private var speed = initialSpeed
    private val increaseAmountHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var increaseAmountRunnable: Runnable
    private val decreaseAmountHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var decreaseAmountRunnable: Runnable

    //endregion

    //region Getters

    val charityRowTitleTextView: MaterialTextView
        get() = binding.charityRowTitleTextView

    private val canDecreaseAmount: Boolean
        get() = amount > 0

    /**
     * Allows a step only up to 7499.50, so the highest reachable amount is 7499.50 + 0.50 =
     * 7500.00.
     */
    private val canIncreaseAmount: Boolean
        get() = amount <= 7499.50

    //endregion

    //region Initializers

    init {
        // Taps and long presses on the inner container are forwarded to itemView, so listeners set
        // on the row itself fire.
        binding.charityRowContainer.setOnClickListener {
            itemView.callOnClick()
        }
        binding.charityRowContainer.setOnLongClickListener {
            itemView.performLongClick()
        }

        increaseAmountRunnable = Runnable {
            // The runnable re-checks the pressed state on each tick. Once the button is released
            // it stops rescheduling, resets the delay and reports the final amount.
            if (!binding.increaseAmountButton.isPressed) {
                resetSpeedAndNotifyAmountUpdated()
                return@Runnable
            }

            increaseAmount(isLongPress = true)
            increaseAmountHandler.postDelayed(increaseAmountRunnable, speed)
        }
        binding.increaseAmountButton.setOnLongClickListener {
            // Starts the repeat loop at once. The Boolean from postDelayed is returned, so a
            // successful post consumes the long click.
            increaseAmountHandler.postDelayed(increaseAmountRunnable, 0)
        }

        decreaseAmountRunnable = Runnable {
            if (!binding.decreaseAmountButton.isPressed) {
                resetSpeedAndNotifyAmountUpdated()
                return@Runnable
            }

            decreaseAmount(isLongPress = true)
            decreaseAmountHandler.postDelayed(decreaseAmountRunnable, speed)
        }
        binding.decreaseAmountButton.setOnLongClickListener {
            decreaseAmountHandler.postDelayed(decreaseAmountRunnable, 0)
        }

        binding.donationAmountTextView.setOnClickListener {
            onCharityAmountClicked()
        }
        binding.donationAmountTextView.setOnLongClickListener {
            itemView.performLongClick()
        }
    }

    //endregion

    //region Private functions

    // A long press shortens the repeat delay on every step
    private fun decreaseAmount(isLongPress: Boolean) {
        // The delay never drops below 50 ms: starting from 300, the hold ticks wait 250, 200, 150,
        // 100 and then 50 each time.
        if (isLongPress && speed > 50) {
            speed -= 50
        }
        if (canDecreaseAmount) {
            setAmount(this.amount - AMOUNT_STEP)
        }
    }

    private fun increaseAmount(isLongPress: Boolean) {
        if (isLongPress && speed > 50) {
            speed -= 50
        }
        if (canIncreaseAmount) {
            setAmount(this.amount + AMOUNT_STEP)
        }
    }

    private fun onAmountUpdated() {
        // Does nothing until updateWith has bound a model.
        val charityViewModel = charityViewModel ?: return
        onCharityAmountUpdated?.invoke(charityViewModel, this.amount)
    }

    private fun onCharityAmountClicked() {
        val charityViewModel = charityViewModel ?: return
        onCharityAmountClicked?.invoke(charityViewModel)
    }

    private fun resetSpeedAndNotifyAmountUpdated() {
        speed = initialSpeed
        onAmountUpdated()
    }

    private fun setAmount(amount: Double) {
        // Clamps at zero, so 0.30 minus a step becomes 0.00 rather than -0.20. updateUI also
        // refreshes the enabled state of both buttons.
        this.amount = max(0.0, amount)
        updateUI(this.amount)
    }

    private fun updateUI(newAmount: Double) {
        binding.decreaseAmountButton.isEnabled = canDecreaseAmount
        binding.increaseAmountButton.isEnabled = canIncreaseAmount

        binding.donationAmountTextView.text = newAmount.formatAsCurrency()
    }

    //endregion

    //region Public functions

    fun updateWith(charityViewModel: CharityViewModel) {
        val charity = charityViewModel.charity
        this.charityViewModel = charityViewModel
        setAmount(charityViewModel.amount)

        binding.charityRowTitleTextView.text = charity.getName(resources)

        // Tap listeners are reassigned on every bind. A single tap reports its change immediately,
        // unlike a hold.
        binding.decreaseAmountButton.setOnClickListener {
            decreaseAmount(isLongPress = false)
            onAmountUpdated()
        }
        binding.increaseAmountButton.setOnClickListener {
            increaseAmount(isLongPress = false)
            onAmountUpdated()
        }
    }

    //endregion
}
