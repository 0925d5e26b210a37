/*
 * Maps UpdateUserProperties field by field onto the user update request body.
 */
@file:JvmName("UserApiKt")

package app.quanonex.church.api.user

import app.quanonex.church.model.UpdateUserProperties

/**
 * Arguments are positional, so their order must match UpdateUserBody's constructor; swapped
 * same-typed fields would still compile.
 */
fun UpdateUserProperties.toUpdateUserBody() = UpdateUserBody(
    firstName,
    lastName,
    phoneNumber,
    mobilePhoneNumber,
    address,
    birthday,
    functions,
    about,
    isEmailAddressHidden,
)
