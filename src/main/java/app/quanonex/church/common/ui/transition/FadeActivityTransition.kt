/*
 * Pairs the fade-in enter animation with the fade-out exit animation.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object FadeActivityTransition : BasicActivityTransition(
    R.anim.fade_in,
    R.anim.fade_out
)
