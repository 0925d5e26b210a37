/*
 * Maps each user-tag regex match to a ReplaceTag when no approved user both has the tag's first
 * name and has an id contained in the match, so the tag can be collapsed to its first-name text.
 * The shared AtomicReference accumulates the characters that earlier collapses removed, which
 * shifts later matches into the edited message's coordinates. Matches must therefore be fed in
 * left-to-right order.
 */
package app.quanonex.church.common

import app.quanonex.church.common.extension.core.contains
import app.quanonex.church.user.name
import java.util.concurrent.atomic.AtomicReference

internal class UserTagHandlerGetInvalidUserTagsClosure(private val messageCollapsedWithLength: AtomicReference<Int?>, private val handler: UserTagHandler) : (MatchResult) -> UserTagHandler.ReplaceTag? {

    override fun invoke(matchResult: MatchResult): UserTagHandler.ReplaceTag? {
        // Shift the match by the length already removed from earlier collapsed tags
        val startIndexOffset = messageCollapsedWithLength.get() ?: 0
        val startIndex = matchResult.range.first - startIndexOffset
        val endIndex = matchResult.range.last - startIndexOffset
        val rangeInMessage: IntRange = IntRange(startIndex, endIndex)
        val matchValue = matchResult.value
        // Matches without a first capture group are left untouched.
        val firstNameAndVersion = matchResult.groups[1]?.value ?: return null
        val firstName = firstNameAndVersion.replace("@", "")
        val shouldReplace =
            handler.userRepository.approvedUsers.find { user -> user.name == firstName && matchValue.contains(user.id) } == null

        return if (shouldReplace) {
            // For example, a 20-character match whose group is "@Ann" (4 characters) adds 16 to
            // the offset.
            messageCollapsedWithLength.set((messageCollapsedWithLength.get() ?: 0) + matchResult.value.length - firstNameAndVersion.length)
            UserTagHandler.ReplaceTag(range = rangeInMessage, tag = firstNameAndVersion)
        } else null
    }
}
