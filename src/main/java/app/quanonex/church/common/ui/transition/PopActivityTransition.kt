/*
 * Singleton object that passes the slide_in_left and then slide_out_right animation resources to
 * BasicActivityTransition.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object PopActivityTransition : BasicActivityTransition(
    R.anim.slide_in_left,
    R.anim.slide_out_right
)
