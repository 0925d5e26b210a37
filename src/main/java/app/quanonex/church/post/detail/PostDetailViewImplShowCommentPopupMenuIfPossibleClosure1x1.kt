package app.quanonex.church.post.detail

import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PostDetailViewImplShowCommentPopupMenuIfPossibleClosure1x1(
    private val impl: PostDetailViewImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Short wait before focusing the comment field and opening the keyboard
        delay(200)
        impl.binding.commentEditText.requestFocusAndShowKeyboard()
    }
}
