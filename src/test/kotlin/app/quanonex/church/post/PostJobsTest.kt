/*
 * Robolectric tests of reading, liking, writing, editing, deleting, commenting on, reporting,
 * searching and sharing posts. Each test launches the app's activities against StandInBackend and
 * waits until both the backend's maps and the screens show the result. Setup gives a writer two
 * posts in the church group, the first with three pictures, and adds an approved reader. The
 * helpers after the class build accounts and pictures, answer the system photo picker through
 * Robolectric's shadows and open the editor from the timeline. They are internal so the attachment
 * tests in the same package use them too.
 */
package app.quanonex.church.post

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.DialogInterface
import android.content.ClipboardManager
import android.graphics.Color
import org.xmlpull.v1.XmlPullParser
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.share.ShareViewImpl
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryActivity
import android.view.ViewGroup
import app.quanonex.standin.Comment
import androidx.appcompat.app.AlertDialog
import app.quanonex.standin.Media
import app.quanonex.standin.png
import app.quanonex.standin.storeFile
import org.robolectric.shadows.ShadowDialog
import app.quanonex.church.Jobs
import app.quanonex.church.Jobs.launch
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.descendants
import app.quanonex.church.onScreen
import app.quanonex.church.popupMenuItem
import app.quanonex.church.feed.detail.FeedDetailViewImpl
import app.quanonex.church.idle
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.mychurch.MyChurchViewImpl
import app.quanonex.church.menu
import app.quanonex.church.next
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.rowShowing
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.shows
import app.quanonex.church.text
import app.quanonex.church.type
import app.quanonex.church.view
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.Account
import app.quanonex.standin.Post as StandInPost
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.accountByEmail
import app.quanonex.standin.approve
import app.quanonex.standin.comments
import app.quanonex.standin.homeGroup
import app.quanonex.standin.newId
import app.quanonex.standin.now
import app.quanonex.standin.posts
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.BaseCursor

/**
 * The post jobs run through the app's screens against the stand-in backend: a writer with two
 * posts in the church group and a reader who reads, likes, comments, searches, reports and writes.
 */
@RunWith(RobolectricTestRunner::class)
class PostJobsTest {

    /**
     * A stamp added to every email and message, so each test finds only its own posts and
     * accounts.
     */
    private val run = System.nanoTime()
    private lateinit var writer: Account
    private lateinit var reader: Account
    private lateinit var first: StandInPost
    private lateinit var second: StandInPost

    @Before
    fun startBackendWithTwoPosts() {
        StandInBackend.ensureStarted()
        writer = account("writer$run@example.org", "Anna", "Schrijver").apply { approve(this, null) }
        reader = account("reader$run@example.org", "Bram", "Lezer").apply { approve(this, null) }
        synchronized(StandInBackend.lock) {
            // The first post carries three pictures of different shapes (64x48, 48x64, 40x40). The
            // photo counts and the 2/3 gallery title rely on there being three.
            first = StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply {
                message = "Pentecost service $run"
                media = Media(listOf(picture(64, 48), picture(48, 64), picture(40, 40)))
            }
            second = StandInPost(newId(), homeGroup.id, writer.id, "USER", now()).apply { message = "Choir practice $run" }
            // Both posts are written into the backend's posts map while still under the lock.
            posts[first.id] = first
            posts[second.id] = second
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun readTheChurchTimelineAndLikeAPost() {
        // A third author's post with a single picture checks that a post with one picture also
        // shows it.
        val third = account("third$run@example.org", "Chris", "Derde").apply { approve(this, null) }
        synchronized(StandInBackend.lock) {
            posts[newId()] = StandInPost(newId(), homeGroup.id, third.id, "USER", now()).apply { message = "Harvest $run"; media = Media(listOf(picture(40, 40))) }
        }
        signIn(reader)
        val main = launch(MainViewImpl::class.java)
        // All three messages must be on the timeline before their rows are looked up, since
        // rowShowing gives null for a row that is not shown.
        main.waitUntil { main.shows("Pentecost service $run") && main.shows("Choir practice $run") && main.shows("Harvest $run") }
        // The pictures of the posts come from the stand-in's file host and show in their rows, each of the three on the screen
        main.waitUntil { main.rowShowing("Pentecost service $run")!!.photosOnScreen().count { (it as ImageView).drawable != null } == 3 }
        main.waitUntil { main.rowShowing("Harvest $run")!!.photosOnScreen().count { (it as ImageView).drawable != null } == 1 }

        // The heart reads as not liked until the reader likes the post, then as liked, and again as not liked after unliking
        fun likeButton() = main.rowShowing("Choir practice $run")!!.findViewById<LikeButton>(R.id.postToolbarLikeButton)
        assertFalse(likeButton().heartIsFilled())
        likeButton().performClick()
        // The wait also requires that the other post has no likes, so the like lands only on the
        // tapped post. A single tap stores LOVE for the reader.
        main.waitUntil { second.likes[reader.id] == "LOVE" && first.likes.isEmpty() && likeButton().heartIsFilled() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the heart's scale animation ignores taps
        likeButton().performClick()
        main.waitUntil { second.likes.isEmpty() && !likeButton().heartIsFilled() }
    }

    @Test
    fun writeAPostWithAPictureButNotAnEmptyOne() {
        val (main, editor) = openPostEditor(reader)
        // Whitespace alone does not count as text, so with no media canFinish stays false.
        editor.write(R.id.message_text_field, "   ")
        assertFalse(editor.dataSource.canFinish())

        assertNotNull((editor.view(R.id.select_media_button) as ImageView).drawable) // the button shows its icon
        editor.click(R.id.select_media_button)
        // Each pick answers the picker that the preceding click started. The three picks add the
        // pictures in order.
        editor.pickPicture(64, 48)
        editor.click(R.id.select_media_button)
        editor.pickPicture(48, 64)
        editor.click(R.id.select_media_button)
        editor.pickPicture(40, 40)
        // each picked picture shows with its cross; the second is removed with its cross
        assertEquals(3, editor.window.decorView.photosOnScreen().size)
        val crosses = editor.views().filter { it.id == R.id.image_or_video_delete_button && it.onScreen() }
        assertEquals(3, crosses.size)
        // The second cross removes the 48x64 picture, leaving 64x48 and 40x40.
        crosses[1].performClick()
        editor.idle()
        assertEquals(2, editor.window.decorView.photosOnScreen().size)
        editor.write(R.id.message_text_field, "Thank you all $run")
        editor.menu(R.id.action_finish)
        main.waitUntil { posts.values.any { it.creatorId == reader.id && it.media.images.isNotEmpty() } }
        val written = posts.values.first { it.creatorId == reader.id }
        assertEquals("Thank you all $run", written.message)
        // Widths in pick order, 64 then 40, show that the middle picture was removed and the order
        // was kept.
        assertEquals(listOf(64, 40), written.media.images.map { it["width"] })

        // The picture comes back from the stand-in's file host and shows in the post's detail
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${written.id}"}"""))
        detail.waitUntil { detail.views().any { it.id == R.id.image_or_video_image_view && it.isShown && (it as ImageView).drawable != null } }
    }

    @Test
    fun commentOnAPostAndLikeItFromItsDetail() {
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }

        detail.write(R.id.comment_edit_text, "   ")
        // With blank text the send button stays disabled.
        assertFalse(detail.view(R.id.create_comment_button).isEnabled)
        detail.write(R.id.comment_edit_text, "Amen $run")
        detail.click(R.id.create_comment_button)
        // The test waits on the backend first and then on the screen, so both the saved comment
        // and its display are checked.
        detail.waitUntil { comments.values.any { it.postId == first.id && it.message == "Amen $run" } }
        detail.waitUntil { detail.shows("Amen $run") }

        detail.click(R.id.postToolbarLikeButton)
        // Liking from the detail stores LOVE for the reader, as a tap on the timeline does.
        detail.waitUntil { first.likes[reader.id] == "LOVE" }
    }

    @Test
    fun reportAPost() {
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }
        detail.menu(R.id.action_report_post)
        val report = detail.next(ReportUGCViewImpl::class.java)
        // An empty report cannot continue. Typing a reason and sending must end in success.
        assertFalse(report.dataSource.canContinue())
        report.type(R.id.reportUGCTextField, "Not meant for this group")
        report.menu(R.id.sendMenuAction)
        report.waitUntil { report.dataSource.isSuccessfullySend() }
    }

    @Test
    fun searchFindsThePostWithTheWord() {
        signIn(reader)
        val search = launch(SearchActivity::class.java)
        // The lower-case query finds the capitalised message, and the other post must not match.
        search.write(R.id.searchEditText, "pentecost $run")
        search.waitUntil { search.shows("Pentecost service $run") }
        assertFalse(search.shows("Choir practice $run"))
        // A word that no post holds.
        search.write(R.id.searchEditText, "xylofoonconcert")
        // the page tells that nothing was found 300 ms after the last change of its list
        search.waitUntil { clock(); search.shows(Jobs.string(R.string.searchView_noResultsTitle)) }
    }

    @Test
    fun openTheInspirationFeedOfAFeedPost() {
        signIn(reader)
        // Relies on the backend already holding a FEED post. first throws if there is none.
        val feedPost = posts.values.first { it.type == "FEED" }
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${feedPost.id}"}"""))
        // For a feed post the creator line reads Inspiration, and tapping it opens that feed's
        // page.
        detail.waitUntil { detail.text(R.id.creator_text_view) == "Inspiration" }
        detail.click(R.id.creator_text_view)
        val feed = detail.next(FeedDetailViewImpl::class.java)
        feed.waitUntil { feed.shows("A text for every day") }
    }

    @Test
    fun editAPostAndDeleteAnother() {
        signIn(writer)
        launch(MainViewImpl::class.java) // its timeline uploads what the editor saves
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }
        detail.menu(R.id.action_edit_post)
        val editor = detail.next(CreateOrEditPostViewImpl::class.java)
        editor.write(R.id.message_text_field, "Pentecost service at ten $run")
        editor.menu(R.id.action_finish)
        // Only the message was changed, and the post still has its three pictures.
        editor.waitUntil { first.message == "Pentecost service at ten $run" }
        assertEquals(3, first.media.images.size)

        val other = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${second.id}"}"""))
        other.waitUntil { other.dataSource.post()?.id == second.id }
        other.menu(R.id.action_delete_post)
        // By default confirm presses BUTTON_NEGATIVE, which in this dialog is the delete button.
        other.confirm()
        // After the delete, the detail screen must be finishing.
        other.waitUntil { second.id !in posts && other.isFinishing }
    }

    @Test
    fun editAndDeleteAComment() {
        // The reader's own comment is put straight into the comments map before the screen opens.
        val comment = synchronized(StandInBackend.lock) { Comment(newId(), first.id, reader.id, "Amen $run").also { comments[it.id] = it } }
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.shows("Amen $run") }

        detail.commentMenu("Amen $run", R.id.action_edit_comment)
        detail.waitUntil { detail.text(R.id.comment_edit_text) == "Amen $run" }
        // In edit mode the screen shows the edit_comment string.
        assertTrue(detail.shows(Jobs.string(R.string.edit_comment)))
        detail.write(R.id.comment_edit_text, "Amen, see you there $run")
        detail.click(R.id.create_comment_button)
        // The wait reads the Comment object that was put in the map, so it passes only once that
        // object's message has changed.
        detail.waitUntil { comment.message == "Amen, see you there $run" && detail.shows("Amen, see you there $run") }

        detail.commentMenu("Amen, see you there $run", R.id.action_delete_comment)
        detail.confirm()
        detail.waitUntil { comment.id !in comments }
        detail.waitUntil { !detail.shows("Amen, see you there $run") }
    }

    @Test
    fun openTheSecondPictureOfAPostFullScreen() {
        signIn(reader)
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.window.decorView.photosOnScreen().size == 3 } // each of the three takes room on the screen
        detail.window.decorView.photosOnScreen()[1].performClick()
        val gallery = detail.next(FullscreenMediaGalleryActivity::class.java)
        // Tapping index 1 opens the gallery titled 2/3, the position counted from one over the
        // total.
        assertEquals("2/3", gallery.title.toString())
    }

    @Test
    fun shareAPostByItsLinkThatOpensItsDetail() {
        signIn(reader)
        launch(MainViewImpl::class.java) // a shared link opens over the main page
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${first.id}"}"""))
        detail.waitUntil { detail.dataSource.post()?.id == first.id }
        detail.click(R.id.postToolbarShareButton)
        val sheet = ShadowDialog.getLatestDialog() as ShareSheet
        // the copy button takes its clicks on the view it wraps
        sheet.findViewById<ViewGroup>(R.id.share_sheet_copy_button)!!.getChildAt(0).performClick()
        detail.idle()
        // Reads the copied link back from the clipboard.
        val link = detail.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The link must end with the share path carrying the group and post ids. The link itself
        // is the failure message.
        assertTrue(link, link.endsWith("/share/app.quanonex.examplechurch?groupId=${homeGroup.id}&postId=${first.id}"))

        // Opening that link through ShareViewImpl must lead to the same post's detail.
        val share = launch(ShareViewImpl::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val opened = share.next(PostDetailViewImpl::class.java)
        opened.waitUntil { opened.dataSource.post()?.id == first.id && opened.shows("Pentecost service $run") }
    }
}

// The steps and fixtures that the post job tests share

/** Long-presses the comment showing [message] and picks [item] from its menu. */
internal fun Activity.commentMenu(message: String, item: Int) {
    // Matches the exact text, so the first comment showing that message is the one long-pressed.
    views().first { it.id == R.id.commentMessageTextView && (it as TextView).text.toString() == message }.performLongClick()
    idle()
    popupMenuItem(item)
}

/** The like button's heart is filled (liked) where the path of the picture it shows has a fill colour; an outline (not liked) has none. */
private fun LikeButton.heartIsFilled(): Boolean {
    // Reads the XML of the drawable resource the heart was created from, found through
    // Robolectric's shadow of the drawable.
    val picture = resources.getXml(shadowOf(findViewById<ImageView>(R.id.likeButtonImageView).drawable).createdFromResId)
    // Skips parser events until the first start tag named path.
    while (picture.next() != XmlPullParser.START_TAG || picture.name != "path") continue
    // fillColor is read as a resource reference, with 0 meaning none.
    val fill = picture.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "fillColor", 0)
    // The heart counts as filled only if the fill resource has an alpha above 0, so a transparent
    // fill reads as an outline.
    return fill != 0 && Color.alpha(resources.getColor(fill, null)) > 0
}

/** The photos below this view that take room on the screen. */
internal fun View.photosOnScreen() = descendants().filter { it.id == R.id.image_or_video_image_view && it.onScreen() }

/** Answers the "are you sure" dialog with its delete button (or with [button]). */
internal fun Activity.confirm(button: Int = DialogInterface.BUTTON_NEGATIVE) {
    // Waits until the latest dialog is showing before its button is pressed.
    waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    idle()
}

/**
 * Stores a black PNG of that size in the file host and returns it as a post's image map, with the
 * same key serving as both image and thumbnail.
 */
internal fun picture(width: Int, height: Int): Map<String, Any?> {
    val key = storeFile(png(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)), "image/png", "photo.png")
    return mapOf("key" to key, "thumbnailKey" to key, "width" to width, "height" to height)
}

internal fun account(email: String, firstName: String, lastName: String): Account {
    // The account is created through Jobs, then found in the backend by email and given its names.
    // The !! fails if no account has that email.
    Jobs.createAccount(email)
    return accountByEmail(email)!!.apply {
        this.firstName = firstName
        this.lastName = lastName
    }
}

/** The system photo picker answers with one picture of [width] x [height] of the device. */
internal fun Activity.pickPicture(width: Int, height: Int) {
    // The nanosecond value makes the URI and the media id unique, so each pick registers its own
    // content.
    val run = System.nanoTime()
    val uri = Uri.parse("content://com.android.providers.media.photopicker/media/$run")
    val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    // The resolver serves fresh PNG bytes for that URI on every open.
    shadowOf(contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
    // These media store columns describe the picked item, and their width and height match the
    // image.
    val columns = mapOf<String, Any>(MediaStore.Images.Media._ID to run, MediaStore.Images.Media.DISPLAY_NAME to "choir.png",
        MediaStore.Images.Media.MIME_TYPE to "image/png", MediaStore.Images.Media.DATE_ADDED to 0, MediaStore.Images.Media.WIDTH to width,
        MediaStore.Images.Media.HEIGHT to height, MediaStore.Images.Media.ORIENTATION to 0, MediaStore.Video.VideoColumns.DURATION to 0)
    answerPicker(uri, columns)
}

/** The system picker answers with [uri]; [columns], where given, describe it as the media store does. */
internal fun Activity.answerPicker(uri: Uri, columns: Map<String, Any>? = null) {
    // The picker must have been started for a result before it can be answered.
    waitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
    columns?.let {
        // The cursor answers as one row whose column indexes follow the map's key order. An
        // unknown column gets index -1.
        shadowOf(contentResolver).setCursor(uri, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(name: String) = columns.keys.indexOf(name)
            override fun isNull(index: Int) = false
            override fun getString(index: Int) = columns.values.elementAt(index).toString()
            // Numeric reads cast the map's value to Number, so a value that is not a number throws
            // ClassCastException.
            override fun getLong(index: Int) = (columns.values.elementAt(index) as Number).toLong()
            override fun getInt(index: Int) = (columns.values.elementAt(index) as Number).toInt()
            override fun close() {}
        })
    }
    // Answers the latest started request with RESULT_OK and the URI as its data.
    shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    idle()
}

internal fun signIn(account: Account) = Jobs.signIn(account.email)

/**
 * Screens read their arguments as one JSON string under the parameters extra.
 */
internal fun parameters(json: String) = Intent().putExtra("parameters", json)

/** The editor was opened on all groups (the timeline or the calendar): the writer taps [button] and picks the group. */
internal fun Activity.chooseGroup(button: Int, name: String) {
    click(button)
    // clock lets delayed list updates run while the test waits for the group's row.
    waitUntil { clock(); rowShowing(name) != null }
    rowShowing(name)!!.performClick()
    idle()
}

/** Lets the main looper's clock run 100 ms (delayed posts and animations). */
internal fun clock() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Signs [account] in, waits for the My church timeline and opens the post editor from its create button. */
internal fun openPostEditor(account: Account): Pair<MainViewImpl, CreateOrEditPostViewImpl> {
    signIn(account)
    val main = launch(MainViewImpl::class.java) // its timeline uploads what the editor saves
    // Waits until My church has loaded some posts before its create button is tapped.
    main.waitUntil { main.viewOf(MyChurchViewImpl::class.java).dataSource.viewModels().any { it.posts.isNotEmpty() } }
    main.click(R.id.create_post_button)
    // The main page is returned too, so tests can wait on its timeline for the saved post.
    return main to main.next(CreateOrEditPostViewImpl::class.java)
}
