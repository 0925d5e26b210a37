package app.quanonex.church.common

import android.text.Editable
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.TagURLSpan
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.model.Church
import app.quanonex.church.model.applicationId
import app.quanonex.church.model.baseUrl
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name
import app.quanonex.church.user.hasMatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the tagging of users within a message and converts the tags between their markdown form
 * and the text shown in the input field.
 */
public class UserTagHandler(
  internal val userRepository: UserRepository,
  internal val groupRepository: GroupRepository,
  private val church: Church,
  private val coroutineScope: CoroutineScope
) {

  internal val userTagRegex =
    "\\[(@[^\\]]+)\\]\\(https:\\/\\/[^\\)]*service\\.example\\/share\\/com\\.example\\.[^\\)]+\\?userId=[a-z0-9]+\\)".toRegex()

  private var isInitialised: Boolean = false

  /**
   * The markdown message in which tagged users are written as `[@name](url)` linking to the
   * user's `id`.
   */
  public var markdownMessage: String? = null
    private set

  /**
   * The position where the cursor should be placed.
   */
  public var cursorPosition: Int? = null
    private set

  /**
   * The delegate which is notified of the tagging of users.
   */
  public var delegate: Delegate? = null

  /**
   * A null taggingText and a taggingCursorPosition of -1 together mean tagging is not active.
   */
  private var taggingText: String? = null
  private var taggingCursorPosition: Int = -1

  /**
   * Stays empty until loaded; while empty, every user counts as a member.
   */
  internal var groupMemberIds: List<String> = emptyList()

  private var tagUserViewModels: List<TagUserViewModel> = emptyList()

  /**
   * Initialises the tag handler once; later calls have no effect.
   *
   * @param groupId the id of the group whose member ids are loaded
   * @param message the message to initialise the user tag handler with
   */
  public fun initialise(groupId: String?, message: String?) {
    if (isInitialised) return

    // Initialises the markdown message with the message provided
    markdownMessage = message

    // Maps the user view models with the users that are already available
    mapTagUserViewModels()

    // Loads the approved users and the ids of the group members
    loadUsersAndGroupMemberIds(groupId)

    // Set last, so calls after a completed initialise return early.
    isInitialised = true
  }

  public fun getGroupMemberIds(groupId: String?) {
    coroutineScope.launchWithSupervisorScope(
      Dispatchers.IO,
      block = UserTagHandlerGetGroupMemberIdsClosure(groupId, this)
    )
  }

  /**
   * Maps the approved users matching the [taggingText] to [TagUserViewModel]s, sorts them and
   * notifies the delegate.
   */
  public fun mapTagUserViewModels() {
    coroutineScope.launchWithSupervisorScope(Dispatchers.IO) {
      // Reads the field once so that the whole filter uses one value. A null value keeps all
      // approved users.
      val taggingText = taggingText
      val filteredUsers = userRepository.approvedUsers
        .filter { user -> taggingText?.let { user.hasMatch(it, false) } ?: true }

      // An empty id list counts every user as a member.
      val tagUserViewModels = filteredUsers.map {
        TagUserViewModel(
          it,
          groupMemberIds.isEmpty() || groupMemberIds.contains(it.id)
        )
      }

      // Sorts the view models with the chained comparators
      this@UserTagHandler.tagUserViewModels = tagUserViewModels.sortedWith(
        UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByClosure1x2(
          UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByClosure1x1(
            UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedThenByDescendingClosure1x1(
              UserTagHandlerMapTagUserViewModelsInvokeSuspendInlinedCompareByDescendingClosure1x1()
            )
          )
        )
      )

      // This runs in the coroutine launched on Dispatchers.IO, not on the caller's thread.
      delegate?.onTagUserViewModelsChanged(this@UserTagHandler.tagUserViewModels)
    }
  }

  /**
   * Updates the text the [UserTagHandler] is tracking, repairs the user tags in the markdown
   * message and starts, updates or cancels the tagging.
   *
   * When the markdown message became exactly one character shorter and that character lay within
   * a user tag, the whole tag is removed from the markdown message.
   *
   * @param editTextMessage the actual text within the input box
   * @param markdownMessage the text where the tags are still in their markdown format
   * @param cursorStartPosition the position where the cursor starts
   * @param cursorEndPosition the position where the cursor ends
   */
  public fun textChanged(
    editTextMessage: String,
    markdownMessage: String,
    cursorStartPosition: Int,
    cursorEndPosition: Int
  ): String? {
    // A null stored message counts as length 0, so the first change cannot be a one-character
    // deletion.
    val currentTextLength = this.markdownMessage?.length ?: 0

    // The markdown message became exactly one character shorter, for example after a backspace
    val changeIsOnlyLengthOfOne =
      currentTextLength > markdownMessage.length && currentTextLength - markdownMessage.length == 1

    // Only looks for a user tag to delete when one character was removed
    val backSpaced = if (changeIsOnlyLengthOfOne) {
      getUserTagToDeleteIfBackSpaced(
        cursorStartPosition = cursorStartPosition,
        cursorEndPosition = cursorEndPosition
      )
    } else {
      null
    }

    // Only looks for invalid user tags when no single character was removed
    val invalidTags = if (!changeIsOnlyLengthOfOne) getInvalidUserTags(markdownMessage) else emptyList()

    // The latest markdown message
    var updatedText: String? = markdownMessage

    if (backSpaced != null) {
      // Removes the whole user tag from the stored markdown message
      updatedText = this.markdownMessage?.replaceRange(
        backSpaced.matchResult.range,
        ""
      )
    } else if (invalidTags.isNotEmpty()) {
      // Replaces every invalid tag range with its replacement tag
      invalidTags.forEach { tag ->
        updatedText = updatedText?.replaceRange(tag.range, tag.tag)
      }
    }
    this.markdownMessage = updatedText

    // Places the cursor at the start of the removed tag
    if (backSpaced != null) {
      // Group 1 is not optional in userTagRegex, so every match of it has this group.
      val group = backSpaced.matchResult.groups[1] ?: return null
      // group.range.first is the "@" just after "[", so subtracting one more gives the start of
      // the whole tag in edit-text indices.
      cursorPosition =
        group.range.first - backSpaced.messageCollapsedWithLength - 1
    } else {
      cursorPosition = null
    }

    // Gets the character before the insert location if there is any
    val previousChar = editTextMessage.getOrNull(cursorStartPosition - 1)?.toString()
    // And the character before that if there is any
    val previousPreviousChar = editTextMessage.getOrNull(cursorStartPosition - 2)?.toString() ?: ""

    // User starts tagging when an @ was typed after a space, a new line or at the start
    val isTagging = previousChar == "@" && listOf(" ", "\n", "").contains(previousPreviousChar)
    // The user was already tagging and the text is longer than one character
    val alreadyTagging = editTextMessage.length > 1
      && this.taggingText != null

    // A freshly typed "@" takes precedence and restarts tagging even when tagging is already
    // active.
    when {
      isTagging -> startTagging(cursorStartPosition)
      alreadyTagging -> updateOrCancelTagging(editTextMessage, cursorStartPosition)
      else -> cancelTaggingIfNeeded(true)
    }

    // Ensures the `MinimalUser`s available for tagging are being updated when this method is used
    mapTagUserViewModels()

    return updatedText
  }

  /**
   * Stores the index right after the "@"; the empty taggingText marks tagging as active.
   */
  private fun startTagging(cursorStartPosition: Int) {
    taggingCursorPosition = cursorStartPosition
    taggingText = ""

    delegate?.onTaggingStarted()
  }

  private fun updateOrCancelTagging(editTextMessage: String, cursorStartPosition: Int) {
    // This equals editTextMessage.length. The substring covers the text typed after the "@"; for
    // example, tagging position 4 and cursor 6 in "hi @jo" give "jo".
    val lastIndex = (1..editTextMessage.length).last
    // If the tagging position or the cursor lies outside the text, or the cursor is placed before
    // the tagging position, the tagging is canceled
    if (taggingCursorPosition !in 1..lastIndex ||
      cursorStartPosition > lastIndex ||
      cursorStartPosition < 1 ||
      cursorStartPosition < taggingCursorPosition
    ) {
      cancelTaggingIfNeeded(true)
    } else {
      // Updates the text for which the user is tagging to filter the users
      taggingText = editTextMessage.substring(taggingCursorPosition, cursorStartPosition)
    }
  }

  /**
   * Inserts a markdown tag for the [user] at the tagging position and notifies the delegate.
   *
   * @param user the user that has been tagged
   */
  public fun userTagged(user: MinimalUser) {
    // -1 means tagging is not active.
    if (taggingCursorPosition == -1) return

    // Iterates over all tags in the message to place the user tag at the correct index/offset
    userTagRegex
      .findAll(markdownMessage ?: "")
      .forEach { matchResult ->
        val range = matchResult.range
        val messageFull = matchResult.value
        val group = matchResult.groups[1] ?: return
        val messageCollapsed = group.value

        // Length difference between the markdown tag and its collapsed text
        val offsetCount = messageFull.length - messageCollapsed.length

        // If the tagging position lies after this tag it is shifted into the markdown message
        if (taggingCursorPosition > range.first) {
          // taggingCursorPosition is in edit-text indices; each tag before it expands in markdown,
          // so its extra length is added. Matches come in order, so the comparison uses the
          // position already shifted by the earlier tags.
          taggingCursorPosition += offsetCount
        }
      }

    // Creates the new tag text with [@name](url)
    val tag = "@${user.name}"
    val tagUrl = "${church.baseUrl}/share/${church.applicationId}?userId=${user.id}"
    // Inserts the tag and replaces any character typed while tagging was occurring
    var insertStartIndex = taggingCursorPosition - 1
    val cursorPosition = insertStartIndex + tag.length
    markdownMessage = markdownMessage?.replaceRange(
      insertStartIndex,
      insertStartIndex + (taggingText?.length ?: 0) + 1,
      "[${tag}](${tagUrl}) "
    )

    delegate?.onUserTagged(
      markdownMessage,
      cursorPosition,
      user.takeIf {
        // A user is passed only when member ids are loaded and do not contain the user.
        groupMemberIds.isNotEmpty() && !groupMemberIds.contains(user.id)
      }
    )

    // A finished tag resets the tagging state without reporting a cancellation.
    cancelTaggingIfNeeded(false)
  }

  private fun loadUsersAndGroupMemberIds(
    groupId: String?
  ) {
    coroutineScope.launchWithSupervisorScope(Dispatchers.IO) {
      // Loads the approved users and stops when that fails
      try {
        // If loading the approved users fails, the member ids are never requested.
        userRepository.getApprovedUsers()
      } catch (e: Exception) {
        return@launchWithSupervisorScope
      }
      // Loads the ids of the members of the group
      try {
        // Member ids are requested only after the approved users have loaded.
        getGroupMemberIds(groupId)
      } catch (e: Exception) { }
    }
  }

  /**
   * Cancels the tagging process if the user is still tagging.
   *
   * @param notifyDelegate whether the delegate is notified of the cancellation
   */
  private fun cancelTaggingIfNeeded(notifyDelegate: Boolean) {
    // If the tagging hasn't been cancelled elsewhere yet then it will be now
    if (taggingCursorPosition != -1 || taggingText != null) {
      taggingCursorPosition = -1
      taggingText = null

      if (notifyDelegate) delegate?.onTaggingCanceled()
    }
  }

  private fun getInvalidUserTags(markdownMessage: String): List<ReplaceTag> {
    // Without loaded approved users no replacement tag can be built, so nothing is replaced.
    if (userRepository.approvedUsers.isEmpty()) return emptyList()

    // Maps the markdown user links in the message to the tags that have to be replaced
    val offset = AtomicReference<Int?>(0)
    // Unlike userTagRegex, group 1 here may be any text, even empty, so links whose visible text
    // was edited are also found.
    return "\\[([^\\]]*)\\]\\(https:\\/\\/[^\\)]*service\\.example\\/share\\/com\\.example\\.[^\\)]+\\?userId=[a-z0-9]+\\)"
      .toRegex()
      .findAll(markdownMessage)
      .mapNotNull(UserTagHandlerGetInvalidUserTagsClosure(offset, this))
      .toList()
  }

  private fun getUserTagToDeleteIfBackSpaced(
    cursorStartPosition: Int,
    cursorEndPosition: Int
  ): DeleteTag? {
    var messageCollapsedWithLength = 0

    return userTagRegex.findAll(this.markdownMessage ?: "").firstOrNull {
      val group = it.groups[1] ?: return@firstOrNull false
      // Maps the "@name" group from markdown indices to edit-text indices by subtracting the extra
      // length of the tags before it. For example, one earlier 40-character tag collapsed to
      // "@ann" (4) shifts this range back by 36.
      val range = (group.range.first - messageCollapsedWithLength) until (group.range.last - messageCollapsedWithLength)
      val isInValidTag = (cursorStartPosition <= range.last && range.first <= cursorStartPosition) ||
        (cursorEndPosition <= range.last && range.first <= cursorEndPosition)
      // Length difference between the markdown tag and its collapsed text
      val messageCollapsedDiffCount = it.value.length - group.value.length

      // If not in valid tag increase offset for later
      if (!isInValidTag) {
        // Only tags before the match add to the offset, because firstOrNull stops at the first
        // hit. DeleteTag therefore carries the collapse length of the preceding tags only.
        messageCollapsedWithLength += messageCollapsedDiffCount
      }

      // When in valid tag return as found
      isInValidTag
    }?.let { DeleteTag(it, messageCollapsedWithLength) }
  }

  public data class ReplaceTag(val range: IntRange, val tag: String)

  public data class DeleteTag(
    val matchResult: MatchResult,
    val messageCollapsedWithLength: Int
  )

  /**
   * The result of manually inserting an `@`: the [text] with the inserted `@` and the
   * [cursorPosition] at which the cursor has to be placed.
   */
  public data class InsertAtTagResult(
    val text: String,
    val cursorPosition: Int
  )

  /**
   * This interface declares the methods a delegate of the tag handler has to implement.
   */
  public interface Delegate {
    /**
     * Notifies the delegate that the tagging process has started.
     */
    public fun onTaggingStarted()

    /**
     * Notifies the delegate that the tagging process has been canceled.
     */
    public fun onTaggingCanceled()

    /**
     * Notifies the delegate of the users which can be tagged.
     *
     * @param viewModels the users which can be tagged
     */
    public fun onTagUserViewModelsChanged(viewModels: List<TagUserViewModel>)

    /**
     * The updated markdown message along with the [endIndex] at the end of the inserted tag.
     */
    public fun onUserTagged(
      message: String?,
      endIndex: Int,
      notAMemberUser: MinimalUser?
    )

    /**
     * Notifies the delegate of the tagged users that are not a member of the group.
     */
    public fun onTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>)
  }

  public companion object {

    /**
     * Inserts a `@` character into the provided [text] at the [cursorStartPosition], taking the
     * markdown user tags within the [text] into account.
     *
     * @return the [InsertAtTagResult] containing the markdown text with inserted `@` and the
     * location at which the cursor should be placed
     */
    public fun insertAtTag(
      text: String,
      cursorStartPosition: Int,
      cursorEndPosition: Int
    ): InsertAtTagResult {
      var cursorPosition = cursorStartPosition
      var cursorEndPosition = cursorEndPosition

      "\\[(@[^\\]]+)\\]\\(https:\\/\\/[^\\)]*service\\.example\\/share\\/com\\.example\\.[^\\)]+\\?userId=[a-z0-9]+\\)"
        .toRegex()
        .findAll(text)
        .forEach { matchResult ->
          // Determines the full message length
          val messageFull = matchResult.value
          val group = matchResult.groups[1] ?: return@forEach
          val messageCollapsed = group.value
          // Length difference between the markdown tag and its collapsed text
          val offsetCount = messageFull.length - messageCollapsed.length

          // Converts the edit-text selection to markdown indices. When a tag lies between the
          // selection start and end, only the end shifts.
          if (cursorPosition > matchResult.range.first) {
            cursorPosition += offsetCount
            cursorEndPosition += offsetCount
          } else if (cursorEndPosition > matchResult.range.first) {
            cursorEndPosition += offsetCount
          }
        }

      val replaceRangeStartIndex = cursorPosition
      // max keeps the range valid when the end lies before the start, which would otherwise make
      // replaceRange throw; the text is then inserted rather than replaced.
      val replaceRangeEndIndex = max(cursorPosition, cursorEndPosition)
      // Determines the message which is added to this message based on the cursor position
      val manualTagMessage = when {
        // The previous character exists
        cursorPosition > 0 -> {
          // Checks if the previous character is not a space, and if so it inserts ' @'
          // instead of '@' only
          val previousCharacterNotAtSpace = text[cursorPosition - 1] != ' '
          // A space is added before the "@" unless one already precedes it, so the "@" starts a
          // word. A preceding newline still gets " @".
          if (previousCharacterNotAtSpace) " @" else "@"
        }
        // The user is at the cursor position '0', so put an '@' right away
        else -> "@"
      }
      // Creates the final text of the message with the manually-inserted @ sign
      val markdownMessageWithAt =
        text.replaceRange(replaceRangeStartIndex, replaceRangeEndIndex, manualTagMessage)
      // Number of characters inserted before the cursor
      val addedCharCountWhenTaggingFromTheEnd = if (cursorPosition > 0 && text[cursorPosition - 1] != ' ') 2 else 1
      // Sets where the cursor should go
      val newCursorPosition =
        cursorStartPosition + addedCharCountWhenTaggingFromTheEnd

      // The cursor uses the unshifted cursorStartPosition, so it is in edit-text indices. For
      // example, cursor 5 after "hello" gets " @" and moves to 7.
      return InsertAtTagResult(markdownMessageWithAt, newCursorPosition)
    }

    /**
     * Converts the provided [Editable] into a `markdown` text taking the [TagURLSpan]s into account.
     *
     * @param text the text whose spans are converted into markdown
     * @param message the message in which the spans are replaced by markdown
     */
    public fun toMarkdown(text: Editable?, message: String): String {
      var message = message
      val tagUrlSpans =
        text?.getSpans(0, text.length, TagURLSpan::class.java)

      // Sorting is skipped for zero or one span, since order only matters for accumulating
      // offsets.
      if ((tagUrlSpans?.size ?: 0) > 1) {
        // Sorts the spans with the comparator built from the editable
        tagUrlSpans?.sortWith(UserTagHandlerCompanionToMarkdownInlinedSortByClosure(text))
      }

      // The sum of the lengths added by the earlier spans. The spans must be processed in text
      // order, because each one shifts the markdown indices of the later ones.
      var tagMessageOffset = 0

      // Converts the message into a `markdown` text where spans are replaced by markdown
      text?.also { editable ->
        tagUrlSpans?.forEach { span ->
          // Determines the start index and end index of the span within the `Editable`
          val start = editable.getSpanStart(span)
          // Span positions are edit-text indices and are shifted by tagMessageOffset into the
          // message. For example, "@ann" at 0..4 with a 20-character url becomes 26 characters, so
          // a span at 10 is replaced at 32.
          val end = editable.getSpanEnd(span)

          // The text covered by the span
          val spanText = editable.subSequence(start, end)
          // Creates the embedded `markdown` text
          val markdownTag = "[${spanText}](${span.url})"
          // Length difference between the markdown text and the span text
          val addedTagMessageOffset = markdownTag.length - spanText.length

          // Replaces the span text with the markdown text, shifted by the earlier insertions
          message = message.replaceRange(
            start + tagMessageOffset,
            end + tagMessageOffset,
            markdownTag
          )

          tagMessageOffset += addedTagMessageOffset
        }
      }

      return message
    }
  }
}
