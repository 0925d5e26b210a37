/*
 * Converts a signed-in user into the group member, minimal user and user models, and derives a
 * display name and a profile-completeness check.
 */
package app.quanonex.church.model

import app.quanonex.church.user.MinimalUser

/**
 * Both names must be set or the !! operators throw; the member is always marked approved.
 */
fun SignedInUser.toApprovedGroupMember(isAdmin: Boolean) = GroupMember(
    _id = _id,
    emailAddress = emailAddress,
    firstName = firstName!!,
    lastName = lastName!!,
    phoneNumber = phoneNumber,
    mobilePhoneNumber = mobilePhoneNumber,
    address = address,
    birthday = birthday,
    functions = functions,
    about = about,
    image = image,
    isAdmin = isAdmin,
    isApproved = true
)

/**
 * Missing names become empty strings here instead of throwing.
 */
fun SignedInUser.toMinimalUser() = MinimalUser(
    id = _id,
    emailAddress = emailAddress,
    firstName = firstName ?: "",
    lastName = lastName ?: "",
    image = image,
    functions = functions,
    about = about
)

fun SignedInUser.toUser() = User(
    _id = _id,
    emailAddress = emailAddress,
    firstName = firstName,
    lastName = lastName,
    phoneNumber = phoneNumber,
    mobilePhoneNumber = mobilePhoneNumber,
    address = address,
    birthday = birthday,
    functions = functions,
    about = about,
    image = image,
    isEmailAddressHidden = isEmailAddressHidden
)

val SignedInUser.name get() = "$firstName $lastName"
/**
 * True only when both names and the image are set, so toApprovedGroupMember will not throw on the
 * names.
 */
fun SignedInUser.isProfileCreated() = firstName != null && lastName != null && image != null
