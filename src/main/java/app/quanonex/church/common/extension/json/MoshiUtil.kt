/*
 * Builds one shared Moshi instance from custom adapters and polymorphic factories, and wraps it in
 * helpers that turn JSON text into maps, lists or typed objects and back. Each polymorphic factory
 * picks a subclass from the "type" field of a JSON object. The reflective Kotlin factory comes
 * last, so it only handles classes that no earlier entry claims. The parsing helpers return null
 * for null input, and unless throwOnError is set they turn any exception into null.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.main.giving.moneytransfer.DonateToCharitiesViewModel
import app.quanonex.church.main.giving.moneytransfer.DonateToFundraiserWithDirectDebitViewModel
import app.quanonex.church.main.giving.moneytransfer.DonateToFundraiserWithExternalPaymentMethodViewModel
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewModel
import app.quanonex.church.main.giving.moneytransfer.UpdateBalanceAndDonateToCharitiesViewModel
import app.quanonex.church.main.giving.moneytransfer.UpdateBalanceViewModel
import app.quanonex.church.main.giving.transaction.LocalDonateToCharitiesWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.LocalDonateToFundraiserWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.LocalTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceAndDonateToCharitiesTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceTransaction
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.internal.Util
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Moshi asks these adapters and factories in the order they are added, so the custom ones here win
 * over the reflective fallback.
 */
val moshi: Moshi = Moshi.Builder().apply {
    add(UriAdapter())
    add(DateTimeAdapter())
    add(LocalDateTimeAdapter())
    add(LocalDateAdapter())
    add(ExceptionAdapter())
    add(BitmapAdapter())

    // Reading a Media looks up its "type" label in this table, and an unknown label throws because
    // no fallback is set. RemotePdf is registered as "PDF" both here and in the Pdf factory, so
    // the same JSON reads through either base type.
    add(PolymorphicJsonAdapterFactory.of(Media::class.java, "type")
        .withSubtype(Image::class.java, "IMAGE")
        .withSubtype(Video::class.java, "VIDEO")
        .withSubtype(RemotePdf::class.java, "PDF")
        .withSubtype(LocalImage::class.java, "LOCAL_IMAGE")
        .withSubtype(LocalVideo::class.java, "LOCAL_VIDEO")
        .withSubtype(LocalPdf::class.java, "LOCAL_PDF")
    )

    add(PolymorphicJsonAdapterFactory.of(Pdf::class.java, "type")
        .withSubtype(RemotePdf::class.java, "PDF")
        .withSubtype(LocalPdf::class.java, "LOCAL_PDF")
    )

    // This table and the LocalTransaction one share labels such as "UPDATE_BALANCE", and each
    // factory resolves a label only against its own base type.
    add(PolymorphicJsonAdapterFactory.of(MoneyTransferViewModel::class.java, "type")
        .withSubtype(UpdateBalanceViewModel::class.java, "UPDATE_BALANCE")
        .withSubtype(UpdateBalanceAndDonateToCharitiesViewModel::class.java, "UPDATE_BALANCE_AND_DONATE_TO_CHARITIES")
        .withSubtype(DonateToCharitiesViewModel::class.java, "DONATE_TO_CHARITIES")
        .withSubtype(DonateToFundraiserWithDirectDebitViewModel::class.java, "DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT")
        .withSubtype(DonateToFundraiserWithExternalPaymentMethodViewModel::class.java, "DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD")
    )

    add(PolymorphicJsonAdapterFactory.of(LocalTransaction::class.java, "type")
        .withSubtype(LocalUpdateBalanceTransaction::class.java, "UPDATE_BALANCE")
        .withSubtype(LocalUpdateBalanceAndDonateToCharitiesTransaction::class.java, "UPDATE_BALANCE_AND_DONATE_TO_CHARITIES")
        .withSubtype(LocalDonateToCharitiesWithExternalPaymentMethodTransaction::class.java, "DONATE_TO_CHARITIES_WITH_EXTERNAL_PAYMENT_METHOD")
        .withSubtype(LocalDonateToFundraiserWithExternalPaymentMethodTransaction::class.java, "DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD")
    )

    // It handles any class that the entries above leave unclaimed, building its adapter through
    // Kotlin reflection.
    add(KotlinJsonAdapterFactory())

}.build()

/**
 * The values use Moshi's adapter for Any, so every number comes back as a Double; for example,
 * {"n":1} gives n = 1.0.
 */
fun String.toJsonObject(throwOnError: Boolean = false): Map<String, Any?>? = try {
    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        .let { map -> moshi.adapter<Map<String, Any?>>(map, Util.NO_ANNOTATIONS, null).fromJson(this) }
} catch (error: Exception) {
    if (throwOnError) throw error
    null
}

/**
 * This is the top-level-array counterpart of toJsonObject, and a top-level object here fails to
 * parse.
 */
fun String.toJsonList(throwOnError: Boolean = false): List<Any?>? = try {
    Types.newParameterizedType(List::class.java, Any::class.java)
        .let { map -> moshi.adapter<List<Any?>>(map, Util.NO_ANNOTATIONS, null).fromJson(this) }
} catch (error: Exception) {
    if (throwOnError) throw error
    null
}

/**
 * The adapter comes from the static type T, not the runtime class, so a value typed as Media is
 * written through the polymorphic adapter with its label. A null receiver gives an empty string.
 */
inline fun <reified T : Any> T?.toJson() = if (this != null) moshi.adapter<T>(T::class.java, Util.NO_ANNOTATIONS, null).toJson(this) else ""

/**
 * T picks the adapter for every element, so a List<Media> writes each item with its type label.
 */
inline fun <reified T : Any> List<T>.toJson(): String {
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    return moshi.adapter<List<T>>(type, Util.NO_ANNOTATIONS, null)
        .toJson(this)
}

/**
 * Unlike the list and map readers, this one prints the stack trace before returning null or
 * rethrowing.
 */
inline fun <reified T : Any> fromJson(json: String?, throwOnError: Boolean = false): T? {
    if (json == null) return null
    return try {
        moshi.adapter<T>(T::class.java, Util.NO_ANNOTATIONS, null).fromJson(json)
    } catch (error: Exception) {
        error.printStackTrace()
        if (throwOnError) throw error
        null
    }
}

inline fun <reified T : Any> fromListJson(json: String?, throwOnError: Boolean = false): List<T>? {
    if (json == null) return null
    return try {
        val type = Types.newParameterizedType(List::class.java, T::class.java)
        moshi.adapter<List<T>>(type, Util.NO_ANNOTATIONS, null).fromJson(json)
    } catch (error: Exception) {
        if (throwOnError) throw error
        null
    }
}

/**
 * The JSON text must be an object; each name is read through K's adapter and each value through
 * V's.
 */
inline fun <reified K : Any, reified V : Any> fromMapJson(json: String?, throwOnError: Boolean = false): Map<K, V>? {
    if (json == null) return null
    return try {
        val type = Types.newParameterizedType(Map::class.java, K::class.java, V::class.java)
        moshi
            .adapter<Map<K, V>>(type, Util.NO_ANNOTATIONS, null)
            .fromJson(json)
    } catch (error: Exception) {
        if (throwOnError) throw error
        null
    }
}

// The callers name the Moshi instance by its getter; the JVM name keeps it apart from the getter of [moshi].
@JvmName("getMoshiInstance")
fun getMoshi(): Moshi = moshi
