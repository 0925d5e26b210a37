/*
 * Singleton object that passes the slide_in_right and then slide_out_left animation resources to
 * BasicActivityTransition.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object PushActivityTransition : BasicActivityTransition(
    R.anim.slide_in_right,
    R.anim.slide_out_left
)
