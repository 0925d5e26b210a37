/*
 * Exercises the post editor and post detail screens end to end under Robolectric: a writer
 * attaches a PDF or a video, finishes the post, and the test checks what StandInBackend stored and
 * what a reader gets back. DeviceFiles serves the files that the app opens through content uris.
 * The pickVideo helper describes the app's copy of a video to the shadow media retriever once that
 * copy exists. ShadowPdfRenderer and ShadowPage let the app measure and draw a PDF's first page.
 * The pdf function builds the bytes that both tests and the renderer shadow parse.
 */
package app.quanonex.church.post

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.Jobs.launch
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryActivity
import app.quanonex.church.idle
import app.quanonex.church.menu
import app.quanonex.church.next
import app.quanonex.church.post.detail.PostDetailViewImpl
import app.quanonex.church.turned
import app.quanonex.church.view
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.Account
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.approve
import app.quanonex.standin.files
import app.quanonex.standin.homeGroup
import app.quanonex.standin.posts
import com.google.android.exoplayer2.ui.PlayerView
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The media jobs: a post written with a PDF or a video, uploaded to the stand-in, and
 * its PDF or video opened again as a reader would.
 */
@RunWith(RobolectricTestRunner::class)
class PostMediaJobsTest {

    /**
     * JUnit makes a new instance for each test, so this value differs per test and keeps the
     * e-mail addresses, messages and picker uri of one test apart from those of another.
     */
    private val run = System.nanoTime()
    /**
     * Created fresh for each test with a unique address, so the first post in the backend by this
     * account's id is the one the current test wrote.
     */
    private lateinit var writer: Account
    /** what the system document picker offers */
    private lateinit var documents: DeviceFiles

    @Before
    fun startBackendAndDeviceFiles() {
        // Runs before any account is made, since the helpers below write to the backend.
        StandInBackend.ensureStarted()
        writer = account("writer$run@example.org", "Anna", "Schrijver").apply { approve(this, null) }
        // Only this instance is kept: add always inserts under the downloads documents authority,
        // which is the one registered here.
        documents = Robolectric.setupContentProvider(DeviceFiles::class.java, "com.android.providers.downloads.documents")
        // the downloads, where the app saves the PDFs it opens
        Robolectric.setupContentProvider(DeviceFiles::class.java, MediaStore.AUTHORITY)
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun writeAPostWithAPdfAndOpenItFromItsDetail() {
        val (main, editor) = openPostEditor(writer)
        editor.write(R.id.message_text_field, "The order of service $run")

        // A PDF over 10 MB is refused
        editor.click(R.id.select_pdf_button)
        // A PDF that the app refuses still becomes the editor's local PDF, so the wait checks the
        // name rather than canFinish.
        editor.answerPicker(documents.add("songbook.pdf", pdf(595, 842, 10_500_000)))
        editor.waitUntil { editor.dataSource.localPdf()?.name == "songbook.pdf" }
        assertFalse(editor.dataSource.canFinish())
        assertTrue(editor.view(R.id.pdfErrorImageView).isShown)
        // Removing the refused PDF lets the next pick start from an empty attachment.
        editor.click(R.id.deletePdfButton)

        val handout = pdf(595, 842)
        editor.click(R.id.select_pdf_button)
        editor.answerPicker(documents.add("Liturgie 100% Pinksteren.pdf", handout))
        // the editor shows the PDF's first page as its thumbnail
        editor.waitUntil { editor.dataSource.canFinish() }
        val thumbnail = (editor.view(R.id.pdfImageView) as ImageView).drawable as BitmapDrawable
        // A 595 x 842 page scaled to a height of 400 is 400 * 595 / 842 = 282.66 wide, so either
        // rounding of width and height passes.
        assertTrue("${thumbnail.bitmap.width}x${thumbnail.bitmap.height}", thumbnail.bitmap.height in 399..400 && thumbnail.bitmap.width in 282..283)
        editor.menu(R.id.action_finish)
        // The post is written in the background, so the test polls the backend until a post by
        // this writer carries a PDF.
        main.waitUntil { posts.values.any { it.creatorId == writer.id && it.media.pdfs.isNotEmpty() } }
        val written = posts.values.first { it.creatorId == writer.id }
        assertEquals("The order of service $run", written.message)

        // Another member sees its thumbnail and, on the screen, the name it was picked with; the PDF comes back:
        // downloaded from the stand-in's file host, saved in the downloads under that name and shown
        signIn(account("reader$run@example.org", "Bram", "Lezer").apply { approve(this, null) })
        // A second account signs in, so the detail screen is shown as it would be to a member
        // other than the writer.
        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${written.id}"}"""))
        // Both the PDF view being shown and its thumbnail being set are awaited, because the image
        // arrives after the view appears.
        detail.waitUntil { detail.view(R.id.post_detail_pdf_view).isShown && (detail.view(R.id.pdfImageView) as ImageView).drawable != null }
        assertFalse(detail.view(R.id.post_detail_pdf_view).findViewById<View>(R.id.pdfErrorImageView).isShown)
        val title = detail.view(R.id.post_detail_pdf_view).findViewById<TextView>(R.id.titleTextView)
        assertEquals("Liturgie 100% Pinksteren.pdf", title.text.toString())
        clock() // the page is laid out around the thumbnail: the post's text and the PDF's name show together
        // getGlobalVisibleRect returns false for a view that is fully off screen or hidden, so
        // both texts must be at least partly visible.
        assertTrue(listOf(detail.view(R.id.post_detail_message_text_view), title).all { it.getGlobalVisibleRect(Rect()) })
        detail.view(R.id.post_detail_pdf_view).findViewById<View>(R.id.button).performClick()
        var show: Intent? = null
        // The viewing intent is started only after the download finishes, so the wait retries the
        // check.
        detail.waitUntil {
            // generateSequence stops at the first null, so each try drains the started activities
            // until it finds an ACTION_VIEW intent, consuming the ones before it.
            generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.let { show = it }
            show != null
        }
        assertEquals("application/pdf", show!!.type)
        // The bytes read back through the intent's uri must equal the uploaded handout, not just
        // have the same size.
        assertArrayEquals(handout, detail.contentResolver.openInputStream(show!!.data!!)!!.use { it.readBytes() })
        // With a null projection DeviceFiles returns _ID, DISPLAY_NAME and SIZE, so the name
        // column is there to read.
        detail.contentResolver.query(show!!.data!!, null, null, null, null)!!.use { it.moveToFirst(); assertEquals("Liturgie 100% Pinksteren.pdf", it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))) }
    }

    @Test
    fun writeAPostWithAVideoAndPlayItFullScreen() {
        val (main, editor) = openPostEditor(writer)
        editor.write(R.id.message_text_field, "The choir on Sunday $run")
        editor.click(R.id.select_media_button)
        // A fixed, non-constant byte pattern, so a truncated or reordered upload would not compare
        // equal.
        val clip = ByteArray(40_000) { (it * 31 % 251).toByte() }
        editor.pickVideo("choir.mp4", clip, 320, 568)
        editor.waitUntil { editor.dataSource.canFinish() }
        // the phone turns: the editor is made again from its saved state, with the video
        val turned = editor.turned()
        turned.menu(R.id.action_finish)
        main.waitUntil { posts.values.any { it.creatorId == writer.id && it.media.videos.isNotEmpty() } }
        val written = posts.values.first { it.creatorId == writer.id }
        val video = written.media.videos.single()
        // The uploaded file is looked up by the key stored in the post's video entry.
        assertArrayEquals(clip, files[video["key"]]!!.bytes)
        // its thumbnail is the video's first frame
        assertEquals(320, video["imageWidth"])

        val detail = launch(PostDetailViewImpl::class.java, parameters("""{"groupId":"${homeGroup.id}","postId":"${written.id}"}"""))
        detail.waitUntil { detail.views().any { it.id == R.id.image_or_video_image_view && it.isShown } }
        detail.views().first { it.id == R.id.image_or_video_image_view && it.isShown }.performClick()
        val gallery = detail.next(FullscreenMediaGalleryActivity::class.java)
        // The player is set up asynchronously in the gallery, so the test waits until it has a
        // current media item.
        gallery.waitUntil { gallery.views().filterIsInstance<PlayerView>().firstOrNull()?.player?.currentMediaItem != null }
        val player = gallery.views().filterIsInstance<PlayerView>().first().player!!
        val url = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(url, url.startsWith("https://cdn."))
        // Reading the URL fetches the bytes from wherever the backend serves them; they must equal
        // the picked clip.
        assertArrayEquals(clip, URL(url).readBytes())
        // the player starts reading it
        gallery.waitUntil { player.isLoading }
    }

    /**
     * The system photo picker answers with a video of [width] x [height]. Robolectric's media retriever knows
     * only the files a test describes to it: once the app has copied the video, its copy is described.
     */
    private fun Activity.pickVideo(name: String, bytes: ByteArray, width: Int, height: Int) {
        // The uri includes run, so each test registers its own stream supplier.
        val uri = Uri.parse("content://com.android.providers.media.photopicker/media/$run")
        shadowOf(contentResolver).registerInputStreamSupplier(uri) {
            object : ByteArrayInputStream(bytes) {
                /**
                 * The retriever learns about the copy only when the app closes this stream,
                 * because only then does the copy under cacheDir/post_media exist; it is matched
                 * by the suffix "_" + name.
                 */
                override fun close() {
                    File(cacheDir, "post_media").listFiles { file -> file.name.endsWith("_$name") }?.forEach {
                        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
                        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
                        ShadowMediaMetadataRetriever.addMetadata(it.path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000")
                        ShadowMediaMetadataRetriever.addFrame(it.path, 0, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
                    }
                }
            }
        }
        // MediaStore video columns that the picker answer carries with the uri; the width and
        // height agree with the frame registered on close.
        val columns = mapOf<String, Any>(MediaStore.Video.Media._ID to run, MediaStore.Video.Media.DISPLAY_NAME to name,
            MediaStore.Video.Media.MIME_TYPE to "video/mp4", MediaStore.Video.Media.DATE_ADDED to 0, MediaStore.Video.Media.WIDTH to width,
            MediaStore.Video.Media.HEIGHT to height, MediaStore.Video.Media.ORIENTATION to 0, MediaStore.Video.VideoColumns.DURATION to 4000)
        answerPicker(uri, columns)
    }
}

/** A PDF of one empty page of [width] x [height] points, padded with a comment to at least [size] bytes. */
internal fun pdf(width: Int, height: Int, size: Int = 0): ByteArray {
    // One catalog, one page tree and one page, referenced as objects 1, 2 and 3.
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] >>")
    val text = StringBuilder("%PDF-1.4\n")
    // Each offset is the text length just before that object is appended; ISO_8859_1 maps one
    // character to one byte, so character offsets equal byte offsets.
    val offsets = objects.mapIndexed { i, o -> text.length.also { text.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = text.length
    // The cross-reference table has one entry more than there are objects, because entry 0 is the
    // fixed free entry.
    text.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    // Each entry is ten zero-padded digits plus the rest of the line, which gives the fixed-width
    // row the table format expects, for example 0000000009 00000 n for the first object.
    offsets.forEach { text.append(String.format("%010d 00000 n \n", it)) }
    // startxref points back to the byte offset where the xref keyword was written.
    text.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    // The % starts a PDF comment after %%EOF; it is appended before the repeat count is computed,
    // so the padded text reaches exactly size characters before the newline. For example, size
    // 10_500_000 gives 10_500_001 bytes.
    if (text.length < size) text.append("%").append("x".repeat(size - text.length)).append("\n")
    return text.toString().toByteArray(Charsets.ISO_8859_1)
}

/**
 * The device's documents or downloads as the system's providers keep them: files with a name and a size,
 * found by their uri or by their name, written through the uri that an insert gives.
 */
class DeviceFiles : ContentProvider() {
    /**
     * Each uri maps to its display name and the file that holds its bytes; insertion order is the
     * row order in query results.
     */
    private val files = LinkedHashMap<Uri, Pair<String, File>>()
    /**
     * createTempFile reserves a unique name, and deleting it and making a directory of that name
     * gives each provider its own folder.
     */
    private val directory by lazy { File.createTempFile("device", "").apply { delete(); mkdirs() } }

    /**
     * The file exists empty after insert, and the bytes are written straight to it rather than
     * through openFile.
     */
    fun add(name: String, bytes: ByteArray): Uri =
        insert(Uri.parse("content://com.android.providers.downloads.documents/document"), ContentValues().apply { put(OpenableColumns.DISPLAY_NAME, name) })
            .also { files[it]!!.second.writeBytes(bytes) }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        // With selection arguments, rows are those under the queried uri whose name equals the
        // first argument; without them, only the exact uri matches.
        val rows = files.filter { (u, f) -> if (selectionArgs != null) u.toString().startsWith(uri.toString()) && f.first == selectionArgs[0] else u == uri }
        return MatrixCursor(columns).apply {
            rows.forEach { (u, f) ->
                addRow(columns.map {
                    when (it) {
                        // parseId takes the number that insert appended, for example 1 for
                        // .../document/1.
                        MediaStore.MediaColumns._ID -> ContentUris.parseId(u)
                        OpenableColumns.DISPLAY_NAME -> f.first
                        // SIZE is the file's current length on disk, so bytes written after the
                        // insert are counted.
                        OpenableColumns.SIZE -> f.second.length()
                        else -> null
                    }
                })
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Ids count up from the map's size: the first insert gives .../document/1.
        val row = ContentUris.withAppendedId(uri, files.size + 1L)
        val name = values?.getAsString(OpenableColumns.DISPLAY_NAME) ?: "file"
        // The right-hand side is evaluated before the map grows, so the file's prefix equals the
        // row id: the first file is named 1_songbook.pdf.
        files[row] = name to File(directory, "${files.size + 1}_$name").apply { createNewFile() }
        return row
    }

    /**
     * The uri must come from insert or add; the mode string, such as "r" or "w", is turned into
     * descriptor flags.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri]!!.second, ParcelFileDescriptor.parseMode(mode))

    /**
     * Every uri reports the PDF type, including the videos' provider uri if it is ever asked.
     */
    override fun getType(uri: Uri) = "application/pdf"
    /**
     * Returns the number of rows removed, 1 or 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = if (files.remove(uri) != null) 1 else 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

/**
 * Android 15's PdfRenderer cannot open a document under Robolectric: PdfProcessor.create detaches the file's
 * descriptor through libcore (NoSuchMethodError FileDescriptor.getOwnerId$ on the JVM) for the native pdfium
 * library ("pdfclient", PdfDocumentProxy.createFromFd), which Robolectric does not have. This shadow stands in
 * for the renderer only: it reads the first page's size from the document and renders a white page.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject private lateinit var renderer: PdfRenderer
    private var pageWidth = 0
    private var pageHeight = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The whole document is read into memory as text so the MediaBox can be found with a
        // regex.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // A file without the PDF header fails as the real constructor would, with an IOException
        // the app must handle.
        if (!text.startsWith("%PDF-")) throw java.io.IOException("not a PDF")
        // Only a box starting at 0 0 with whole-number sizes is recognised; pdf writes exactly
        // that form, and the first match is taken.
        val box = Regex("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)\\s*]").find(text) ?: throw java.io.IOException("no page")
        pageWidth = box.groupValues[1].toInt()
        pageHeight = box.groupValues[2].toInt()
    }

    @Implementation protected fun getPageCount() = 1

    /**
     * The real Page constructor is called with the real renderer, and ShadowPage intercepts it so
     * the page can reach this shadow's sizes.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page =
        ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType!!, index))

    @Implementation protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        /**
         * The renderer that opened this page, set by the intercepted constructor.
         */
        private lateinit var renderer: PdfRenderer

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            this.renderer = renderer
        }

        /**
         * Reads the sizes through the renderer's shadow on each call, so a page reports the size
         * its constructor parsed.
         */
        private val document get() = Shadow.extract<ShadowPdfRenderer>(renderer)
        @Implementation protected fun getWidth() = document.pageWidth
        @Implementation protected fun getHeight() = document.pageHeight
        /**
         * The clip, transform and mode are ignored: the whole bitmap is filled white, whatever
         * size the caller chose.
         */
        @Implementation protected fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, renderMode: Int) {
            destination.eraseColor(Color.WHITE)
        }
        @Implementation protected fun close() {}
    }
}
