/*
 * Gives BottomSheetDialog the same resource helpers that activities have, all resolved through the
 * dialog's context.
 */
package app.quanonex.church.common.extension.android

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog

val BottomSheetDialog.resources: Resources get() = context.resources

fun BottomSheetDialog.color(@ColorRes resId: Int) = ContextCompat.getColor(context, resId)

fun BottomSheetDialog.colorStateList(@ColorRes resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(context, resId)

/**
 * Unlike the Activity version, this uses getDimensionPixelOffset, which truncates: 1.5 pixels
 * gives 1 here but 2 there, and a value under one pixel gives 0.
 */
fun BottomSheetDialog.dimen(@DimenRes resId: Int) = resources.getDimensionPixelOffset(resId)

fun BottomSheetDialog.dp(value: Float): Float = resources.dp(value)

fun BottomSheetDialog.dp(value: Int): Int = resources.dp(value)

fun BottomSheetDialog.drawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(context, resId)

fun BottomSheetDialog.font(@FontRes resId: Int): Typeface? = ResourcesCompat.getFont(context, resId)

/**
 * quantity both picks the plural form and is passed as the single format argument, so a "%d songs"
 * form with quantity 3 gives "3 songs".
 */
fun BottomSheetDialog.getPluralString(@PluralsRes resourceId: Int, quantity: Int): String =
    resources.getQuantityString(resourceId, quantity, quantity)

/**
 * The parameters are spread into the format call and fill the string's placeholders in order.
 */
fun BottomSheetDialog.getString(@StringRes resourceId: Int, vararg parameters: Any?): String =
    resources.getString(resourceId, *parameters)
