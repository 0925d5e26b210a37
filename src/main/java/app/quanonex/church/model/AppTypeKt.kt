/*
 * Picks strings and drawables specific to each AppType, so the same screens read right for every
 * type. Most mappings single out one or two types and send the rest to a default.
 */
@file:JvmName("AppTypeKt")

package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import app.quanonex.church.R

fun AppType.givingName(context: Context): String =
    when (this) {
        AppType.JEWISH -> context.getString(R.string.synagogue_giving)
        else -> context.getString(R.string.church_giving)
    }

/**
 * Only JEWISH gets its own entry icon; the other types share the default.
 */
val AppType.myChurchIconResId: Int
    @DrawableRes get() = when (this) {
        AppType.JEWISH -> R.drawable.ic_synagogue_to_enter
        else -> R.drawable.ic_church_to_enter
    }

/**
 * The else branch covers CHURCH, the only type not named here.
 */
fun AppType.wordUsedForChurch(resources: Resources): String =
    when (this) {
        AppType.CATHOLIC -> resources.getString(R.string.church_the_church)
        AppType.JEWISH -> resources.getString(R.string.church_the_synagogue)
        AppType.ORGANIZATION -> resources.getString(R.string.church_the_organization)
        else -> resources.getString(R.string.church_the_congregation)
    }

/**
 * Types other than ORGANIZATION build the text from the group name and wordUsedForChurch; for
 * example, JEWISH passes the synagogue wording.
 */
fun AppType.firstPostInHomeGroupMessage(context: Context, groupName: String): String =
    when (this) {
        AppType.ORGANIZATION -> context.getString(
            R.string.church_first_post_home_group_takes_care_of_people,
            groupName
        )
        else -> context.getString(
            R.string.church_first_post_home_group_takes_care_of_congregation,
            groupName,
            wordUsedForChurch(context.resources)
        )
    }

/**
 * This covers every AppType explicitly, so a new type breaks compilation here until it is mapped.
 */
fun AppType.userListNameResId(): Int =
    when(this) {
        AppType.CATHOLIC -> R.string.church_users_catholic
        AppType.CHURCH -> R.string.church_users
        AppType.JEWISH -> R.string.synagogue_users
        AppType.ORGANIZATION -> R.string.donkey_celebrities
    }

val AppType.notificationIconResId: Int
    @DrawableRes get() = when (this) {
        AppType.JEWISH ->R.drawable.ic_notification_star_david
        else -> R.drawable.ic_notification_cross
    }
