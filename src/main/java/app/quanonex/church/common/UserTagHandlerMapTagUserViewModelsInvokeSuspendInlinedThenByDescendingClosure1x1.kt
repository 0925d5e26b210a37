/*
 * Adds a descending tie-breaker on whether isInAlphabet holds for the lowercased first character
 * of wordOfLastNameToSortOn. On a tie, true comes before false. An empty word gives null, which
 * compareValues ranks below false, so those users sort last.
 */
package app.quanonex.church.common

import app.quanonex.church.common.extension.core.isInAlphabet
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.user.wordOfLastNameToSortOn

class UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByDescendingClosure1x1(private val thenByDescending: Comparator<TagUserViewModel>) : Comparator<TagUserViewModel> {

    override fun compare(a: TagUserViewModel, b: TagUserViewModel): Int {
        var result: Int = thenByDescending.compare(a, b)
        if (result == 0) {
            result = compareValues(
                b.user.wordOfLastNameToSortOn.firstOrNull()?.lowercaseChar()?.isInAlphabet(),
                a.user.wordOfLastNameToSortOn.firstOrNull()?.lowercaseChar()?.isInAlphabet()
            )
        }
        return result
    }
}
