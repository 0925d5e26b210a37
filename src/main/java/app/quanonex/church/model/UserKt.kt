/*
 * Extension helpers that turn a User into display-ready profile rows and into an editable
 * UpdateUserProperties, plus a few derived flags. getProfileItems builds one ProfileItem per
 * contact field. Each item's click action hands an intent and a confirmation string to
 * chooseActivityIfPossible. Rows whose value is null or blank are then dropped.
 * toUpdateUserProperties mirrors User.copyProperties by reading the same editable fields back out,
 * substituting empty strings for null names.
 */
@file:JvmName("UserKt")

package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.CallPhoneNumberIntent
import app.quanonex.church.common.extension.android.SaveBirthdayToCalendar
import app.quanonex.church.common.extension.android.SendMailIntent
import app.quanonex.church.common.extension.android.ShowMapsIntent
import app.quanonex.church.common.extension.android.chooseActivityIfPossible
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLongStyleString
import app.quanonex.church.common.extension.datetime.toMediumStyleString
import app.quanonex.church.user.detail.ProfileItem

/**
 * Supplies empty strings for the two positional arguments only, leaving every other parameter at
 * its declared default.
 */
fun emptyUpdateUserProperties() = UpdateUserProperties("", "")

val User.hasAbout get() = this.about.isNotNullOrBlank()

val User.hasAddress get() = this.address != null

val User.hasFunctions get() = this.functions.isNotEmpty()

/**
 * String templates render null as the text "null", so firstName "Anna" with lastName null yields
 * "Anna null".
 */
val User.name get() = "${this.firstName} ${this.lastName}"

val User.thumbnailKey get() = this.image?.thumbnailKey

/**
 * A null receiver yields an empty list, so callers can pass a user that is not loaded yet.
 */
fun User?.getProfileItems(context: Context): List<ProfileItem> {
    if (this == null) return emptyList()

    val address = this.address
    val street = address?.street
    // Null when there is no address; otherwise zip code and city joined by a space, for example
    // "12345 Springfield".
    val cityString = address?.let { "${address.zipCode} ${address.city}" }

    val phoneNumber = ProfileItem(
        key = context.getString(R.string.label_phone_number),
        value = this.phoneNumber,
        onClick = {
            this.phoneNumber?.let {
                context.chooseActivityIfPossible(
                    CallPhoneNumberIntent(it),
                    context.getString(R.string.you_are_going_to_call_x, it)
                )
            }
        }
    )
    val mobilePhoneNumber = ProfileItem(
        key = context.getString(R.string.label_mobile_phone_number),
        value = this.mobilePhoneNumber,
        onClick = {
            this.mobilePhoneNumber?.let {
                context.chooseActivityIfPossible(
                    CallPhoneNumberIntent(it),
                    context.getString(R.string.you_are_going_to_call_mobile_x, it),
                )
            }
        }
    )
    val emailAddress = ProfileItem(
        key = context.getString(R.string.label_email_address),
        value = if (this.isEmailAddressHidden) "" else this.emailAddress,
        onClick = {
            context.chooseActivityIfPossible(
                SendMailIntent(this.emailAddress),
                context.getString(R.string.you_are_going_to_send_an_email_to_x, this.emailAddress)
            )
        }
    )
    val addressItem = ProfileItem(
        key = context.getString(R.string.label_address),
        value = street,
        subValue = cityString,
        onClick = {
            val location = "$street $cityString"
            context.chooseActivityIfPossible(
                ShowMapsIntent(location),
                context.getString(R.string.you_are_going_to_search_x_in_maps, location),
            )
        }
    )

    val birthday = ProfileItem(
        key = context.getString(R.string.label_birthday),
        value = this.birthday?.let { it.toLongStyleString(context) },
        onClick = {
            this.birthday?.let {
                context.chooseActivityIfPossible(
                    SaveBirthdayToCalendar(it, context.getString(R.string.the_birthday_of_x, this.name)),
                    context.getString(R.string.you_are_going_to_add_the_birthday_on_x_to_the_calendar, it.toMediumStyleString(context)),
                )
            }
        }
    )

    // List order fixes display order. The filter checks only value, so a subValue alone never
    // keeps a row.
    return listOf(
        phoneNumber,
        mobilePhoneNumber,
        emailAddress,
        addressItem,
        birthday,
    ).filter { it.value.isNotNullOrBlank() }
}

fun User.toUpdateUserProperties(): UpdateUserProperties {
    return UpdateUserProperties(
        firstName = this.firstName ?: "",
        lastName = this.lastName ?: "",
        phoneNumber = this.phoneNumber,
        mobilePhoneNumber = this.mobilePhoneNumber,
        address = this.address,
        birthday = this.birthday,
        functions = this.functions,
        about = this.about,
        isEmailAddressHidden = this.isEmailAddressHidden
    )
}
