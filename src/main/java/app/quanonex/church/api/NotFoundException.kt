/*
 * Turns a DonkeyApiException into a localized message chosen by its error type. Missing users,
 * groups, group members, posts, comments, charities, fundraisers, files and events each get their
 * own string.
 */
package app.quanonex.church.api

import retrofit2.Response

import android.content.Context

import app.quanonex.church.R

class NotFoundException(
    response: Response<*>,
    errorBody: DonkeyApiErrorBody
) :
    DonkeyApiException(response, errorBody) {

    override fun localizedMessage(context: Context) = when (type) {
        // The signed-in user and any other user both resolve to the same user-not-found text.
        DonkeyApiErrorTypes.SIGNED_IN_USER_NOT_FOUND, DonkeyApiErrorTypes.USER_NOT_FOUND -> {
            context.getString(R.string.error_user_not_found)
        }
        DonkeyApiErrorTypes.GROUP_NOT_FOUND -> {
            context.getString(R.string.error_group_not_found)
        }
        DonkeyApiErrorTypes.GROUP_MEMBER_NOT_FOUND -> {
            context.getString(R.string.error_group_member_not_found)
        }
        DonkeyApiErrorTypes.POST_NOT_FOUND -> {
            context.getString(R.string.error_post_not_found)
        }
        DonkeyApiErrorTypes.COMMENT_NOT_FOUND -> {
            context.getString(R.string.error_comment_not_found)
        }
        DonkeyApiErrorTypes.CHARITY_NOT_FOUND -> {
            context.getString(R.string.error_charity_not_found)
        }
        DonkeyApiErrorTypes.FUNDRAISER_NOT_FOUND -> {
            context.getString(R.string.error_fundraiser_not_found)
        }
        DonkeyApiErrorTypes.FILE_NOT_FOUND -> {
            context.getString(R.string.error_file_not_found)
        }
        DonkeyApiErrorTypes.EVENT_NOT_FOUND -> {
            context.getString(R.string.error_event_not_found)
        }
        else -> context.getString(R.string.general_error)
    }
}
