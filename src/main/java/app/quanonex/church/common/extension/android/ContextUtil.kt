/*
 * Context extensions for screen size and layout limits, connectivity checks, finding the hosting
 * Activity, building explicit intents and notifications, and copying text to the clipboard. Most
 * are stateless and look up a system service or resource each time they are read. The column count
 * depends on the compact-screen check, and that check reads the screen width.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import kotlin.reflect.KClass

/**
 * Follows the chain of ContextWrapper base contexts until it reaches an Activity. It returns null
 * if the chain ends at a context that is neither.
 */
val Context.activity: Activity?
    get() = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity
        else -> null
    }

/**
 * Gives three columns when the screen is at most 320 pixels wide and four otherwise.
 */
inline val Context.maxNumberOfColumns: Int get() = if (isMostCompactSupportedWith) 3 else 4

fun Context.getString(@StringRes resourceId: Int, vararg parameters: Any?): String {
    return resources.getString(resourceId, *parameters)
}

/**
 * The quantity both picks the plural form and fills the first format argument, so the number
 * itself appears in the text.
 */
fun Context.getPluralString(@StringRes resourceId: Int, quantity: Int): String {
    return resources.getQuantityString(resourceId, quantity, quantity)
}

inline val Context.screenHeightInPixels: Int get() = resources.displayMetrics.heightPixels

inline val Context.screenWidthInPixels: Int get() = resources.displayMetrics.widthPixels

@Suppress("DEPRECATION")
inline val Context.hasInternetConnection: Boolean
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network's capabilities are checked for Wi-Fi, cellular or
        // Ethernet transport. No active network, or any other transport, counts as not connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
                return hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
            return false
        } else return connectivityManager.activeNetworkInfo?.detailedState == NetworkInfo.DetailedState.CONNECTED
    }

/**
 * Compares raw pixels, not density-independent units, so the result depends on screen density as
 * well as size.
 */
val Context.isMostCompactSupportedWith: Boolean get() = screenWidthInPixels <= 320

fun Context.chooseActivityIfPossible(intent: Intent, title: String?) {
    val chosenIntent = Intent.createChooser(intent, title)
    // The original intent is resolved, not the chooser. When nothing can handle it, nothing is
    // started.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(chosenIntent)
    }
}

/**
 * Builds an explicit intent for the given class. A null extras map or null flags leaves that part
 * unset.
 */
fun <T: Any> Context.Intent(activityClass: KClass<T>, action: String, extras: Map<String, Any?>?, flags: Int? = null): Intent {
    return Intent(this, activityClass.java).apply {
        setAction(action)
        extras?.let { putExtras(it) }
        flags?.let { setFlags(it) }
    }
}

inline val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

fun Context.copyToClipboardAndShowToast(label: String, text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clipData)

    // The toast text is formatted with the label, not with the copied text.
    Toast.makeText(this, getString(R.string.copied_to_clipboard, label), Toast.LENGTH_SHORT).show()
}

fun Context.defaultNotificationBuilder(notificationChannelId: String, @DrawableRes icon: Int,
                                       title: String?, body: String?, group: String? = null,
                                       isSummary: Boolean? = null,
                                       isUpdate: Boolean = false): NotificationCompat.Builder {
    val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // Every notification auto-cancels and uses big-text style, the app's primary color and the
    // default sound. An update is made silent and its vibration cleared, so posting it again does
    // not alert the user.
    return NotificationCompat.Builder(this, notificationChannelId).apply {
        setContentTitle(title)
        setContentText(body)
        setStyle(NotificationCompat.BigTextStyle().bigText(body))
        setColor(ContextCompat.getColor(this@defaultNotificationBuilder, R.color.primary))
        setSound(alarmSound)
        setTicker(title)
        setSmallIcon(icon)
        setPriority(3)
        setAutoCancel(true)
        if (isUpdate) {
            // Suppress sound and (heads-up) notification.
            setSilent(true)
            setVibrate(null)
        }
        // Add group parameters if applicable
        group?.let { setGroup(it) }
        // A null value leaves the group-summary setting untouched instead of setting it to false.
        isSummary?.let { setGroupSummary(it) }
    }
}

val Context.notificationManager: NotificationManagerCompat
    get() = NotificationManagerCompat.from(this)
