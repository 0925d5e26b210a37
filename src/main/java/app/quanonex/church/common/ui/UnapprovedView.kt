/*
 * A frame layout that inflates the ViewUnapprovedBinding layout into itself and, when built from
 * XML, copies the android:text attribute into the subtitle.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ViewUnapprovedBinding

class UnapprovedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr)
{

    // region Layout
    private val binding: ViewUnapprovedBinding
    // endregion

    // region Lifecycle

    init {
        // Passing true attaches the inflated views as children of this frame, so no addView call
        // is needed.
        binding = ViewUnapprovedBinding.inflate(
            layoutInflater,
            this,
            true)

        // Views built in code pass no attribute set, so the subtitle keeps its layout default.
        attributeSet?.run {

            val typedArray = context.obtainStyledAttributes(
                this, R.styleable.UnapprovedView, 0, 0)

            // An absent attribute yields null here, which leaves the subtitle empty.
            binding.subtitleTextView.text = typedArray.getText(
                R.styleable.UnapprovedView_android_text)

            // The typed array must not be read after recycling.
            typedArray.recycle()
        }
    }
    // endregion
}
