/*
 * Names the screen transition styles and maps each one to a toolbar navigation icon, to its
 * opposite direction, and to an enter and exit animation pair for activities.
 */
package app.quanonex.church.common.ui.transition

import androidx.annotation.DrawableRes
import app.quanonex.church.R

enum class TransitionType {
    FADE, MODAL_POP, MODAL_PUSH, POP, PUSH, NONE
}

@DrawableRes
fun TransitionType.navigationIcon(): Int = when (this) {
    TransitionType.MODAL_POP -> R.drawable.ic_close
    TransitionType.MODAL_PUSH -> R.drawable.ic_close
    else -> R.drawable.ic_arrow_back
}

/**
 * FADE and NONE are their own reverse, and a null receiver gives POP.
 */
fun TransitionType?.reversed(): TransitionType = when (this) {
    TransitionType.FADE -> TransitionType.FADE
    TransitionType.MODAL_POP -> TransitionType.MODAL_PUSH
    TransitionType.MODAL_PUSH -> TransitionType.MODAL_POP
    TransitionType.POP -> TransitionType.PUSH
    TransitionType.PUSH -> TransitionType.POP
    TransitionType.NONE -> TransitionType.NONE
    null -> TransitionType.POP
}

/**
 * Each style maps to one shared singleton object.
 */
fun TransitionType.toTransaction(): BasicActivityTransition = when (this) {
    TransitionType.FADE -> FadeActivityTransition
    TransitionType.MODAL_POP -> ModalPopActivityTransition
    TransitionType.MODAL_PUSH -> ModalPushActivityTransition
    TransitionType.POP -> PopActivityTransition
    TransitionType.PUSH -> PushActivityTransition
    TransitionType.NONE -> NoActivityTransition
}
