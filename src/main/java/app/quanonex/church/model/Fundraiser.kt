/*
 * Holds one fundraiser: its text, attached media, expiry flag, accepted payment method names, QR
 * code and optional direct debit schedule.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

/**
 * A null lastDirectDebitDate is treated elsewhere as a schedule without end date.
 */
data class Fundraiser(
    val _id: String,
    val name: String,
    val description: String,
    val images: List<Image> = emptyList(),
    val videos: List<Video> = emptyList(),
    val pdfs: List<RemotePdf> = emptyList(),
    val linkPreviews: List<LinkPreview> = emptyList(),
    val isExpired: Boolean = false,
    val paymentMethods: List<String>,
    val qrCode: QRCode,
    val nextDirectDebitDate: DateTime? = null,
    val lastDirectDebitDate: DateTime? = null,
    val numberOfDirectDebitTerms: Int? = null,
)
