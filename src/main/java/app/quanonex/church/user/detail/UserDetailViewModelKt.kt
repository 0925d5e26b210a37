/*
 * Maps user data into UserDetailViewModel from three starting points: a minimal user with optional
 * loaded details, screen parameters, or a fully loaded User. isLoading stays true until a full
 * User is attached.
 */
@file:JvmName("UserDetailViewModelKt")

package app.quanonex.church.user.detail

import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.model.name
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

fun MinimalUser.toUserDetaiLViewModel(user: User?, groups: List<Group>?) = UserDetailViewModel(
    userId = id,
    isLoading = user == null,
    image = image,
    name = name,
    functions = functions,
    about = about,
    user = user,
    groups = groups ?: listOf()
)

fun UserDetailParameters.toUserDetailViewModel(): UserDetailViewModel? {
    // An explicit userId wins over the minimal user's id; without either there is no user to load,
    // so the result is null.
    val id = userId ?: minimalUser?.id ?: return null
    return UserDetailViewModel(
        userId = id,
        isLoading = true,
        image = image ?: minimalUser?.image,
        name = name ?: minimalUser?.name,
        functions = minimalUser?.functions ?: listOf(),
        about = minimalUser?.about,
        user = null,
        groups = listOf()
    )
}

/**
 * Built from a complete User, so loading is off and the model keeps this user itself.
 */
fun User.toUserDetaiLViewModel(groups: List<Group>) = UserDetailViewModel(
    userId = _id,
    isLoading = false,
    image = image,
    name = name,
    functions = functions,
    about = about,
    user = this,
    groups = groups
)
