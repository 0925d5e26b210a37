/*
 * Wraps an image button and a title text in a frame and fills both from XML attributes when the
 * view is built. The label attribute becomes both the title and the content description, and the
 * image attribute, when present, goes to the button through setImageResource. A click listener set
 * on the frame is also given to the inner image button.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ViewImageButtonWithTitleBinding

/**
 * A [View] with an image button and a title.
 *
 */
class ImageButtonWithTitle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttribute: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttribute) {

    private val binding = ViewImageButtonWithTitleBinding.inflate(layoutInflater, this, true)

    var title
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    init {
        // The frame takes focus as a whole, and its content description is the label read below.
        isFocusable = true
        attributeSet?.let {
            context.obtainStyledAttributes(attributeSet, R.styleable.ImageButtonWithTitle, 0, 0).apply {
                val label = getText(R.styleable.ImageButtonWithTitle_label)
                // -1 marks an image attribute that was not set, so only a supplied resource is
                // applied.
                var image = getResourceId(R.styleable.ImageButtonWithTitle_image, -1)
                title = label
                contentDescription = label
                if (image != -1) {
                    setImageResource(image)
                }
                // Releases the typed array; this must come after every read from it.
                recycle()
            }
        }
    }

    //region Public methods

    fun setImageResource(@DrawableRes resId: Int) {
        binding.imageButton.setImageResource(resId)
    }

    /**
     * Sets the click listener on this view and on the image button.
     *
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
        // The same listener goes to both the frame and the image button, so either one triggers
        // it; passing null clears both.
        binding.imageButton.setOnClickListener(onClickListener)
    }

    //endregion
}
