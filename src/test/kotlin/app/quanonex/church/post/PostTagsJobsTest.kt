/*
 * Drives the app's post screens in Robolectric against the shared StandInBackend. Each test seeds
 * the backend under its lock, signs a member in and launches an activity. It then acts through
 * real views and touch events and waits until the backend or the views show the result. Setup
 * makes three approved accounts and one post in the home group. Two of the accounts share a
 * surname built from the run's clock, so typing part of that surname after @ should list just
 * those two. File-level helpers type key by key at the cursor, pick a member from the tag list,
 * and replay a long press that slides onto a like kind.
 */
package app.quanonex.church.post

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.Jobs.launch
import app.quanonex.church.R
import app.quanonex.church.common.ui.android.HighlightSpan
import app.quanonex.church.common.ui.android.TagURLSpan
import app.quanonex.church.common.ui.tagusers.TagUserSelectorView
import app.quanonex.church.click
import app.quanonex.church.idle
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.menu
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.smallDrawable
import app.quanonex.church.next
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.post.likerssheet.PostLikesSheet
import app.quanonex.church.rowShowing
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.share.ShareViewImpl
import app.quanonex.church.shows
import app.quanonex.church.text
import app.quanonex.church.texts
import app.quanonex.church.user.detail.UserDetailViewImpl
import app.quanonex.church.view
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.Account
import app.quanonex.standin.Comment
import app.quanonex.standin.Post as StandInPost
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.approve
import app.quanonex.standin.comments
import app.quanonex.standin.createGroup
import app.quanonex.standin.homeGroup
import app.quanonex.standin.newId
import app.quanonex.standin.notifications
import app.quanonex.standin.notify
import app.quanonex.standin.now
import app.quanonex.standin.posts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Issue 12, tags, likes, read marks and search highlights: a writer and a third member (the two share a last
 * name made for this run, so that only they answer the tag typed) and a reader, with a post of the writer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PostTagsJobsTest {

    /**
     * The clock value goes into names, e-mails and texts, so rows left in the shared backend by
     * other tests never match what a test waits for.
     */
    private val run = System.nanoTime()
    /**
     * Each of the last seven digits becomes a letter counted from 'a'. For example, digits 1234567
     * give "Molenbcdefgh", a surname no other run produces.
     */
    private val family = "Molen" + run.toString().takeLast(7).map { 'a' + (it - '0') }.joinToString("")
    private lateinit var writer: Account
    private lateinit var third: Account
    private lateinit var reader: Account
    private lateinit var first: StandInPost

    @Before
    fun startBackendWithAPost() {
        StandInBackend.ensureStarted()
        // Accounts are approved right away so they can sign in and be tagged without a
        // confirmation step.
        writer = account("writer$run@example.org", "Anna", family).apply { approve(this, null) }
        third = account("third$run@example.org", "Chris", family).apply { approve(this, null) }
        reader = account("reader$run@example.org", "Bram", "Lezer").apply { approve(this, null) }
        // The posts map is shared with the backend's request handling, so writes happen under its
        // lock.
        synchronized(StandInBackend.lock) {
            first = StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Pentecost service $run" }
            posts[first.id] = first
        }
    }

    /** The tag the app writes into a message for [account]. */
    private fun tagOf(account: Account) = "[@${account.firstName} ${account.lastName}](https://service.example/share/com.example.churchapp?userId=${account.id})"

    @Test
    fun tagAMemberInAPostWhoseNameOpensHisDetail() {
        val (main, editor) = openPostEditor(reader)
        // The first eight characters of the surname ("Molen" plus three letters) match both the
        // writer and the third member, but not the reader "Lezer".
        editor.typeAtCursor(R.id.message_text_field, "Thanks @${family.take(8)}")
        editor.pickTaggedMember("Chris $family", "Anna $family")
        // The assert below shows that picking replaces the partial name with the full name
        // followed by a space, so this text needs no leading space.
        editor.typeAtCursor(R.id.message_text_field, "for the flowers")
        val field = editor.findViewById<EditText>(R.id.message_text_field)
        assertEquals("Thanks @Chris $family for the flowers", field.text.toString())
        // Exactly one tag span must cover the picked name; plain typed text gets none.
        assertEquals(1, field.text.getSpans(0, field.length(), TagURLSpan::class.java).size)

        editor.menu(R.id.action_finish)
        // The backend gets the post asynchronously, so the test polls until a post by the reader
        // exists.
        main.waitUntil { posts.values.any { it.creatorId == reader.id } }
        val written = posts.values.first { it.creatorId == reader.id }
        // The stored message carries the tag as a markdown-style link to the member, not the
        // display text shown in the field.
        assertEquals("Thanks ${tagOf(third)} for the flowers", written.message)

        // The row shows the name as a link to the member, which the share page opens as his detail
        main.waitUntil { main.views().any { it.id == R.id.row_post_messageTextView && it.isShown && (it as TextView).text.toString() == "Thanks @Chris $family for the flowers" } }
        val message = main.views().first { it.id == R.id.row_post_messageTextView && it.isShown && (it as TextView).text.toString().startsWith("Thanks @Chris") } as TextView
        val link = (message.text as Spanned).getSpans(0, message.text.length, URLSpan::class.java).single()
        // The link's span must cover exactly "@Chris <surname>", and nothing of the words around
        // it.
        assertEquals("@Chris $family", message.text.subSequence((message.text as Spanned).getSpanStart(link), (message.text as Spanned).getSpanEnd(link)).toString())
        link.onClick(message)
        main.idle()
        // Clicking a URLSpan starts an activity; Robolectric records the intent instead of running
        // it.
        val intent = shadowOf(main).nextStartedActivity
        // The share URL must resolve to the app's own share screen, which proves the link stays
        // inside the app.
        assertEquals(ShareViewImpl::class.java.name, main.packageManager.resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)
        // The recorded intent is launched by hand, since Robolectric does not start it.
        val share = launch(ShareViewImpl::class.java, intent)
        val detail = share.next(UserDetailViewImpl::class.java)
        detail.waitUntil { detail.text(R.id.userDetailToolbarTitleTextView) == "Chris $family" }
    }

    @Test
    fun tagAMemberInAComment() {
        signIn(reader)
        // The detail screen is opened straight from a JSON argument naming the group and the post.
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        // Waiting for the loaded post keeps the typing below from running before the comment field
        // is ready.
        detail.waitUntil { detail.dataSource.post()?.id == first.id }
        detail.typeAtCursor(R.id.comment_edit_text, "Well said @${family.take(8)}")
        detail.pickTaggedMember("Anna $family", "Chris $family")
        detail.typeAtCursor(R.id.comment_edit_text, "and @${family.take(8)}")
        detail.pickTaggedMember("Chris $family", "Anna $family")
        detail.typeAtCursor(R.id.comment_edit_text, "!")
        detail.click(R.id.create_comment_button)
        detail.waitUntil { comments.values.any { it.postId == first.id } }
        // Two tags in one comment each become a link. The " !" keeps the space the second pick
        // added before the typed "!".
        assertEquals("Well said ${tagOf(writer)} and ${tagOf(third)} !", comments.values.single { it.postId == first.id }.message)
    }

    @Test
    fun likeWithAnotherKindAndSeeTheLikersWithTheirKinds() {
        synchronized(StandInBackend.lock) {
            // Likes are stored as member id to kind name, so the sheet should list three likers
            // with three different kinds.
            first.likes[writer.id] = "PRAY"
            first.likes[third.id] = "HOPE"
        }
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }

        // A long press on the like button opens the kinds; the finger slides onto praise and lets go
        detail.pressLongAndSlideTo(detail.view(R.id.postToolbarLikeButton), detail.view(R.id.like_selector_praise), detail.view(R.id.post_detail_like_selector_view))
        // The backend records the reader's like under the kind the finger was released on.
        detail.waitUntil { first.likes[reader.id] == "PRAISE" }

        detail.click(R.id.postToolbarLikesContainer)
        // Three rows means writer, third member and reader, the reader's new like included.
        detail.waitUntil { (ShadowDialog.getLatestDialog() as? PostLikesSheet)?.findViewById<View>(R.id.postLikesSheetRecyclerView)?.let { rowsOf(it).size } == 3 }
        val sheet = ShadowDialog.getLatestDialog() as PostLikesSheet
        // the sheet peeks up from the bottom of the screen with the likers in it
        assertTrue(rowsOf(sheet.findViewById<View>(R.id.postLikesSheetRecyclerView)!!).all { it.getGlobalVisibleRect(Rect()) })
        val kinds = rowsOf(sheet.findViewById<View>(R.id.postLikesSheetRecyclerView)!!).associate { row ->
            row.findViewById<TextView>(R.id.row_post_like_nameTextView).text.toString() to
                shadowOf(row.findViewById<ImageView>(R.id.row_post_like_imageView).drawable).createdFromResId
        }
        // Each kind is compared by the drawable resource the row's image was created from.
        fun kind(type: LikeType) = type.smallDrawable
        assertEquals(mapOf("Bram Lezer" to kind(LikeType.PRAISE), "Chris $family" to kind(LikeType.HOPE), "Anna $family" to kind(LikeType.PRAY)), kinds)
    }

    @Test
    fun openingAPostMarksItsNotificationsRead() {
        synchronized(StandInBackend.lock) {
            // A second post with no notification is the control: its row must never show the
            // unread badge.
            StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Choir practice $run" }.also { posts[it.id] = it }
            notify(reader, "POST_PLACED_IN_GROUP", writer, group = homeGroup, post = first)
            Comment(newId(), first.id, third.id, "Count me in $run").also { comments[it.id] = it }
            notify(reader, "COMMENT_ON_POST", third, group = homeGroup, post = first)
        }
        // These are taken before the screens run; they are the records that must gain readAt once
        // the post is opened.
        val mine = notifications.filter { it.userId == reader.id && it.postId == first.id }
        signIn(reader)
        val main = launch(MainViewImpl::class.java)
        main.waitUntil { main.rowShowing("Pentecost service $run") != null && main.rowShowing("Choir practice $run") != null }
        fun unread(text: String) = main.rowShowing(text)!!.findViewById<View>(R.id.postCreatorUnreadBadgeView).visibility == View.VISIBLE
        assertTrue(unread("Pentecost service $run"))
        // Only a post with unread notifications shows the badge.
        assertFalse(unread("Choir practice $run"))

        main.rowShowing("Pentecost service $run")!!.performClick()
        val detail = main.next(PostDetailViewImpl::class.java)
        detail.waitUntil { detail.shows("Count me in $run") }
        // Opening the detail marks the post's notifications read in the backend. This wait checks
        // the records themselves, not the screen.
        detail.waitUntil { mine.all { it.readAt != null } }
        // Going up returns to the main list, whose badge must clear once it refreshes.
        detail.menu(android.R.id.home)
        main.waitUntil { !unread("Pentecost service $run") }
    }

    // a searched group shows its own picture, or the placeholder, also on a row that showed another group before
    @Test
    fun searchedGroupsShowTheirOwnPictureOrThePlaceholder() {
        val word = "Choir$run"
        // Searches run in the order a, b, c, d, so the states go no, yes, yes, no. A recycled row
        // has to switch from a picture to the placeholder and back.
        val withPicture = mapOf('a' to false, 'b' to true, 'c' to true, 'd' to false) // a row is used again two searches later
        synchronized(StandInBackend.lock) {
            withPicture.forEach { (letter, picture) ->
                (1..5).map { createGroup("$word$letter $it", null, "START", false, writer) }.forEach { if (picture) it.image = picture(64, 64) }
            }
        }
        signIn(reader)
        val search = launch(SearchActivity::class.java)
        fun shown(group: String, picture: Boolean) = search.rowShowing(group)?.let {
            // A row passes when the placeholder is hidden exactly when there is a picture, and the
            // image view holds a drawable exactly then.
            it.findViewById<View>(R.id.placeholder_image_view).isShown != picture && (it.findViewById<ImageView>(R.id.image_view).drawable != null) == picture
        } == true
        withPicture.forEach { (letter, picture) ->
            search.write(R.id.searchEditText, "$word$letter")
            // All five rows of the current letter must pass before the next search replaces them.
            search.waitUntil { (1..5).all { shown("$word$letter $it", picture) } }
        }
    }

    @Test
    fun searchHighlightsTheWordInPostsCommentsAndShowsTheGroups() {
        val word = "Whitsun$run"
        synchronized(StandInBackend.lock) {
            first.message = "Come to the $word service"
            Comment(newId(), first.id, writer.id, "See you at $word, all of you").also { comments[it.id] = it }
            createGroup("$word choir", null, "START", false, writer)
        }
        signIn(reader)
        val search = launch(SearchActivity::class.java)
        // Searching the lowercase word checks that matching and highlighting ignore case.
        search.write(R.id.searchEditText, word.lowercase())
        // Two message views means the post and the comment both match; the group row must show
        // too.
        search.waitUntil { search.texts(R.id.messageTextView).size == 2 && search.shows("$word choir") }
        listOf("Come to the $word service", "See you at $word, all of you").forEach { shown ->
            val text = search.views().first { it.id == R.id.messageTextView && (it as TextView).text.toString() == shown }.let { (it as TextView).text as Spanned }
            val highlight = text.getSpans(0, text.length, HighlightSpan::class.java).single()
            // The one highlight must cover the word in its original case. Spaces and commas at the
            // span's ends are trimmed before comparing.
            assertEquals(word, text.subSequence(text.getSpanStart(highlight), text.getSpanEnd(highlight)).toString().trim(' ', ','))
        }
    }
}

/**
 * Only the children attached to the RecyclerView are returned, which is the rows laid out on
 * screen, not every adapter item.
 */
private fun rowsOf(recyclerView: View) = (0 until (recyclerView as androidx.recyclerview.widget.RecyclerView).childCount).map { recyclerView.getChildAt(it) }

/** Types [text] key by key where the cursor stands, as the keyboard does. */
private fun Activity.typeAtCursor(id: Int, text: String) {
    val field = findViewById<EditText>(id)
    // Focus is taken first so the field reacts to input as it would on a device.
    if (!field.hasFocus()) field.requestFocus()
    text.forEach {
        // Each character goes in at the cursor. If the field reports no selection (-1), it goes in
        // at the start.
        field.text.insert(field.selectionEnd.coerceAtLeast(0), it.toString())
        // Idling after each key lets text watchers, such as the tag search, react one key at a
        // time.
        idle()
    }
}

/** The tag list shows the members whose name matches what was typed; [pick] is tapped. */
private fun Activity.pickTaggedMember(pick: String, other: String) {
    val selector = viewOf(TagUserSelectorView::class.java)
    // Depth-first walk over the selector and all its descendants, the selector included.
    fun walk(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
    fun names() = walk(selector).filter { it.id == R.id.nameTextView && it.isShown }.map { it as TextView }
    // Waits until exactly the two expected names are shown, so an extra or missing match keeps it
    // waiting.
    waitUntil { names().map { it.text.toString() }.toSet() == setOf(pick, other) }
    var row: View = names().first { it.text.toString() == pick }
    // The click goes to the list item (the RecyclerView's direct child), not to the name text
    // inside it.
    while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
    row.performClick()
    idle()
}

/**
 * Presses [button] as long as a long press takes, slides the finger onto [target] and lets go. The like
 * selector reads the x of the finger as the like button gets it (from the button's left) and its y from the page.
 */
private fun Activity.pressLongAndSlideTo(button: View, target: View, selector: View) {
    // Window coordinates of a view's top-left corner; touch events sent to the activity use the
    // same space.
    fun window(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
    // Every event of the gesture shares this down time, which makes them one gesture.
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        dispatchTouchEvent(event)
        event.recycle()
        idle()
    }
    // One second of idle time lets animations settle, so positions read below are final.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // what moves on the page comes to rest
    send(MotionEvent.ACTION_DOWN, window(button)[0] + button.width / 2f, window(button)[1] + button.height / 2f)
    // 800 ms is longer than Android's default long-press timeout of 500 ms, so the press counts as
    // long and the selector opens.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    idle()
    assertEquals(View.VISIBLE, selector.visibility)
    // The target's offset inside the selector is added to the button's left edge, because the
    // selector reads x from there. Example: button at 100, selector at 40, target at 160 gives 100
    // + 120 + half the target's width.
    val x = window(button)[0] + (window(target)[0] - window(selector)[0]) + target.width / 2f
    val y = window(target)[1] + target.height / 2f
    // The finger moves in two steps and ends on the target's centre before lifting there.
    send(MotionEvent.ACTION_MOVE, x - 10, y)
    send(MotionEvent.ACTION_MOVE, x, y)
    send(MotionEvent.ACTION_UP, x, y)
}
