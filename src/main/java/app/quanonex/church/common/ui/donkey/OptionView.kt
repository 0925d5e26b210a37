/*
 * A labelled row with a check mark: its text comes from the android:text attribute in XML, and its
 * checked state is the check image's visibility. Click listeners go to an inner button instead of
 * the frame.
 */
package app.quanonex.church.common.ui.donkey

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.OptionViewBinding

/**
 * One of a list of options (android:text), with a check mark when chosen
 */
class OptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = OptionViewBinding.inflate(layoutInflater, this, true)

    /**
     * No flag is stored, so anything that shows or hides the check image changes isChecked.
     */
    var isChecked: Boolean
        get() = binding.checkImageView.isVisible
        set(value) {
            binding.checkImageView.isVisible = value
        }

    init {
        context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.text)).apply {
            binding.textView.text = getText(0)
            recycle()
        }
        isChecked = false
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }
}
