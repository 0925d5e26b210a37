/*
 * Robolectric tests, on a 411 by 1600 dp screen, of what a post can carry besides text: a link
 * preview, a shared post, a shared group, shared discover groups and a giving fundraiser. Setup
 * makes two approved accounts and two invitation-only groups in StandInBackend. Each test drives
 * the screens through helpers shared with PostJobsTest.kt, waits until the backend's posts map
 * holds the saved post, asserts its fields and then checks what the receiving screen shows. The
 * test thread changes the backend's maps only inside synchronized(StandInBackend.lock).
 */
package app.quanonex.church.post

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.quanonex.church.Jobs.launch
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.descendants
import app.quanonex.church.row
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.discover.DiscoverViewImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.idle
import app.quanonex.church.main.MainView
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.selectaction.SelectGivingActionViewImpl
import app.quanonex.church.menu
import app.quanonex.church.next
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.rowShowing
import app.quanonex.church.shows
import app.quanonex.church.texts
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.Account
import app.quanonex.standin.Fundraiser
import app.quanonex.standin.Group
import app.quanonex.standin.Member
import app.quanonex.standin.Post as StandInPost
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.approve
import app.quanonex.standin.createGroup
import app.quanonex.standin.fundraisers
import app.quanonex.standin.homeGroup
import app.quanonex.standin.newId
import app.quanonex.standin.now
import app.quanonex.standin.posts
import app.quanonex.standin.storeFile
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * What a post can carry besides text and media: a link preview, a shared post, a shared group and
 * giving, each written in the post editor, saved to the stand-in and shown in the post's row or detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PostAttachmentJobsTest {

    /**
     * A nanosecond stamp is appended to emails, group names and messages, so lookups by name or
     * text find only this test's data.
     */
    private val run = System.nanoTime()
    private lateinit var writer: Account
    private lateinit var reader: Account
    private lateinit var choir: Group
    private lateinit var youth: Group

    @Before
    fun twoMembersInTwoGroups() {
        // This must run before account, which creates the accounts through the backend.
        StandInBackend.ensureStarted()
        writer = account("writer$run@example.org", "Anna", "Schrijver").apply { approve(this, null) }
        reader = account("reader$run@example.org", "Bram", "Lezer").apply { approve(this, null) }
        // Creating groups and adding members write to the backend's shared maps, so they are done
        // under its lock.
        synchronized(StandInBackend.lock) {
            // The writer creates both groups. The reader is then put straight into each group's
            // members map, keyed by the reader's account id.
            choir = createGroup("Choir $run", "We sing on Sundays", "INVITATION_ONLY", false, writer)
            youth = createGroup("Youth $run", "Friday nights for teenagers", "INVITATION_ONLY", false, writer)
            choir.members[reader.id] = Member(reader.id, false, true)
            youth.members[reader.id] = Member(reader.id, false, true)
        }
    }

    @Test
    fun aLinkInThePostShowsThePreviewOfItsPageThatOpensTheLink() {
        // The page is stored in the file host and its URL is built from the returned key. Its
        // og:title, og:description and og:image tags are what the preview must show.
        val url = synchronized(StandInBackend.lock) {
            // picture stores a 64 x 48 PNG. Only its key is used here, as the og:image path.
            val image = picture(64, 48)["key"]
            val page = storeFile(("<html><head><title>camp</title><meta property=\"og:title\" content=\"Summer camp $run\">" +
                "<meta property=\"og:description\" content=\"Ten days in the woods\">" +
                "<meta property=\"og:image\" content=\"https://cdn.churchapp.example/$image\"></head><body></body></html>").toByteArray(),
                "text/html", "camp.html")
            "https://cdn.churchapp.example/$page"
        }
        // Opened from the timeline, the editor targets all groups, so Choir is chosen below before
        // finishing.
        val (main, editor) = openPostEditor(reader)
        editor.write(R.id.message_text_field, "Sign up now $url")
        // the editor asks for the preview 300 ms after the last change
        editor.waitUntil { clock(); editor.shows("Summer camp $run") && editor.shows("Ten days in the woods") }
        editor.chooseGroup(R.id.select_group_button_view, "Choir $run")
        editor.menu(R.id.action_finish)

        // The wait checks the backend, not the screen: the post counts as saved once the posts map
        // holds one by the reader with a link preview.
        main.waitUntil { posts.values.any { it.creatorId == reader.id && it.media.linkPreviews.isNotEmpty() } }
        val written = posts.values.first { it.creatorId == reader.id }
        assertEquals(choir.id, written.groupId)
        // single fails unless exactly one preview was saved for the one URL in the message.
        val preview = written.media.linkPreviews.single()
        assertEquals(url, preview["url"])
        assertEquals("Summer camp $run", preview["title"])

        main.waitUntil { main.rowShowing("Summer camp $run") != null }
        // Tapping the preview starts an activity for the link. Robolectric records it instead of
        // opening it, so nextStartedActivity carries the URL.
        main.rowShowing("Summer camp $run")!!.findViewById<View>(R.id.link_preview_button).performClick()
        main.idle()
        assertEquals(url, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun shareAPostInAGroupThatShowsItAndOpensTheOriginal() {
        val original = synchronized(StandInBackend.lock) {
            // The original is put straight into the posts map as the writer's post in the church
            // group, so no screen is needed to create it.
            StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Pentecost service $run" }.also { posts[it.id] = it }
        }
        signIn(reader)
        launch(MainViewImpl::class.java) // its timeline uploads what the editor saves
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${original.id}"}"""))
        // The test waits for both the post and at least three groups the reader may post in before
        // it opens the share sheet that lists them.
        detail.waitUntil { detail.dataSource.post()?.id == original.id && detail.dataSource.groupsWithPermissionToCreatePosts().size >= 3 }
        detail.click(R.id.postToolbarShareButton)
        (ShadowDialog.getLatestDialog() as ShareSheet).pick("Choir $run", detail)

        // Picking Choir in the sheet opens the editor with the original attached.
        val editor = detail.next(CreateOrEditPostViewImpl::class.java)
        editor.waitUntil { editor.texts(R.id.shared_post_message_text_view) == listOf("Pentecost service $run") }
        editor.write(R.id.message_text_field, "Worth reading $run")
        editor.menu(R.id.action_finish)
        // The sharing post is found by its sharedPostId, which points at the original.
        editor.waitUntil { posts.values.any { it.sharedPostId == original.id } }
        val sharing = posts.values.first { it.sharedPostId == original.id }
        assertEquals(choir.id, sharing.groupId)
        assertEquals("Worth reading $run", sharing.message)

        // The sharing post is reopened by its own id in Choir, to check that its detail shows the
        // original's message.
        val shown = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${choir.id}","postId":"${sharing.id}"}"""))
        shown.waitUntil { shown.texts(R.id.shared_post_message_text_view) == listOf("Pentecost service $run") }
        // Tapping show original must open another PostDetailViewImpl on the original's id.
        shown.click(R.id.shared_post_show_original_text_view)
        val opened = shown.next(PostDetailViewImpl::class.java)
        opened.waitUntil { opened.dataSource.post()?.id == original.id && opened.shows("Pentecost service $run") }
    }

    @Test
    fun shareAGroupAndDiscoverGroupsInAGroup() {
        signIn(reader)
        val main = launch(MainViewImpl::class.java)
        val group = launch(GroupDetailViewImpl::class.java, parameters("""{"groupId":"${youth.id}"}"""))
        // The test waits for the group's name and for at least two groups to share in before it
        // uses the menu.
        group.waitUntil { group.shows("Youth $run") && group.dataSource.groupsToShareIn().size >= 2 }
        group.menu(R.id.actionShare)
        (ShadowDialog.getLatestDialog() as ShareSheet).pick("Choir $run", group)

        val editor = group.next(CreateOrEditPostViewImpl::class.java)
        editor.waitUntil { editor.texts(R.id.shared_group_name_text_view) == listOf("Youth $run") }
        editor.menu(R.id.action_finish)
        main.waitUntil { posts.values.any { it.sharedGroupId == youth.id } }
        val sharing = posts.values.first { it.sharedGroupId == youth.id }
        assertEquals(choir.id, sharing.groupId)
        // No message was typed, yet the saved message equals Youth's description, so sharing a
        // group fills the message from that description.
        assertEquals("Friday nights for teenagers", sharing.message)

        // The new Choir post must show in the main page's timeline under the shared group's name.
        main.waitUntil { main.texts(R.id.shared_group_name_text_view).contains("Youth $run") }

        // The Discover tab shares "discover groups" in a group the same way
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // The tab's menu item id is its ordinal in MainView.Tab.
        tabs.selectedItemId = MainView.Tab.DISCOVER.ordinal
        main.idle()
        // Drains every queued started activity, so that next below finds only the editor opened by
        // the share.
        while (shadowOf(main).nextStartedActivity != null) Unit // pages the tabs asked for earlier, not part of this job
        main.viewOf(DiscoverViewImpl::class.java).findViewById<View>(R.id.shareButton).performClick()
        main.idle()
        (ShadowDialog.getLatestDialog() as ShareSheet).pick("Choir $run", main)
        val discover = main.next(CreateOrEditPostViewImpl::class.java)
        // A discover-groups share has no text to compare, so the wait is on its view being shown.
        discover.waitUntil { discover.views().any { it.id == R.id.shared_discover_groups_view && it.isShown } }
        discover.menu(R.id.action_finish)
        // A Choir post with contentType DISCOVER_GROUPS is the saved share.
        main.waitUntil { posts.values.any { it.groupId == choir.id && it.contentType == "DISCOVER_GROUPS" } }
        // Back on My church, the shared discover-groups row must be shown.
        tabs.selectedItemId = MainView.Tab.MY_CHURCH.ordinal
        main.waitUntil { main.views().any { it.id == R.id.row_post_shared_discover_groups_view && it.isShown } }
    }

    @Test
    fun giveToAFundraiserFromAPost() {
        synchronized(StandInBackend.lock) {
            // Two fundraisers are added so the selector has to tell them apart. Only Roof is
            // picked.
            listOf("Roof $run", "Bells $run").forEach { Fundraiser(newId(), it, "For the $it").let { f -> fundraisers[f.id] = f } }
        }
        // A new member of the church group only, so the editor posts to the home group without a
        // group being chosen.
        val member = churchMember()
        val (main, editor) = openPostEditor(member)
        editor.click(R.id.select_giving_action_button)

        // The giving button starts the selector for a result. The test waits until that request is
        // queued.
        editor.waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        // Robolectric records the request but does not start it, so the selector is launched by
        // hand with the same intent.
        val select = launch(SelectGivingActionViewImpl::class.java, request)
        select.waitUntil { select.rowShowing("Roof $run") != null && select.rowShowing("Bells $run") != null }
        select.rowShowing("Roof $run")!!.performClick()
        select.idle()
        select.menu(R.id.action_finish)
        // Hands the selector's result code and intent back to the editor as the answer to its
        // request, as the system would when the selector finishes.
        shadowOf(editor).receiveResult(request, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        editor.idle()
        editor.waitUntil { editor.texts(R.id.givingFundraiserNameTextView) == listOf("Roof $run") }
        editor.menu(R.id.action_finish)

        val roof = fundraisers.values.first { it.name == "Roof $run" }
        // A GIVING post by the member in the home group that carries Roof's id shows the giving
        // was saved.
        main.waitUntil { posts.values.any { it.creatorId == member.id && it.groupId == homeGroup.id && it.fundraiserId == roof.id && it.contentType == "GIVING" } }
        main.waitUntil { main.texts(R.id.givingFundraiserNameTextView).contains("Roof $run") }
        // The first shown give button is tapped.
        main.views().first { it.id == R.id.givingFundraiserGiveButton && it.isShown }.performClick()
        // Tapping give must select the GIVING tab of the main page.
        main.waitUntil { main.dataSource.activeTab() == MainView.Tab.GIVING }
    }

    /** A member of the church group only: the post editor opened from the timeline posts there. */
    private fun churchMember() = account("member$run@example.org", "Carla", "Lid").apply { approve(this, null) }

    /** Taps the group of that name in the share sheet's list of groups to share in. */
    private fun Dialog.pick(groupName: String, screen: Activity) {
        // Searches all the dialog's views for the TextView whose text equals the name, climbs to
        // its row and clicks it. first throws if no such text exists.
        window!!.decorView.descendants().first { it is TextView && it.text.toString() == groupName }.row()!!.performClick()
        screen.idle()
    }
}
