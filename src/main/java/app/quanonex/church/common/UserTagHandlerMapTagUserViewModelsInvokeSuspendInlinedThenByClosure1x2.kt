/*
 * Adds a first-name tie-breaker to a wrapped comparator: only when that comparator returns 0 are
 * users ordered by lowercased firstName, ascending.
 */
package app.quanonex.church.common

import app.quanonex.church.common.ui.tagusers.TagUserViewModel

class UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByClosure1x2(private val thenBy: Comparator<TagUserViewModel>) : Comparator<TagUserViewModel> {

    override fun compare(a: TagUserViewModel, b: TagUserViewModel): Int {
        var result: Int = thenBy.compare(a, b)
        if (result == 0) {
            result =
                compareValues(a.user.firstName.lowercase(), b.user.firstName.lowercase())
        }
        return result
    }
}
