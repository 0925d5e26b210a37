/*
 * Clips a Glide-loaded bitmap to a rounded rectangle whose four corners each take their own radius
 * from a CornerRadius. The source is first brought to a config that can hold alpha, then painted
 * through a clamped shader along a rounded path into a pooled bitmap. Any intermediate copy goes
 * back to the pool. equals, hashCode and updateDiskCacheKey all depend only on the radii, so
 * memory and disk caches keep different radii apart.
 */
package app.quanonex.church.common.ui

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.util.Util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import app.quanonex.church.model.CornerRadius

import java.nio.ByteBuffer
import java.security.MessageDigest

import kotlin.concurrent.withLock

class RoundedCorners(private val cornerRadius: CornerRadius) : BitmapTransformation() {

    companion object {

        private const val ID = "app.quanonex.church.common.ui.RoundedCorners"
        /**
         * Fed into the disk cache key so it differs from other transformations with the same
         * radii.
         */
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    override fun equals(other: Any?): Boolean {
        if (other is RoundedCorners) {
            return cornerRadius == other.cornerRadius
        }
        return false
    }

    override fun hashCode(): Int {
        return Util.hashCode(
            384329676,
            Util.hashCode(
                cornerRadius.hashCode(),
                17
            )
        )
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val topLeftRadius = cornerRadius.topLeft
        val topRightRadius = cornerRadius.topRight
        val bottomRightRadius = cornerRadius.bottomRight
        val bottomLeftRadius = cornerRadius.bottomLeft
        // Any source config other than RGBA_F16 on API 26+, such as RGB_565, becomes ARGB_8888 so
        // the cut corners can be transparent.
        val config = if (android.os.Build.VERSION.SDK_INT >= 26 && toTransform.config == Bitmap.Config.RGBA_F16) Bitmap.Config.RGBA_F16 else Bitmap.Config.ARGB_8888
        // The copy keeps the source size; the output below takes that size, not outWidth or
        // outHeight.
        val dirty = if (toTransform.config == config) toTransform else pool.get(toTransform.width, toTransform.height, config).also { android.graphics.Canvas(it).drawBitmap(toTransform, 0f, 0f, null) }
        val result = pool.get(dirty.width, dirty.height, config)
        result.setHasAlpha(true)
        val shader = BitmapShader(dirty, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint().also {
            it.isAntiAlias = true
            it.shader = shader
        }
        val rect = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
        TransformationUtils.getBitmapDrawableLock().withLock {
            val canvas = android.graphics.Canvas(result)
            // Pooled bitmaps may hold old pixels, which would otherwise show in the corners.
            canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
            val path = Path()
            // The array holds x,y radius pairs clockwise from top-left, so topLeft 8 gives (8,8),
            // a circular corner.
            path.addRoundRect(rect, floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius,
            ), Path.Direction.CW)
            canvas.drawPath(path, paint)
            canvas.setBitmap(null)
        }
        // Only the intermediate copy is returned to the pool, never toTransform.
        if (dirty != toTransform) {
            pool.put(dirty)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The four radii are written as 16 bytes, in path order.
        messageDigest.update(ByteBuffer.allocate(4 * Float.SIZE_BYTES).putFloat(cornerRadius.topLeft).putFloat(cornerRadius.topRight).putFloat(cornerRadius.bottomRight).putFloat(cornerRadius.bottomLeft).array())
    }
}
