package app.quanonex.church.common.ui.transition

import androidx.transition.AutoTransition
import androidx.transition.TransitionSet

/**
 * AutoTransition whose child transitions run together instead of one after another.
 */
class ParallelAutoTransition : AutoTransition() {

    init {
        setOrdering(TransitionSet.ORDERING_TOGETHER)
    }
}
