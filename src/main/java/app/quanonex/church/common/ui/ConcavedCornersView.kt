/*
 * Gives a ConstraintLayout a white MaterialShapeDrawable background whose four corners are each
 * either concave or ordinary rounded, chosen from XML attributes. The init block reads the styled
 * attributes, builds one treatment and size per corner and one edge per side, assembles them into
 * a ShapeAppearanceModel and wraps that in the drawable. On API 29 and above it also tints the
 * outline shadows black and applies the elevation attribute.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.ui.material.ConcaveRoundedCornerTreatment
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * All styling happens in init from XML attributes, so a view built in code with a null
 * AttributeSet gets no shape background or elevation from this class.
 */
class ConcavedCornersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        attrs?.let { attributeSet ->
            val attributes = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.ConcavedCornersView,
                0,
                0
            )

            attributes.apply {
                // Both dimensions default to 0 when the attribute is absent, and
                // getDimensionPixelSize already returns whole pixels; for example, 12dp at density
                // 2 arrives here as 24f.
                val elevation = getDimensionPixelSize(R.styleable.ConcavedCornersView_android_elevation, 0).toFloat()
                val cornerSize = getDimensionPixelSize(R.styleable.ConcavedCornersView_ccv_corner_size, 0).toFloat()
                // Every corner defaults to concave, so a layout must set a corner flag to false to
                // get an ordinary rounded corner there.
                val concavedCornerTopLeft = getBoolean(R.styleable.ConcavedCornersView_ccv_concaved_corner_top_left, true)
                val concavedCornerTopRight = getBoolean(R.styleable.ConcavedCornersView_ccv_concaved_corner_top_right, true)
                val concavedCornerBottomLeft = getBoolean(R.styleable.ConcavedCornersView_ccv_concaved_corner_bottom_left, true)
                val concavedCornerBottomRight = getBoolean(R.styleable.ConcavedCornersView_ccv_concaved_corner_bottom_right, true)

                val defaultCornerTopLeft = RoundedCornerTreatment()
                val defaultCornerTopRight = RoundedCornerTreatment()
                val defaultCornerBottomLeft = RoundedCornerTreatment()
                val defaultCornerBottomRight = RoundedCornerTreatment()

                // Each corner gets its own treatment instance: a true flag picks the project's
                // ConcaveRoundedCornerTreatment, and otherwise the RoundedCornerTreatment made
                // just above is used.
                val cornerTopLeft = if (concavedCornerTopLeft) ConcaveRoundedCornerTreatment() else defaultCornerTopLeft
                val cornerTopRight = if (concavedCornerTopRight) ConcaveRoundedCornerTreatment() else defaultCornerTopRight
                val cornerBottomLeft = if (concavedCornerBottomLeft) ConcaveRoundedCornerTreatment() else defaultCornerBottomLeft
                val cornerBottomRight = if (concavedCornerBottomRight) ConcaveRoundedCornerTreatment() else defaultCornerBottomRight

                // A plain EdgeTreatment draws straight sides, so only the corners change the
                // outline.
                val edgeTop = EdgeTreatment()
                val edgeLeft = EdgeTreatment()
                val edgeRight = EdgeTreatment()
                val edgeBottom = EdgeTreatment()

                // All four corners share the single ccv_corner_size value; with the default of 0,
                // the rounded corners have no radius and come out square.
                val sizeTopLeft = AbsoluteCornerSize(cornerSize)
                val sizeTopRight = AbsoluteCornerSize(cornerSize)
                val sizeBottomLeft = AbsoluteCornerSize(cornerSize)
                val sizeBottomRight = AbsoluteCornerSize(cornerSize)

                val shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(cornerTopLeft)
                    .setTopRightCorner(cornerTopRight)
                    .setBottomLeftCorner(cornerBottomLeft)
                    .setBottomRightCorner(cornerBottomRight)
                    .setTopLeftCornerSize(sizeTopLeft)
                    .setTopRightCornerSize(sizeTopRight)
                    .setBottomLeftCornerSize(sizeBottomLeft)
                    .setBottomRightCornerSize(sizeBottomRight)
                    .setTopEdge(edgeTop)
                    .setLeftEdge(edgeLeft)
                    .setRightEdge(edgeRight)
                    .setBottomEdge(edgeBottom)
                    .build()

                val backgroundDrawable = MaterialShapeDrawable(shapeAppearanceModel)
                    .apply {
                        // The fill is fixed to the white color resource, and no attribute changes
                        // it.
                        fillColor = colorStateList(R.color.white)
                    }

                background = backgroundDrawable

                // The shadow colors exist from API 28, but this branch only runs from API 29 (Q),
                // so below Q neither the shadow tint nor the elevation attribute is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    outlineAmbientShadowColor = color(R.color.black)
                    outlineSpotShadowColor = color(R.color.black)
                    // The pixel value read above is passed through dp before setElevation, and the
                    // shadow follows the outline the shape drawable provides.
                    dp(elevation).let(this@ConcavedCornersView::setElevation)
                }
            }
        }
    }
}
