package app.quanonex.church.model

import app.quanonex.church.common.extension.core.count
import app.quanonex.church.common.extension.core.toFloat
import app.quanonex.church.donkey.DonationAmountExceeded
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class AmountInputValidator {

    // Decimal separator of the default locale
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

    // Used to parse the amount input to a float
    val decimalFormat = DecimalFormat("#$decimalSeparator##")

    // The last accepted amount input
    var currentAmountInput: String = ""
        private set

    fun setCurrentAmount(amountInput: String) {
        currentAmountInput = amountInput
    }

    /**
     * Checks new amount input. Input with two leading zeros, more than one decimal separator,
     * more than two decimals or an amount above the maximum donation amount yields the last
     * accepted input. An amount above the maximum with at most two decimals throws
     * [DonationAmountExceeded]. Input starting with a zero and without a decimal separator
     * gets a decimal separator after the leading zero.
     */
    @Throws(DonationAmountExceeded::class)
    fun validate(amountInput: String): String {

        // Get a few comparables
        val hasLeadingZero = amountInput.startsWith("0")
        val hasLeadingZeroWithNext = hasLeadingZero && amountInput.getOrNull(1) == '0'
        val hasMoreThanOneDecimalSeparator = amountInput.count(decimalSeparator) > 1
        val hasMoreThanTwoDecimals = (amountInput.split(decimalSeparator).getOrNull(1)?.length ?: 0) > 2
        val isHigherThanMaxDonationAmount = amountInput.toFloat(decimalFormat) > 7500f

        // An amount above the maximum donation amount is reported as an error
        if (!hasMoreThanTwoDecimals && isHigherThanMaxDonationAmount) throw DonationAmountExceeded()

        // Send the user back to their last good input if deviations are present
        if (hasLeadingZeroWithNext || hasMoreThanOneDecimalSeparator || hasMoreThanTwoDecimals || isHigherThanMaxDonationAmount)
            return currentAmountInput;

        // Insert the decimal separator after a leading zero
        if (hasLeadingZero && !currentAmountInput.contains(decimalSeparator) && !amountInput.contains(decimalSeparator))
            return (amountInput.getOrNull(1)?.let { amountInput.replace(it, decimalSeparator) + it }
                ?: StringBuilder(amountInput).append(decimalSeparator).toString()).also {
                currentAmountInput = it
            }

        // If all good, store and return the new amount
        return amountInput.also {
            currentAmountInput = it
        }
    }

}
