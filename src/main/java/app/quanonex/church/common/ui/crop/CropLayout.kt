package app.quanonex.church.common.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.exifinterface.media.ExifInterface
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ViewCropLayoutBinding

/**
 * Lets the user choose a square part of a photo: the photo can be moved and zoomed under a square frame
 */
class CropLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    interface Delegate {
        fun onCroppingFailed(exception: Exception)
        fun onCroppingSucceeded(croppedBitmap: Bitmap)
    }

    private val binding = ViewCropLayoutBinding.inflate(layoutInflater, this, true)
    private var delegate: Delegate? = null

    // The format the photo is saved in afterwards; the cropped bitmap keeps the photo's pixels as they are
    var compressFormat: Bitmap.CompressFormat? = null
        private set

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    fun setUri(uri: Uri?, compressFormat: Bitmap.CompressFormat?) {
        this.compressFormat = compressFormat
        uri ?: return
        try {
            binding.cropImageView.setBitmap(decodeBitmap(uri))
        } catch (exception: Exception) {
            delegate?.onCroppingFailed(exception)
        }
    }

    fun crop() {
        try {
            delegate?.onCroppingSucceeded(binding.cropImageView.crop())
        } catch (exception: Exception) {
            delegate?.onCroppingFailed(exception)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val frame = frameRect(width, height, dp(16))
        binding.cropOverlay.frame = frame
        binding.cropImageView.frame = frame
    }

    // Decodes the photo at most MAXIMUM_SIZE pixels wide and high, turned as its camera recorded it
    private fun decodeBitmap(uri: Uri): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAXIMUM_SIZE) sampleSize *= 2
        val bitmap = resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        } ?: throw IllegalArgumentException("Unable to decode $uri")
        val rotation = resolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        private const val MAXIMUM_SIZE = 2048

        // The largest square that fits in a view of [width] x [height] with [margin] around it, centered
        fun frameRect(width: Int, height: Int, margin: Int): RectF {
            val size = (minOf(width, height) - 2 * margin).coerceAtLeast(0).toFloat()
            val left = (width - size) / 2
            val top = (height - size) / 2
            return RectF(left, top, left + size, top + size)
        }
    }
}
