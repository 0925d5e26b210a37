/*
 * Holds the screen's optional inputs, both null by default; the controller saves them as Moshi
 * JSON.
 */
package app.quanonex.church.main.giving.paymentMethods.select

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.main.giving.transaction.LocalTransaction

data class SelectPaymentMethodParameters(
    val transitionType: TransitionType? = null,
    val localTransaction: LocalTransaction? = null
)
