/*
 * Lets a RecyclerView.ViewHolder fetch resources, sizes, fonts, an inflater, strings and the
 * screen width through its item view's context. Binding code can then call these directly instead
 * of reaching through itemView each time. The dp, screen-width and string helpers hand off to
 * same-named extensions imported from another package.
 */
package app.quanonex.church.common.extension.widget.recyclerview

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.android.getString

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

val RecyclerView.ViewHolder.resources: Resources
    get() = itemView.resources

fun RecyclerView.ViewHolder.color(@ColorRes resId: Int) = ContextCompat.getColor(context, resId)
fun RecyclerView.ViewHolder.colorStateList(@ColorRes resId: Int) = ContextCompat.getColorStateList(context, resId)
/**
 * getDimensionPixelOffset cuts the pixel size down to an int, so 12.7px becomes 12.
 */
fun RecyclerView.ViewHolder.dimen(@DimenRes resId: Int) = resources.getDimensionPixelOffset(resId)
fun RecyclerView.ViewHolder.dp(value: Float): Float = resources.dp(value)
fun RecyclerView.ViewHolder.dp(value: Int): Int = resources.dp(value)
fun RecyclerView.ViewHolder.drawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(context, resId)
fun RecyclerView.ViewHolder.font(@FontRes resId: Int) = ResourcesCompat.getFont(context, resId)
val RecyclerView.ViewHolder.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)
/**
 * The quantity is passed twice: once to pick the plural form and once as the first format
 * argument, so 3 with "%d songs" gives "3 songs".
 */
fun RecyclerView.ViewHolder.getPluralString(@PluralsRes resourceId: Int, quantity: Int): String = resources.getQuantityString(resourceId, quantity, quantity)
val RecyclerView.ViewHolder.screenWidthInPixels: Int
    get() = itemView.context.screenWidthInPixels
/**
 * The spread operator passes the varargs on as separate arguments, not as one array.
 */
fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg parameters: Any): String = itemView.getString(resId, *parameters)
