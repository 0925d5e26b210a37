package app.quanonex.church.common.extension.glide

import android.widget.ImageView
import app.quanonex.church.common.ui.RoundedCorners
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.LocalImageOrVideo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads [model] (url, uri, drawable, ...) into the image view, optionally transformed, with rounded corners
 * and cross-faded in, from the cache unless [useCache] is false; [onLoadFailed] is called when it cannot be loaded. Returns the request manager, so the load can be cleared when the view is reused.
 */
fun ImageView.loadImage(
    model: Any?,
    cornerRadius: CornerRadius? = null,
    transformation: BitmapTransformation? = null,
    crossFade: Boolean = false,
    onLoadFailed: (() -> Unit)? = null,
    useCache: Boolean = true,
    useOriginalImageSize: Boolean = false
): RequestManager {
    val requestManager = Glide.with(this)
    val transformations = listOfNotNull(transformation, cornerRadius?.let { RoundedCorners(it) })
    var request = requestManager.load(model)
    if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
    if (crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
    if (!useCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
    if (useOriginalImageSize) request = request.override(Target.SIZE_ORIGINAL)
    if (onLoadFailed != null) request = request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onLoadFailed()
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
    })
    request.into(this)
    return requestManager
}

/**
 * Loads a center-cropped thumbnail; [onLoadFailed] is called when there is none to show.
 */
fun ImageView.loadThumbnail(
    imageUrl: Any?,
    withCrossFadeAnimation: Boolean = false,
    onLoadFailed: (() -> Unit)? = null
): RequestManager {
    val requestManager = Glide.with(this)
    var request = requestManager.load(imageUrl).transform(CenterCrop())
    if (withCrossFadeAnimation) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onLoadFailed?.invoke()
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }).into(this)
    return requestManager
}

// Images and video frames from the device's gallery
fun ImageView.loadLocalImageOrVideo(localImageOrVideo: LocalImageOrVideo): RequestManager =
    loadImage(localImageOrVideo.uri, transformation = CenterCrop())

/**
 * Cancels the load of [requestManager] into this view and empties it; without [animate] a running view
 * animation is stopped as well.
 */
fun ImageView.clear(requestManager: RequestManager?, animate: Boolean = true) {
    (requestManager ?: Glide.with(this)).clear(this)
    if (!animate) clearAnimation()
    setImageDrawable(null)
}

// Loads [model] off the main thread, for use outside of an image view
suspend fun RequestManager.loadImage(model: Any?): Drawable = withContext(Dispatchers.IO) {
    load(model).submit().get()
}
