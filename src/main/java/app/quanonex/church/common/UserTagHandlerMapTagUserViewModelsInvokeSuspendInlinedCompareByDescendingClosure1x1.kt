/*
 * Puts group members ahead of non-members by comparing isGroupMember in reverse, since true ranks
 * above false.
 */
package app.quanonex.church.common

import app.quanonex.church.common.ui.tagusers.TagUserViewModel

class UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedCompareByDescendingClosure1x1 : Comparator<TagUserViewModel> {

    override fun compare(a: TagUserViewModel, b: TagUserViewModel) =
        compareValues(b.isGroupMember, a.isGroupMember)
}
