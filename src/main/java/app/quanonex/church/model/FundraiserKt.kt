/*
 * Derives payment and message facts from a Fundraiser and converts it to a PostFundraiser.
 */
@file:JvmName("FundraiserKt")

package app.quanonex.church.model

import app.quanonex.church.common.extension.core.isNotNullOrBlank

val Fundraiser.hasSupportForDirectDebit: Boolean
    get() = paymentMethods.contains("DIRECT_DEBIT")

/**
 * True only when DIRECT_DEBIT is listed and no last date is set.
 */
val Fundraiser.hasDirectDebitWithoutEndDate: Boolean
    get() = hasSupportForDirectDebit && lastDirectDebitDate == null

/**
 * Falls back to name when isNotNullOrBlank rejects the description.
 */
val Fundraiser.postMessage: String
    get() = if (description.isNotNullOrBlank()) description else name

/**
 * Drops payment methods, QR code and direct debit fields.
 */
fun Fundraiser.toPostFundraiser(): PostFundraiser = PostFundraiser(_id, name, description, images, videos, pdfs, linkPreviews, isExpired)

val PostFundraiser.postMessage: String
    get() = if (description.isNotNullOrBlank()) description else name
