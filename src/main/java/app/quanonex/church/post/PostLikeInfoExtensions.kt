/*
 * Builds the short caption naming who liked a post from a PostLikeInfo summary.
 */
package app.quanonex.church.post

import android.content.Context
import app.quanonex.church.R

/**
 * The branches run from most to least specific. With three likes including the signed-in user and
 * a recent liker X, the result is "you, X" followed by the and-others text. With two likes
 * including the signed-in user, the second branch wins, so X is left out. A single like from
 * someone else gives just their name. A count that matches no branch, with no like from the
 * signed-in user, gives an empty string.
 */
fun PostLikeInfo.getPostCreators(context: Context): String =
    if (totalLikeCount > 2 && mostRecentLikerNameOtherThanSignedInUser != null && likeFromSignedInUser != null) {
        context.getString(R.string.notification_you) + ", " +
                mostRecentLikerNameOtherThanSignedInUser + " " +
                context.getString(R.string.common_and_other_people_liked_post)
    } else if (totalLikeCount > 1 && likeFromSignedInUser != null) {
        context.getString(R.string.notification_you) + " " +
                context.getString(R.string.common_and_other_people_liked_post)
    } else if (totalLikeCount > 1 && mostRecentLikerNameOtherThanSignedInUser != null) {
        mostRecentLikerNameOtherThanSignedInUser + " " +
                context.getString(R.string.common_and_other_people_liked_post)
    } else if (totalLikeCount == 1 && mostRecentLikerNameOtherThanSignedInUser != null) {
        mostRecentLikerNameOtherThanSignedInUser
    } else if (likeFromSignedInUser != null) {
        context.getString(R.string.notification_you)
    } else {
        ""
    }
