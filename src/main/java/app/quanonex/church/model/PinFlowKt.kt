/*
 * Turns each pin description type into user-facing text from string resources; its top-level
 * functions are exposed to Java under the class name PinFlowKt.
 */
@file:JvmName("PinFlowKt")

package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R

/**
 * This when expression has no else branch, so it must cover every type, and any new type needs a
 * branch here.
 */
fun PinDescriptionType.localised(context: Context) =
    when (this) {
        // UNKNOWN gives an empty string without reading any resource.
        PinDescriptionType.UNKNOWN -> ""
        PinDescriptionType.CREATE_SETTINGS -> context.getString(R.string.pin_create_description)
        PinDescriptionType.PROTECT_BALANCE -> context.getString(R.string.pin_protect_your_balance)
        PinDescriptionType.RECURRING -> context.getString(R.string.pin_protect_your_recurring)
        PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER -> context.getString(R.string.pin_create_charity_or_fundraiser_description)
    }
