/*
 * Factory functions build common implicit intents for viewing, sending, dialing, picking media and
 * inserting calendar events. Intent extensions read picked URIs and parcelables and carry a JSON
 * parameters extra. putParameters stores a string under the parameters key, and parameters()
 * parses it with Moshi and then removes the key, so the value can be read only once.
 */
package app.quanonex.church.common.extension.android

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.provider.Settings
import app.quanonex.church.common.extension.datetime.toDateTimeAtEndOfDay
import app.quanonex.church.common.extension.json.getMoshi
import org.joda.time.LocalDate

fun ShowPdfIntent(uri: Uri) = Intent(Intent.ACTION_VIEW).apply {
    setDataAndType(uri, "application/pdf")
    // Gives the receiving viewer read access to the passed URI.
    setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}

fun SendTextIntent(text: String? = null, activityInfo: ActivityInfo? = null) = Intent(Intent.ACTION_SEND).apply {
    type = "text/plain"
    text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    // When an activity is given, the intent targets that exact package and class.
    activityInfo?.let { setClassName(it.applicationInfo.packageName, it.name) }
}

fun SendMailIntent(emailAddress: String) = Intent(
    Intent.ACTION_SENDTO, Uri.parse("mailto:$emailAddress")
)

fun CallPhoneNumberIntent(phoneNumber: String) = Intent(
    Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")
)

fun OpenBrowserIntent(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

/**
 * The 0,0 coordinates with a q query ask the map app to search for the address instead of showing
 * a fixed point.
 */
fun ShowMapsIntent(address: String) = Intent(
    Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$address")
)

fun ShowMapsIntent(latitude: Double, longitude: Double) = Intent(
    Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude")
)

fun OpenAppSettingsIntent(context: Context) = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
    data = Uri.fromParts("package", context.packageName, null)
}

fun ChooseVideoIntent(allowMultiple: Boolean = false) = Intent(Intent.ACTION_PICK).apply {
    type = "video/*"
    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
}

fun ChoosePictureIntent(allowMultiple: Boolean = false) = Intent(Intent.ACTION_PICK).apply {
    type = "image/*"
    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
}

fun ChoosePdfIntent() = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
    type = "application/pdf"
    addCategory(Intent.CATEGORY_OPENABLE)
}

/**
 * Adds an all-day event that runs from the start to the end of the date and repeats every year.
 * The title is also used as the description.
 */
fun SaveBirthdayToCalendar(date: LocalDate, title: String?) = Intent(Intent.ACTION_INSERT).setData(
    CalendarContract.Events.CONTENT_URI
)
    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.toDateTimeAtStartOfDay().millis)
    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.toDateTimeAtEndOfDay().millis)
    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
    .putExtra(CalendarContract.Events.TITLE, title)
    .putExtra(CalendarContract.Events.DESCRIPTION, title)
    .putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY")

/**
 * Multi-select results arrive as ClipData, and items without a URI are dropped. Otherwise the
 * single data URI is used, and with neither the list is empty.
 */
inline val Intent.uriFromData: List<Uri> get() {
    val clipData = clipData
    val data = data
    return if (clipData != null) {
        (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
    } else if (data != null) {
        listOf(data)
    } else listOf()
}

fun <T> Intent.getParcelableFromExtras(name: String, clazz: Class<T>): T? {
    // API 33 has a typed overload. Older versions use the deprecated call with an unchecked cast
    // that does not verify the type.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, clazz)
    } else @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelableExtra<Parcelable>(name) as T?)
}

fun Intent.putParameters(parameters: String?) = apply {
    parameters?.let {
        putExtra("parameters", it)
    }
}

inline fun <reified T> Intent.parameters(): T? {
    // A missing key or a parse failure gives null. The key is removed in every case, so a second
    // call returns null.
    return getExtras()?.getString("parameters")?.let {
        try {
            getMoshi().adapter(T::class.java).fromJson(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }.also { removeExtra("parameters") }
}

/**
 * Wraps the map in a new Bundle before it is added to the intent's extras.
 */
fun Intent.putExtras(extras: Map<String, Any?>) = putExtras(Bundle().apply { plusAssign(extras) })
