/*
 * Draws the bitmap through an image matrix built from scale and translateX/translateY, which place
 * the bitmap's top-left corner in view coordinates. Setting frame or a bitmap calls reset, which
 * fits the bitmap to the frame. Scroll gestures pan the bitmap and pinches zoom it about the pinch
 * focus. Every change goes through updateImageMatrix, which clamps the translation so the frame
 * stays covered. crop maps the frame back into bitmap pixels using the same three values.
 */
package app.quanonex.church.common.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

/**
 * Shows a bitmap that can be moved and zoomed, always covering the crop [frame]
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    var frame = RectF()
        set(value) {
            field = value
            reset()
        }

    private var bitmap: Bitmap? = null
    private var scale = 1f
    private var translateX = 0f
    private var translateY = 0f

    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the image with the finger.
            translateX -= distanceX
            translateY -= distanceY
            updateImageMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        setImageBitmap(bitmap)
        reset()
    }

    // The part of the bitmap inside the frame
    fun crop(): Bitmap {
        val bitmap = bitmap ?: throw IllegalStateException("There is no image to crop")
        val rect = cropRect(frame, scale, translateX, translateY, bitmap.width, bitmap.height)
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        // While a pinch is in progress, scroll events are not fed in, so the image does not also
        // pan.
        if (!scaleGestureDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    // Fits the bitmap to the frame, centered
    private fun reset() {
        val bitmap = bitmap ?: return
        // An empty frame leaves the bitmap unplaced; the frame setter calls reset again once a
        // frame is assigned.
        if (frame.isEmpty) return
        // Example: a 400x200 bitmap with a 100x100 frame at 0,0 gives scale = max(0.25, 0.5) =
        // 0.5, translateX = 50 - 100 = -50 and translateY = 50 - 50 = 0.
        scale = minimumScale(frame, bitmap.width, bitmap.height)
        translateX = frame.centerX() - bitmap.width * scale / 2
        translateY = frame.centerY() - bitmap.height * scale / 2
        updateImageMatrix()
    }

    private fun zoom(factor: Float, focusX: Float, focusY: Float) {
        val bitmap = bitmap ?: return
        val minimumScale = minimumScale(frame, bitmap.width, bitmap.height)
        // Zoom stays between just covering the frame and MAXIMUM_ZOOM times that scale.
        val newScale = (scale * factor).coerceIn(minimumScale, minimumScale * MAXIMUM_ZOOM)
        val appliedFactor = newScale / scale
        // Scales the distance from the focus to the image corner by the factor left after
        // clamping, so the point under the fingers stays put. With focus 100, translate 0 and
        // factor 2, translate becomes -100.
        translateX = focusX - (focusX - translateX) * appliedFactor
        translateY = focusY - (focusY - translateY) * appliedFactor
        scale = newScale
        updateImageMatrix()
    }

    private fun updateImageMatrix() {
        val bitmap = bitmap ?: return
        // Clamping here, not in the gesture handlers, keeps every pan and zoom inside the frame.
        translateX = clampTranslation(translateX, frame.left, frame.right, bitmap.width * scale)
        translateY = clampTranslation(translateY, frame.top, frame.bottom, bitmap.height * scale)
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(translateX, translateY)
        }
    }

    companion object {
        private const val MAXIMUM_ZOOM = 5f

        // The smallest scale at which the bitmap still covers the frame
        fun minimumScale(frame: RectF, bitmapWidth: Int, bitmapHeight: Int): Float =
            maxOf(frame.width() / bitmapWidth, frame.height() / bitmapHeight)

        // Keeps the scaled bitmap (of [scaledSize]) over the whole frame from [frameStart] to [frameEnd]
        fun clampTranslation(translation: Float, frameStart: Float, frameEnd: Float, scaledSize: Float): Float =
            translation.coerceIn(minOf(frameEnd - scaledSize, frameStart), frameStart)

        // The frame in bitmap pixels, for a bitmap drawn at [scale] and moved by [translateX], [translateY]
        fun cropRect(frame: RectF, scale: Float, translateX: Float, translateY: Float, bitmapWidth: Int, bitmapHeight: Int): Rect {
            // With scale 0.5, translate (-50, 0) and a 0..100 frame, this gives left 100, top 0,
            // right 300 and bottom 200. The coerceIn calls keep at least one pixel, all inside the
            // bitmap.
            val left = ((frame.left - translateX) / scale).roundToInt().coerceIn(0, bitmapWidth - 1)
            val top = ((frame.top - translateY) / scale).roundToInt().coerceIn(0, bitmapHeight - 1)
            val right = ((frame.right - translateX) / scale).roundToInt().coerceIn(left + 1, bitmapWidth)
            val bottom = ((frame.bottom - translateY) / scale).roundToInt().coerceIn(top + 1, bitmapHeight)
            return Rect(left, top, right, bottom)
        }
    }
}
