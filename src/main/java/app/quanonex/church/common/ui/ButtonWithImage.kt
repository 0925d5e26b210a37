/*
 * Shows a title and an optional image in a clickable container, inflated through a view binding
 * into this FrameLayout. XML attributes set the title text, font and colour, the container
 * background, and the image and its tint once during init. The title property and setImageDrawable
 * let code change the text and image later. Click listeners go to the inner container rather than
 * to this frame.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ButtonWithImageBinding

class ButtonWithImage @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = ButtonWithImageBinding.inflate(layoutInflater, this, true)

    var title: String
        get() = binding.buttonWithImageTitleTextView.text.toString()
        set(value) { binding.buttonWithImageTitleTextView.text = value }

    /**
     * A null tint keeps the current tint instead of clearing it. A null drawable sets the image
     * view to GONE, so it takes no layout space.
     */
    fun setImageDrawable(drawable: Drawable?, imageTint: ColorStateList?) {
        binding.buttonWithImageView.setImageDrawable(drawable)
        binding.buttonWithImageView.imageTintList = imageTint ?: binding.buttonWithImageView.imageTintList
        binding.buttonWithImageView.visibility = if (drawable != null) View.VISIBLE else View.GONE
    }

    /**
     * Registers on the inner container instead of on this frame.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.buttonWithImageContainer.setOnClickListener(listener)
    }

    init {
        attributeSet?.let {
            // Resource ids use -1 as the not-set marker, so a missing font or background keeps the
            // value from the inflated layout.
            val styles = context.obtainStyledAttributes(it, R.styleable.ButtonWithImage, 0, 0)
            binding.buttonWithImageTitleTextView.let { view ->
                val fontFamilyId = styles.getResourceId(R.styleable.ButtonWithImage_bwi_titleFontFamily, -1)
                val fontFamily = if (fontFamilyId != -1) ResourcesCompat.getFont(context, fontFamilyId) else null
                view.typeface = fontFamily ?: view.typeface

                // A missing title yields null text, which the TextView shows as empty.
                view.text = styles.getText(R.styleable.ButtonWithImage_bwi_title)
                // Without android:textColor, the colour already in the inflated TextView is kept.
                view.setTextColor(styles.getColor(R.styleable.ButtonWithImage_android_textColor, view.currentTextColor))
            }

            binding.buttonWithImageContainer.let {
                val backgroundId = styles.getResourceId(R.styleable.ButtonWithImage_bwi_viewBackground, -1)
                val background = if (backgroundId != -1) drawable(backgroundId) else null
                it.background = background ?: it.background
            }

            // setImageDrawable runs whenever attributes are present, so without bwi_image the
            // image view is hidden.
            val imageDrawableId = styles.getResourceId(R.styleable.ButtonWithImage_bwi_image, -1)
            setImageDrawable(
                if (imageDrawableId != -1) drawable(imageDrawableId) else null,
                styles.getColorStateList(R.styleable.ButtonWithImage_bwi_imageTint)
            )

            // Returns the TypedArray for reuse; no further style reads may follow.
            styles.recycle()
        }
    }
}
