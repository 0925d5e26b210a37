/*
 * Singleton object that passes the slide_in_bottom and then hold_modal_push animation resources to
 * BasicActivityTransition.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object ModalPushActivityTransition : BasicActivityTransition(
    R.anim.slide_in_bottom,
    R.anim.hold_modal_push
)
