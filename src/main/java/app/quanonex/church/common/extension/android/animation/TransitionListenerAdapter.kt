/*
 * No-op adapter for Transition.TransitionListener. Subclasses override only the events they
 * handle, as TransitionUtil does for the end event.
 */
package app.quanonex.church.common.extension.android.animation

import androidx.transition.Transition

abstract class TransitionListenerAdapter : Transition.TransitionListener {

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionEnd(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit

    override fun onTransitionStart(transition: Transition) = Unit
}
