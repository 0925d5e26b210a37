/*
 * Records per-media compression progress into a post held in a shared reference, then tells the
 * controller's post repository about the new post.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Media
import app.quanonex.church.post.Post
import java.util.concurrent.atomic.AtomicReference

internal class MyChurchControllerCreateOrEditPostOnCompressProgressUpdatedClosure1x1(
    private val updatedPost: AtomicReference<Post?>,
    private val controller: MyChurchController
) : Function2<Media, Int, Unit> {

    override fun invoke(media: Media, progress: Int) {
        val post = updatedPost.get()!!
        // Adding a pair replaces earlier progress for the same media, so reporting 40 then 75
        // leaves only 75; a null reference makes the !! throw.
        updatedPost.set(
            post.copy(
                compressProgressByMedia = post.compressProgressByMedia + (media to progress)
            )
        )
        controller.postRepository.notifyPostUpdated(updatedPost.get()!!)
    }

}
