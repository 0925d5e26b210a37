/*
 * Holds the enter and exit animation resource ids used when switching activities.
 */
package app.quanonex.church.common.ui.transition

open class BasicActivityTransition(
    val enterAnimationRes: Int,
    val exitAnimationRes: Int
)
