/*
 * A settings row that inflates its own layout into this FrameLayout and exposes the title,
 * subtitle, icon and switch through properties. The init block gives each inner view a fresh
 * random id, then re-points the ConstraintLayout links that use those ids, then applies the sv_
 * XML attributes. Row clicks report the inverted switch state and switch toggles report the new
 * state, both through onCheckedChangeListener, which callers assign after construction.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.android.setPaddingTop
import app.quanonex.church.databinding.SettingViewBinding
import kotlin.random.Random

class SettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Passing this with attachToParent true adds the inflated views as children of this
     * FrameLayout.
     */
    private val binding = SettingViewBinding.inflate(layoutInflater, this, true)

    val button get() = binding.settingViewButton
    val container get() = binding.settingViewContainer
    val imageView get() = binding.settingsImageView
    var information: String
        get() = binding.settingInfoTextView.text.toString()
        set(value) {
            binding.settingInfoTextView.text = value
            // A blank value hides the subtitle, and init later reads that visibility to choose the
            // row padding.
            binding.settingInfoTextView.isVisible = value.isNotBlank()
        }
    var title: CharSequence
        get() = binding.settingTitleTextView.text
        set(value) {
            binding.settingTitleTextView.text = value
            binding.settingTitleTextView.isVisible = value.isNotBlank()
        }
    var isChecked: Boolean
        get() = binding.settingSwitch.isChecked
        set(value) {
            binding.settingSwitch.isChecked = value
        }

    init {
        // Unique ids per instance so several SettingViews can live in the same layout
        binding.settingViewContainer.id = "settingViewContainer_${Random.nextInt()}".hashCode()
        binding.settingsViewTopDividerView.id = "settingsViewTopDividerView_${Random.nextInt()}".hashCode()
        binding.settingsImageView.id = "settingsImageView_${Random.nextInt()}".hashCode()
        binding.textContainer.id = "settingsTextContainer_${Random.nextInt()}".hashCode()
        binding.settingTitleTextView.id = "settingTitleTextView_${Random.nextInt()}".hashCode()
        binding.settingInfoTextView.id = "settingInfoTextView_${Random.nextInt()}".hashCode()
        binding.settingSwitch.id = "settingSwitch_${Random.nextInt()}".hashCode()
        binding.settingsViewBottomDividerView.id = "settingsViewBottomDividerView_${Random.nextInt()}".hashCode()

        // Re-link the constraints to the newly assigned ids
        (binding.settingViewButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            // These reads must come after the id reassignment, because constraints that still
            // named the inflated ids would point at views that no longer carry them.
            bottomToTop = binding.settingsViewBottomDividerView.id
            topToBottom = binding.settingsViewTopDividerView.id
        }.also {
            // Setting layoutParams again requests a layout, so the changed constraints take
            // effect.
            binding.settingViewButton.layoutParams = it
        }

        (binding.textContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToEnd = binding.settingsImageView.id
            endToStart = binding.settingSwitch.id
        }.also {
            binding.textContainer.layoutParams = it
        }

        attributeSet?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.SettingView, 0, 0).apply {
                // -1 marks a missing sv_image, so drawable stays null and setImageDrawable hides
                // the image view.
                val drawableId = getResourceId(R.styleable.SettingView_sv_image, -1)
                val drawable = if (drawableId != -1) drawable(drawableId) else null
                // This is null when sv_imageTint is unset, and setImageDrawable then keeps the
                // current tint.
                val drawableTint = getColorStateList(R.styleable.SettingView_sv_imageTint)

                setImageDrawable(drawable, drawableTint)
                binding.settingsViewTopDividerView.isVisible = getBoolean(R.styleable.SettingView_sv_showTopDivider, false)
                binding.settingsViewBottomDividerView.isVisible = getBoolean(R.styleable.SettingView_sv_showBottomDivider, false)
                // Both insets default to 16dp, and getDimension returns pixels as a float that
                // toInt truncates.
                binding.settingsViewTopDividerView.setMarginStart(getDimension(R.styleable.SettingView_sv_showTopDividerInset, dp(16f)).toInt())
                binding.settingsViewBottomDividerView.setMarginStart(getDimension(R.styleable.SettingView_sv_showBottomDividerInset, dp(16f)).toInt())
                // Going through the property setters means a missing title or subtitle hides its
                // text view.
                title = getText(R.styleable.SettingView_sv_title)?.toString().orEmpty()
                information = getText(R.styleable.SettingView_sv_subtitle)?.toString().orEmpty()
                val isGrouped = getBoolean(R.styleable.SettingView_sv_isGrouped, false)
                // This depends on the information assignment above: a row with a subtitle gets
                // 16dp top and bottom padding, and a title-only row gets 8dp.
                val padding = if (binding.settingInfoTextView.isVisible) dp(16) else dp(8)
                binding.settingViewButton.setPaddingTop(padding)
                binding.settingViewButton.setPaddingBottom(padding)
                // Resource id 0 removes the background, so grouped rows draw none of their own.
                val backgroundId = if (isGrouped) 0 else R.drawable.setting_view_background
                binding.settingViewButton.setBackgroundResource(backgroundId)
                // The TypedArray is released here, so no attribute may be read after this call.
                recycle()
            }
        }

        // A row click only reports the opposite of the current switch state and does not flip the
        // switch itself. If the listener sets isChecked to a new value, the switch's own listener
        // fires and reports it again.
        binding.settingViewButton.setOnClickListener { onCheckedChangeListener?.invoke(!isChecked) }
        binding.settingSwitch.setOnCheckedChangeListener { _, isChecked -> onCheckedChangeListener?.invoke(isChecked) }
    }

    fun setImageDrawable(drawable: Drawable?, imageTint: ColorStateList? = null) {
        binding.settingsImageView.setImageDrawable(drawable)
        // A null tint leaves the existing tint in place instead of clearing it.
        binding.settingsImageView.imageTintList = imageTint ?: binding.settingsImageView.imageTintList
        binding.settingsImageView.isVisible = drawable != null
    }

    /**
     * This is declared after init, but the click lambdas read it only when a click happens, so the
     * value set by the caller is the one used.
     */
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
}
