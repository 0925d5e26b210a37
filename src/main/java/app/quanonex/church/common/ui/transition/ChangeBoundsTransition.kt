/*
 * Animates changes in view position and size as a sequential transition set with a single
 * ChangeBounds child.
 */
package app.quanonex.church.common.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.TransitionSet

class ChangeBoundsTransition : TransitionSet() {

    init {
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
        addTransition(ChangeBounds())
    }
}
