/*
 * A horizontal row of a square thumbnail and a name that takes the remaining width, built in code
 * rather than inflated. updateWith shows a group's name and loads its thumbnail when the group's
 * image yields a URL, hiding the image view when there is none. A null group empties both.
 * Disabling the button also halves its opacity.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl

/**
 * Shows the chosen group (thumbnail and name); a click lets the user pick another group
 */
open class SelectGroupButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    imageSize: Int = 32
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val imageView = ImageView(context)
    private val nameTextView = AppCompatTextView(context)

    // The select group list is as wide as the container the button is in
    val containerWidth: Int
        get() = (parent as? android.view.View)?.width ?: width

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // imageSize is in dp, so the default 32 becomes dp(32) pixels each way, with an 8 dp gap
        // before the name. The name gets weight 1 and zero width so it fills what is left.
        addView(imageView, LayoutParams(dp(imageSize), dp(imageSize)).apply { marginEnd = dp(8) })
        addView(nameTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun updateWith(group: Group?) {
        nameTextView.text = group?.name
        imageView.clear(null)
        val thumbnailUrl = group?.image.thumbnailUrl
        imageView.isVisible = thumbnailUrl != null
        if (thumbnailUrl != null) imageView.loadThumbnail(thumbnailUrl) { imageView.isVisible = false }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}
