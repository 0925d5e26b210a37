/*
 * Registers a start-for-result launcher on the activity and decodes what the started screen sends
 * back. On an OK result with data, the handler reads a JSON list under "chosenMediaItems" and
 * passes the converted local images or videos to the first callback. It then reads, on its own, a
 * JSON item under "chosenImageItem" and a "croppedImageUri" parcelable, and calls the second
 * callback only for an image with a URI. Both callbacks can fire for one result, and either may be
 * null.
 */
package app.quanonex.church.choosemedia

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import com.squareup.moshi.Types

/**
 * As AndroidX requires for registerForActivityResult, call this before the activity reaches
 * STARTED, for example during onCreate.
 */
fun ComponentActivity.getChooseMediaLauncher(
  onPicturesOrVideosSelected: ((List<LocalImageOrVideo>) -> Unit)?,
  onPictureSelectedAndCropped: ((LocalImage, Uri) -> Unit)?
): ActivityResultLauncher<Intent> {
  val launcher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result: ActivityResult ->
    handleChooseMediaResult(onPicturesOrVideosSelected, onPictureSelectedAndCropped, result)
  }

  return launcher
}

private fun handleChooseMediaResult(
  onPicturesOrVideosSelected: ((List<LocalImageOrVideo>) -> Unit)?,
  onPictureSelectedAndCropped: ((LocalImage, Uri) -> Unit)?,
  result: ActivityResult
) {
  val intent = result.data
  // A cancelled result, or one with no data, is ignored and neither callback runs.
  if (result.resultCode == RESULT_OK && intent != null) {
    val chooseMediaItemsString = intent.getStringExtra("chosenMediaItems")
    val chooseMediaItems = if (chooseMediaItemsString != null) {
      try {
        // Moshi needs an explicit parameterized type to decode List<ChooseMediaItem>, because the
        // element type is erased at runtime.
        val type = Types.newParameterizedType(List::class.java, ChooseMediaItem::class.java)
        val adapter = getMoshi().adapter<List<ChooseMediaItem>>(type)
        adapter.fromJson(chooseMediaItemsString)
      } catch (e: java.lang.Exception) {
        // Malformed JSON is swallowed here without logging, so the list callback is simply
        // skipped.
        null
      }
    } else {
      null
    }

    // An empty JSON array is not null, so it still invokes the callback.
    if (chooseMediaItems != null) {
      onPicturesOrVideosSelected?.invoke(chooseMediaItems.toLocalImagesOrVideos())
    }

    val chosenImageItemString = intent.getStringExtra("chosenImageItem")
    val chosenImageItem: ChooseMediaItem? = if (chosenImageItemString != null) {
      try {
        val moshi = getMoshi()
        val adapter = moshi.adapter(ChooseMediaItem::class.java)
        adapter.fromJson(chosenImageItemString)
      } catch (exception: Exception) {
        exception.printStackTrace()
        null
      }
    } else {
      null
    }
    val chosenImageOrVideo = chosenImageItem?.let { it.toLocalImageOrVideo() }
    val croppedImageUri = intent.getParcelableFromExtras("croppedImageUri", Uri::class.java)
    // If the chosen item is a video, or the URI is missing, the crop result is dropped without any
    // callback.
    if (chosenImageOrVideo is LocalImage && croppedImageUri != null) {
      onPictureSelectedAndCropped?.invoke(chosenImageOrVideo, croppedImageUri)
    }
  }
}
