/*
 * Describes each supported church as an enum constant carrying its feature switches, and derives
 * server addresses from its batch. The batch alone decides the base and giving hosts, while the
 * app type supplies the user list label.
 */
package app.quanonex.church.model

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.quanonex.church.R

/**
 * The church this app is built for, with the parts of the app it uses.
 */
@Keep
enum class Church(
    val batch: Batch,
    val appType: AppType,
    @StringRes val myChurchGroupNameResourceId: Int,
    val canCreateGroups: Boolean,
    val isMyChurchEnabled: Boolean,
    val isCalendarEnabled: Boolean,
    val isGivingEnabled: Boolean,
    val isUserListEnabled: Boolean,
    val isUserProfileEnabled: Boolean,
) {
    AMERSFOORTPKNFONTEINKERK(
        batch = Batch.FIRST,
        appType = AppType.CHURCH,
        myChurchGroupNameResourceId = R.string.church_short,
        canCreateGroups = true,
        isMyChurchEnabled = true,
        isCalendarEnabled = true,
        isGivingEnabled = true,
        isUserListEnabled = true,
        isUserProfileEnabled = true,
    );

    /**
     * Derived from the app type rather than stored per church.
     */
    @get:StringRes
    val userListNameResourceId: Int
        get() = appType.userListNameResId()
}

/**
 * The when must cover every batch value, so adding one requires a branch here and in givingUrl.
 */
val Church.baseUrl: String
    get() = when (batch) {
        Batch.FIRST -> "https://service.example"
        Batch.SECOND -> "https://church.service.example"
        Batch.THIRD -> "https://connect.service.example"
    }

val Church.applicationId: String
    get() = "com.example.churchapp"

/**
 * Matching is case-insensitive because the input is uppercased first. A string naming no constant
 * makes valueOf throw IllegalArgumentException.
 */
@SuppressLint("DefaultLocale")
fun String.toChurch() = Church.valueOf(uppercase())

val Church.givingUrl: String
    get() = when (batch) {
        Batch.FIRST -> "https://giving.service.example"
        Batch.SECOND -> "https://give.service.example"
        Batch.THIRD -> "https://gift.service.example"
    }
