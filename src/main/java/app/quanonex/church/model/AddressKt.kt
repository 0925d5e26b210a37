/*
 * Tests how fully an Address's three fields are filled.
 */
@file:JvmName("AddressKt")

package app.quanonex.church.model

import app.quanonex.church.common.extension.core.isNotNullOrBlank

fun Address.isComplete(): Boolean =
    street.isNotNullOrBlank() && zipCode.isNotNullOrBlank() && city.isNotNullOrBlank()

/**
 * This is not the negation of isComplete: a partly filled address fails both checks.
 */
fun Address.isNullOrBlank(): Boolean =
    street.isNullOrBlank() && zipCode.isNullOrBlank() && city.isNullOrBlank()
