/*
 * Assigns the captured fundraiser to the direct debit amount controller that is handed in as its
 * argument.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountController
import app.quanonex.church.model.Fundraiser

internal class GivingControllerDonateButtonClickedClosure(
    private val selectedFundraiser: Fundraiser,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        // Update directDebitAmountController's fundraiser.
        val controller = arg as EnterDirectDebitAmountController
        // The cast above throws ClassCastException for any other argument type.
        controller.fundraiser = selectedFundraiser
    }
}
