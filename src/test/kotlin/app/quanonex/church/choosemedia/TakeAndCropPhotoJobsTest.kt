package app.quanonex.church.choosemedia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import app.quanonex.church.Jobs.launch
import app.quanonex.church.R
import app.quanonex.church.click
import app.quanonex.church.common.ui.crop.CropImageView
import app.quanonex.church.common.ui.crop.CropLayout
import app.quanonex.church.common.ui.crop.CropOverlay
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.idle
import app.quanonex.church.menu
import app.quanonex.church.next
import app.quanonex.church.post.account
import app.quanonex.church.post.pickPicture
import app.quanonex.church.post.picture
import app.quanonex.church.post.openPostEditor
import app.quanonex.church.post.signIn
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.viewOf
import app.quanonex.church.views
import app.quanonex.church.waitUntil
import app.quanonex.church.write
import app.quanonex.standin.Media
import app.quanonex.standin.Post
import app.quanonex.standin.StandInBackend
import app.quanonex.standin.approve
import app.quanonex.standin.homeGroup
import app.quanonex.standin.newId
import app.quanonex.standin.now
import app.quanonex.standin.posts
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The photo jobs: a photo taken with the camera for a post, and a picked photo cropped to a
 * square for the profile, through the app's own pages against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class TakeAndCropPhotoJobsTest {

    private val run = System.nanoTime()

    @Test
    fun takeAPhotoForAPost() {
        val member = account("camera$run@example.org", "Carla", "Fotograaf").apply { approve(this, null) }
        synchronized(StandInBackend.lock) {
            // The member's group already has a post with a 40 x 40 picture before the editor
            // opens.
            val earlier = Post(newId(), homeGroup.id, member.id, "USER", now()).apply { message = "Earlier $run"; media = Media(listOf(picture(40, 40))) }
            posts[earlier.id] = earlier
        }
        val (main, editor) = openPostEditor(member)

        editor.click(R.id.take_picture_button)
        // Fails unless the page asks for exactly CAMERA and the manifest declares it; only then is
        // it granted.
        editor.allow(Manifest.permission.CAMERA)
        // The camera app gets a new entry of the media store's DCIM/Camera to write the photo to
        editor.waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The !! makes the test fail if the capture intent carries no output Uri.
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertTrue(output.toString().startsWith(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString()))
        // The latest insert into the content resolver is the entry created for the camera.
        val entry = shadowOf(editor.contentResolver).insertStatements.last().contentValues
        assertEquals("${Environment.DIRECTORY_DCIM}/Camera/", entry.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // ... writes the photo there, held upright: stored 72 x 54, turned a quarter by its orientation tag, and says it is done
        val jpeg = jpeg(72, 54, ExifInterface.ORIENTATION_ROTATE_90)
        // The supplier builds a new stream from the same bytes on each call, so the app can open
        // the Uri more than once.
        shadowOf(editor.contentResolver).registerInputStreamSupplier(output) { jpeg.inputStream() }
        // The result carries no data Intent, so the app has to read the photo from the Uri it
        // chose itself.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null)
        editor.idle()

        // Writing and finishing wait until the preview image view shows a drawable, that is, until
        // the photo has been read.
        editor.waitUntil { editor.views().any { it.id == R.id.image_or_video_image_view && it.isShown && (it as ImageView).drawable != null } }
        editor.write(R.id.message_text_field, "Our new window $run")
        editor.menu(R.id.action_finish)
        // Waiting on the images as well keeps the checks from reading a post whose media is not
        // yet attached.
        editor.waitUntil { posts.values.any { it.message == "Our new window $run" && it.media.images.isNotEmpty() } }
        val written = posts.values.first { it.message == "Our new window $run" }
        assertEquals(member.id, written.creatorId)
        // the uploaded photo stands upright
        assertEquals(54, written.media.images.single()["width"])
        // Worked case: stored 72 wide by 54 high, and ROTATE_90 swaps the sides, so upright it is
        // 54 by 72.
        assertEquals(72, written.media.images.single()["height"])
    }

    @Test
    fun pickAPhotoAndCropItForTheProfile() {
        val member = account("crop$run@example.org", "Dirk", "Bijsnijder").apply { approve(this, null) }
        signIn(member)
        val profile = launch(UserProfileActivity::class.java)
        profile.click(R.id.change_profile_picture_button)
        profile.pickPicture(640, 480)

        // The picked photo shows on the crop page, under the square frame
        profile.waitUntil { shadowOf(profile).peekNextStartedActivityForResult()?.intent?.component?.className == CropPhotoViewImpl::class.java.name }
        val asked = shadowOf(profile).nextStartedActivityForResult.intent
        val crop = launch(CropPhotoViewImpl::class.java, Intent(asked))
        val layout = crop.viewOf(CropLayout::class.java)
        val image = crop.viewOf(CropImageView::class.java)
        val overlay = crop.viewOf(CropOverlay::class.java)
        // The photo has loaded and the overlay has a non-empty frame to crop to.
        assertTrue(image.drawable != null && !overlay.frame.isEmpty)
        // the photo and the frame over it both fill the crop layout, whose size the frame is measured in
        assertEquals(layout.height, image.height)
        assertEquals(layout.height, overlay.height)

        crop.click(R.id.done_button)
        crop.waitUntil { crop.isFinishing }
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The original item still records the full 640 width, not the cropped size.
        assertTrue(result.resultIntent.getStringExtra(CropPhotoViewImpl.ORIGINAL_IMAGE_ITEM)!!.contains("\"width\":640"))
        // The crop page's result goes back to the profile against the same intent it asked with.
        shadowOf(profile).receiveResult(asked, result.resultCode, result.resultIntent)
        profile.idle()

        // The square middle of the photo becomes the profile picture
        profile.waitUntil { synchronized(StandInBackend.lock) { member.image != null } }
        val uploaded = synchronized(StandInBackend.lock) { member.image!! }
        // Worked case: for 640 x 480 the largest square is 480 on each side, and centring it trims
        // (640 - 480) / 2 = 80 px from the left and the right.
        assertEquals(480, uploaded["width"])
        assertEquals(480, uploaded["height"])
    }

    /**
     * Builds a black RGB image file and only then adds the orientation tag:
     * ExifInterface.saveAttributes rewrites the file ImageIO has already written. The temp file is
     * deleted when the JVM exits.
     */
    private fun jpeg(width: Int, height: Int, orientation: Int): ByteArray {
        val file = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        return file.readBytes()
    }

    /** The user allows the permission the page asks for; the system grants only permissions its manifest declares. */
    private fun Activity.allow(permission: String) {
        // The request can come after the click has returned, so the helper waits for it.
        waitUntil { shadowOf(this).lastRequestedPermission != null }
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // orEmpty covers a package that declares no permissions, where requestedPermissions is
        // null.
        val declared = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        assertTrue("$permission is not declared in the manifest", permission in declared)
        // Granting on the shadow application makes later permission checks succeed. The callback
        // below is then called by hand, because the framework does not answer the request on its
        // own here.
        shadowOf(application).grantPermissions(permission)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
    }
}
