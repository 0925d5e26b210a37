package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.SingleLineItemBinding

/**
 * A row with an optional image, a title and an optional accessory text (settings, menus).
 * The title and image can be given in the layout as android:title and android:src.
 */
class SingleLineItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = SingleLineItemBinding.inflate(layoutInflater, this, true)

    var title: CharSequence?
        get() = binding.singleLineItemTitleTextView.text
        set(value) {
            binding.singleLineItemTitleTextView.text = value
        }

    var isTopDividerVisible: Boolean
        get() = binding.topDividerView.isVisible
        set(value) {
            binding.topDividerView.isVisible = value
        }

    init {
        // android:src and android:title, in the order of their attribute ids
        context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.src, android.R.attr.title)).apply {
            val image = getDrawable(0)
            binding.singleLineItemImageView.setImageDrawable(image)
            binding.singleLineItemImageView.isVisible = image != null
            getText(1)?.let { title = it }
            recycle()
        }
        binding.topDividerView.isVisible = false
        setAccessoryText(null)
    }

    fun setAccessoryText(text: String?) {
        binding.singleLineItemAccessoryTextView.text = text
        binding.singleLineItemAccessoryTextView.isVisible = !text.isNullOrEmpty()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.singleLineItemContainer.alpha = if (enabled) 1f else 0.5f
    }
}
