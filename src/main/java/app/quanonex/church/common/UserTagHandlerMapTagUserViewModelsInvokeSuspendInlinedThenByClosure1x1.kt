/*
 * Adds a tie-breaker to a wrapped comparator: when that comparator returns 0, users are compared
 * by lowercased wordOfLastNameToSortOn, so "smith" and "Smith" compare equal.
 */
package app.quanonex.church.common

import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.user.wordOfLastNameToSortOn

class UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByClosure1x1(private val thenBy: Comparator<TagUserViewModel>) : Comparator<TagUserViewModel> {

    override fun compare(a: TagUserViewModel, b: TagUserViewModel): Int {
        var result: Int = thenBy.compare(a, b)
        if (result == 0) {
            result =
                compareValues(a.user.wordOfLastNameToSortOn.lowercase(), b.user.wordOfLastNameToSortOn.lowercase())
        }
        return result
    }
}
