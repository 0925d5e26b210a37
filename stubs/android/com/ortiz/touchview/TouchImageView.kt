// Stand-in for MikeOrtiz TouchImageView (com.ortiz.touchview), which no package registry here serves:
// a zoomable ImageView (pinch and double-tap zoom through its image Matrix, drag while zoomed) with only
// the members the app uses (constructor, setOnTouchListener, canScrollHorizontally).
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val zoomMatrix = Matrix()
    private var currentZoom = 1f
    private val maxZoom = 3f
    private var lastX = 0f
    private var lastY = 0f
    private var userTouchListener: OnTouchListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    /**
     * Double-tap here jumps at once between the fitted image and `maxZoom`. The library's
     * `TouchImageView` animates that zoom and also flings the image after a fast drag, which this
     * stub's `ACTION_MOVE` handling never does.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (currentZoom > 1f) fitImage() else zoomBy(maxZoom, e.x, e.y)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
        super.setOnTouchListener { view, event ->
            scaleDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
                MotionEvent.ACTION_MOVE -> {
                    if (!scaleDetector.isInProgress && event.pointerCount == 1 && currentZoom > 1f) {
                        zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                        keepImageInView()
                    }
                    lastX = event.x
                    lastY = event.y
                }
            }
            userTouchListener?.onTouch(view, event)
            true
        }
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        userTouchListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        val bounds = imageBounds() ?: return false
        return if (direction < 0) bounds.left < -1f else bounds.right > width + 1f
    }

    private fun imageBounds(): RectF? {
        val image = drawable ?: return null
        return RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()).also { zoomMatrix.mapRect(it) }
    }

    private fun fitImage() {
        val image = drawable ?: return
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        zoomMatrix.setRectToRect(
            RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        currentZoom = 1f
        imageMatrix = zoomMatrix
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val zoom = (currentZoom * factor).coerceIn(1f, maxZoom)
        zoomMatrix.postScale(zoom / currentZoom, zoom / currentZoom, focusX, focusY)
        currentZoom = zoom
        keepImageInView()
    }

    // Centres the image along an axis where it is smaller than the view, else keeps the view covered.
    private fun keepImageInView() {
        val bounds = imageBounds() ?: return
        val dx = when {
            bounds.width() <= width -> (width - bounds.width()) / 2f - bounds.left
            bounds.left > 0f -> -bounds.left
            bounds.right < width -> width - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.height() <= height -> (height - bounds.height()) / 2f - bounds.top
            bounds.top > 0f -> -bounds.top
            bounds.bottom < height -> height - bounds.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = zoomMatrix
    }
}
