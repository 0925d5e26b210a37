/*
 * A search state subtype that pairs one PostOrComment with SpannableString versions of the text
 * parts it shows.
 */
package app.quanonex.church.search

import android.text.SpannableString
import app.quanonex.church.search.models.PostOrComment

/**
 * Each of the five spannable fields is nullable, so any one of them can be null while the
 * postOrComment itself is always present.
 */
data class SearchPostOrCommentViewModel(
    val postOrComment: PostOrComment,
    val spannableCreatorName: SpannableString?,
    val spannableMessage: SpannableString?,
    val spannablePdfName: SpannableString?,
    val spannableLinkPreviewTitle: SpannableString?,
    val spannableLinkPreviewDescription: SpannableString?
) : SearchViewModel()
