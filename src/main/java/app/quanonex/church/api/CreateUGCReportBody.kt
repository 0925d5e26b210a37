package app.quanonex.church.api

import androidx.annotation.Keep

/** Reports content of the app without naming a post or a user. */
@Keep
data class CreateUGCReportBody(val reason: String?)

/** Reports the post with [postId]. */
@Keep
data class CreateUGCReportPostBody(val reason: String?, val postId: String)

/** Reports (the content of) the user with [userId]. */
@Keep
data class CreateUGCReportUserBody(val reason: String?, val userId: String)
