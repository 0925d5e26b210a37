/*
 * Models a charity whose reserved placeholder name is shown as a localized string instead.
 */
package app.quanonex.church.model

import android.content.res.Resources

import app.quanonex.church.R

const val DEFAULT_CHARITY_NAME = "DEFAULT_CHARITY"

data class Charity(
    val id: String,
    val name: String,
    val description: String
) {
    fun isDefaultCharity() = name == DEFAULT_CHARITY_NAME
    /**
     * Only an exact match with the constant is swapped; other names appear as stored.
     */
    fun getName(resources: Resources) =
        if (isDefaultCharity()) resources.getString(R.string.default_charity) else name
}
