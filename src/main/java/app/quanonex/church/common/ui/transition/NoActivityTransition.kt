/*
 * Uses zero for both animation resource ids, so no animation resource is given.
 */
package app.quanonex.church.common.ui.transition

object NoActivityTransition : BasicActivityTransition(
    0,
    0
)
