package app.quanonex.church.user.editprofile

import app.quanonex.church.model.User

data class EditProfileParameters(
    /**
     * The user that can be edited
     */
    val user: User
)
