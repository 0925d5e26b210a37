/*
 * Singleton object that passes the hold_modal_pop and then slide_out_bottom animation resources to
 * BasicActivityTransition.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object ModalPopActivityTransition : BasicActivityTransition(
    R.anim.hold_modal_pop,
    R.anim.slide_out_bottom
)
