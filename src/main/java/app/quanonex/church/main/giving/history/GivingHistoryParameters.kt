/*
 * Carries a single TransitionType as an immutable value with generated equality.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.common.ui.transition.TransitionType

data class GivingHistoryParameters(
    val transitionType: TransitionType
)
