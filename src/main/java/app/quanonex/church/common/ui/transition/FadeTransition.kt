/*
 * Fades disappearing views out first, then fades appearing views in, because the set plays its
 * children in order.
 */
package app.quanonex.church.common.ui.transition

import androidx.transition.Fade
import androidx.transition.TransitionSet

class FadeTransition : TransitionSet() {

    init {
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        addTransition(Fade(Fade.OUT))
            .addTransition(Fade(Fade.IN))
    }
}
