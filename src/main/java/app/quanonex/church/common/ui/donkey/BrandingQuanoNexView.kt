/*
 * Shows a text line with a logo attached through withQuanoNexLogo, and opens a web page when
 * tapped. The init block fills the text from a string resource and sends clicks on the whole view
 * to the static onBrandingClicked. That method reads the learn_more_url string and starts a
 * browser intent for it.
 */
package app.quanonex.church.common.ui.donkey

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.widget.withQuanoNexLogo
import app.quanonex.church.databinding.BrandingQuanoNexViewBinding

/**
 * "Made with love by" and the maker's logo; a click opens the maker's page
 */
class BrandingQuanoNexView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = BrandingQuanoNexViewBinding.inflate(layoutInflater, this, true)

    init {
        binding.brandingQuanoNexTextView.withQuanoNexLogo(R.string.made_with_love_by_text)
        setOnClickListener { onBrandingClicked(this, it) }
    }

    companion object {
        @JvmStatic
        fun onBrandingClicked(brandingView: BrandingQuanoNexView, view: View) {
            // Both the URL lookup and the activity start use the clicked view's context.
            view.context.startActivity(OpenBrowserIntent(view.context.getString(R.string.learn_more_url)))
        }
    }
}
