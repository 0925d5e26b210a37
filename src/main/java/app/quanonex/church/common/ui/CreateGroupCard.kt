/*
 * Inflates the create-group layout into a MaterialCardView with a 25dp corner radius and a touch
 * scale effect. From API 28 its shadows are tinted black and its elevation is 8dp; on older
 * versions it is 4dp.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.databinding.CreateGroupCardBinding
import com.google.android.material.card.MaterialCardView

class CreateGroupCard @JvmOverloads constructor (
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : MaterialCardView(context, attributeSet, defStyleAttr) {

    init {
        // Passing attachToRoot as true puts the inflated views directly inside this card, and the
        // binding itself is not kept.
        CreateGroupCardBinding.inflate(layoutInflater, this, true)
        setScaleEffectOnTouch()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = color(R.color.black)
            outlineSpotShadowColor = color(R.color.black)
        }

        radius = dp(25f)
        cardElevation = 
            dp(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 8f
                else 4f)
    }


}
