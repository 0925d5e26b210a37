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

import m3.a_2
import m3.f_2
import m3.h
import m3.j_2
import m3.l_2

class MoneyTransferFailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MoneyTransferFailedViewBinding.inflate(
        layoutInflater,
        this,
        true
    );

    var image: Drawable?
        get() = binding.moneyTransferFailedImageView.drawable
        set(value) {
            binding.moneyTransferFailedImageView.setImageDrawable(value)
        }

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
        val edgeTreatment = CircleEdgeTreatment(dp(48f))
        val defaultShape = l_2(0)
        defaultShape.a = j_2()
        defaultShape.b = j_2()
        defaultShape.c = j_2()
        defaultShape.d = j_2()
        defaultShape.e = a_2(cornerSize)
        defaultShape.f = a_2(cornerSize)
        defaultShape.g = a_2(cornerSize)
        defaultShape.h = a_2(cornerSize)
        defaultShape.i = edgeTreatment
        defaultShape.j = f_2()
        defaultShape.k = f_2()
        defaultShape.l = f_2()
        val background = h(defaultShape)
        background.m(colorStateList(R.color.dm_white))
        binding.moneyTransferFailedContainer.background = background

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.moneyTransferFailedContainer.elevation = dp(8f)
            binding.moneyTransferFailedContainer.outlineAmbientShadowColor = color(R.color.dm_grey_100)
            binding.moneyTransferFailedContainer.outlineSpotShadowColor = color(R.color.dm_grey_100)
        }
    }
}
