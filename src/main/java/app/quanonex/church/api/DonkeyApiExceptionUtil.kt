/*
 * Predicates that classify a DonkeyApiException by comparing its code with the code of one
 * DonkeyApiErrorTypes entry, so callers can branch on sign-in, confirmation and version errors
 * without repeating the comparison.
 */
@file:JvmName("DonkeyApiExceptionKt")

package app.quanonex.church.api

fun DonkeyApiException.isExpiredConfirmationCode() =
    code == DonkeyApiErrorTypes.EXPIRED_CONFIRMATION_CODE.code

fun DonkeyApiException.isInvalidConfirmationCode() =
    code == DonkeyApiErrorTypes.INVALID_CONFIRMATION_CODE.code

/**
 * Expired and invalid MFA sessions share one error type, so this cannot tell them apart.
 */
fun DonkeyApiException.isInvalidOrExpiredMFASession() =
    code == DonkeyApiErrorTypes.INVALID_MFA_SESSION.code

fun DonkeyApiException.isInvalidUsernameOrPassword() =
    code == DonkeyApiErrorTypes.INVALID_USERNAME_OR_PASSWORD.code

fun DonkeyApiException.isUnsupportedAppVersion() =
    code == DonkeyApiErrorTypes.APP_VERSION_NOT_SUPPORTED.code

fun DonkeyApiException.isUnsupportedOSVersion() =
    code == DonkeyApiErrorTypes.OS_VERSION_NOT_SUPPORTED.code
