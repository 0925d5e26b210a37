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
import app.quanonex.church.model.Video

import t5.E_2
import t5.H
import t5.N_2
import t5.f_2

import u5.a_2

import v5.e_2

val moshi: H = H(E_2().apply {
    a(UriAdapter())
    a(DateTimeAdapter())
    a(LocalDateTimeAdapter())
    a(LocalDateAdapter())
    a(ExceptionAdapter())
    a(BitmapAdapter())

    b(a_2.b(Media::class.java)
        .c(Image::class.java, "IMAGE")
        .c(Video::class.java, "VIDEO")
        .c(Pdf::class.java, "PDF")
        .c(LocalImage::class.java, "LOCAL_IMAGE")
        .c(LocalVideo::class.java, "LOCAL_VIDEO")
        .c(LocalPdf::class.java, "LOCAL_PDF")
    )

    b(a_2.b(Pdf::class.java)
        .c(Pdf::class.java, "PDF")
        .c(LocalPdf::class.java, "LOCAL_PDF")
    )

    b(a_2.b(MoneyTransferViewModel::class.java)
        .c(UpdateBalanceViewModel::class.java, "UPDATE_BALANCE")
        .c(UpdateBalanceAndDonateToCharitiesViewModel::class.java, "UPDATE_BALANCE_AND_DONATE_TO_CHARITIES")
        .c(DonateToCharitiesViewModel::class.java, "DONATE_TO_CHARITIES")
        .c(DonateToFundraiserWithDirectDebitViewModel::class.java, "DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT")
        .c(DonateToFundraiserWithExternalPaymentMethodViewModel::class.java, "DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD")
    )

    b(a_2.b(LocalTransaction::class.java)
        .c(LocalUpdateBalanceTransaction::class.java, "UPDATE_BALANCE")
        .c(LocalUpdateBalanceAndDonateToCharitiesTransaction::class.java, "UPDATE_BALANCE_AND_DONATE_TO_CHARITIES")
        .c(LocalDonateToCharitiesWithExternalPaymentMethodTransaction::class.java, "DONATE_TO_CHARITIES_WITH_EXTERNAL_PAYMENT_METHOD")
        .c(LocalDonateToFundraiserWithExternalPaymentMethodTransaction::class.java, "DONATE_TO_FUNDRAISER_WITH_EXTERNAL_PAYMENT_METHOD")
    )

    b(f_2(6))

})

fun String.toJsonObject(throwOnError: Boolean = false): Map<String, Any?>? = try {
    N_2.f(Map::class.java, String::class.java, Any::class.java)
        .let { map -> moshi.c<Map<String, Any?>>(map, e_2.a, null).a(this) }
} catch (error: Exception) {
    if (throwOnError) throw error
    null
}

fun String.toJsonList(throwOnError: Boolean = false): List<Any?>? = try {
    N_2.f(List::class.java, Any::class.java)
        .let { map -> moshi.c<List<Any?>>(map, e_2.a, null).a(this) }
} catch (error: Exception) {
    if (throwOnError) throw error
    null
}

inline fun <reified T : Any> T?.toJson() = if (this != null) moshi.c<T>(T::class.java, e_2.a, null).toJson(this) else ""

inline fun <reified T : Any> List<T>.toJson(): String {
    val type = N_2.f(List::class.java, T::class.java)
    return moshi.c<List<T>>(type, e_2.a, null)
        .toJson(this)
}

inline fun <reified T : Any> fromJson(json: String?, throwOnError: Boolean = false): T? {
    if (json == null) return null
    return try {
        moshi.c<T>(T::class.java, e_2.a, null).a(json)
    } catch (error: Exception) {
        error.printStackTrace()
        if (throwOnError) throw error
        null
    }
}

inline fun <reified T : Any> fromListJson(json: String?, throwOnError: Boolean = false): List<T>? {
    if (json == null) return null
    return try {
        val type = N_2.f(List::class.java, T::class.java)
        moshi.c<List<T>>(type, e_2.a, null).a(json)
    } catch (error: Exception) {
        if (throwOnError) throw error
        null
    }
}

inline fun <reified K : Any, reified V : Any> fromMapJson(json: String?, throwOnError: Boolean = false): Map<K, V>? {
    if (json == null) return null
    return try {
        val type = N_2.f(Map::class.java, K::class.java, V::class.java)
        moshi
            .c<Map<K, V>>(type, e_2.a, null)
            .a(json)
    } catch (error: Exception) {
        if (throwOnError) throw error
        null
    }
}
