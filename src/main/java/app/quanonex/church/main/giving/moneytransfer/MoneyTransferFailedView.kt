/*
 * Shows a failed money transfer as an image, a title and a description inside a container. The
 * three properties read and write the bound views directly and keep no state of their own. The
 * init block builds the container's background once, as a white Material shape with a
 * CircleEdgeTreatment on the top edge, and adds an 8dp grey-tinted shadow only on Android Q and
 * later.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.material.CircleEdgeTreatment
import app.quanonex.church.databinding.MoneyTransferFailedViewBinding

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class MoneyTransferFailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent and attaches it at once, so the child views
     * exist before the init block runs.
     */
    private val binding = MoneyTransferFailedViewBinding.inflate(
        layoutInflater,
        this,
        true
    );

    /**
     * Setting null clears the image, and the getter returns whatever drawable the ImageView
     * currently holds.
     */
    var image: Drawable?
        get() = binding.moneyTransferFailedImageView.drawable
        set(value) {
            binding.moneyTransferFailedImageView.setImageDrawable(value)
        }

    /**
     * The getter converts the TextView's CharSequence with toString, so any styling spans are lost
     * on read.
     */
    var title: String
        get() = binding.moneyTransferFailedTitleTextView.text.toString()
        set(value) {
            binding.moneyTransferFailedTitleTextView.text = value
        }

    var description: String
        get() = binding.moneyTransferFailedDescriptionTextView.text.toString()
        set(value) {
            binding.moneyTransferFailedDescriptionTextView.text = value
        }

    init {
        // Rounded corners of 32dp with a circular cut-out on one edge
        val cornerSize = dp(32f)
        // 48dp is converted to pixels before it is passed in, and this treatment is applied to the
        // top edge only.
        val edgeTreatment = CircleEdgeTreatment(dp(48f))
        val defaultShape = ShapeAppearanceModel.Builder()
        defaultShape.setTopLeftCorner(RoundedCornerTreatment())
        defaultShape.setTopRightCorner(RoundedCornerTreatment())
        defaultShape.setBottomRightCorner(RoundedCornerTreatment())
        defaultShape.setBottomLeftCorner(RoundedCornerTreatment())
        // Absolute sizes keep every corner at 32dp whatever the view's bounds are.
        defaultShape.setTopLeftCornerSize(AbsoluteCornerSize(cornerSize))
        defaultShape.setTopRightCornerSize(AbsoluteCornerSize(cornerSize))
        defaultShape.setBottomRightCornerSize(AbsoluteCornerSize(cornerSize))
        defaultShape.setBottomLeftCornerSize(AbsoluteCornerSize(cornerSize))
        defaultShape.setTopEdge(edgeTreatment)
        // The other three edges use a plain EdgeTreatment, so they are drawn as straight lines.
        defaultShape.setRightEdge(EdgeTreatment())
        defaultShape.setBottomEdge(EdgeTreatment())
        defaultShape.setLeftEdge(EdgeTreatment())
        val background = MaterialShapeDrawable(defaultShape.build())
        background.fillColor = colorStateList(R.color.dm_white)
        binding.moneyTransferFailedContainer.background = background

        // Below Q the container keeps its default elevation and shadow colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.moneyTransferFailedContainer.elevation = dp(8f)
            binding.moneyTransferFailedContainer.outlineAmbientShadowColor = color(R.color.dm_grey_100)
            binding.moneyTransferFailedContainer.outlineSpotShadowColor = color(R.color.dm_grey_100)
        }
    }
}
