/*
 * Gives a ConstraintLayout a rounded, filled background with elevation and shadow, all read from
 * XML attributes. The constructor reads the radius, elevation and one flag per corner, builds a
 * shape model, and installs a MaterialShapeDrawable as the background. All of this runs only when
 * attributes are supplied, so a view built in code keeps its default background.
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

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class RoundedCornersView : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        // With no attributes there is nothing to read, so background, elevation and shadow colours
        // stay untouched.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedCornersView, 0, 0)
            val elevation = typedArray.getDimensionPixelSize(R.styleable.RoundedCornersView_android_elevation, 0).toFloat()
            // A missing radius reads as 0, which leaves every corner square even when its flag is
            // true.
            val cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedCornersView_rcv_corner_radius, 0).toFloat()
            // Each corner flag defaults to true, so a layout rounds all four corners unless it
            // opts a corner out.
            val roundTopLeft = typedArray.getBoolean(R.styleable.RoundedCornersView_rcv_round_top_left, true)
            val roundTopRight = typedArray.getBoolean(R.styleable.RoundedCornersView_rcv_round_top_right, true)
            val roundBottomRight = typedArray.getBoolean(R.styleable.RoundedCornersView_rcv_round_bottom_right, true)
            val roundBottomLeft = typedArray.getBoolean(R.styleable.RoundedCornersView_rcv_round_bottom_left, true)
            // One shared zero-size corner is used for every corner that is switched off. For
            // example, with a 16px radius and only rcv_round_top_left set to false, the top-left
            // corner gets 0 and the other three get 16.
            val noCornerSize = AbsoluteCornerSize(0f)
            val topLeftCornerSize = if (roundTopLeft) AbsoluteCornerSize(cornerRadius) else noCornerSize
            val topRightCornerSize = if (roundTopRight) AbsoluteCornerSize(cornerRadius) else noCornerSize
            val bottomRightCornerSize = if (roundBottomRight) AbsoluteCornerSize(cornerRadius) else noCornerSize
            val bottomLeftCornerSize = if (roundBottomLeft) AbsoluteCornerSize(cornerRadius) else noCornerSize
            // Corner and edge treatments keep the builder's defaults
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(topLeftCornerSize)
                .setTopRightCornerSize(topRightCornerSize)
                .setBottomRightCornerSize(bottomRightCornerSize)
                .setBottomLeftCornerSize(bottomLeftCornerSize)
                .build()
            // The drawable is filled with the background colour and then set as this view's
            // background, replacing any background from the layout.
            MaterialShapeDrawable(shapeAppearanceModel).also { it.fillColor = colorStateList(R.color.background) }.also { background = it }
            setElevation(dp(elevation))
            // Shadow colour setters exist only from API 28, so older devices keep the platform
            // shadow colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineAmbientShadowColor = color(R.color.black)
                outlineSpotShadowColor = color(R.color.black)
            }
        }
    }
}
