/*
 * Uploads a post together with its local image, video and PDF files, creating it when it is new
 * and updating it when an existing post is being edited. Upload progress is reported by storing a
 * copy of the original post that carries the new progress value. When the API returns, URIs are
 * resolved for the returned post's PDFs and those of any shared post. The stored original is then
 * replaced with the returned post and observers are notified.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.isExistingButEditingPost
import java.io.File

internal class PostRepositoryCreateOrEditPostClosure2(
    private val post: Post,
    private val repository: PostRepository,
    private val localImageFiles: List<File>,
    private val localVideoFiles: List<LocalVideoFile>,
    private val localPdfFiles: List<LocalPdfFile>,
    private val pdfUri: (RemotePdf) -> Uri?
) : suspend () -> Unit {

    override suspend fun invoke() {
        fun onUploadProgressChanged(newUploadProgress: Int) {
            // Each progress report copies the original post rather than the previous copy, so only
            // the uploadProgress field changes between reports.
            repository.addOrUpdatePostAndNotifyObservers(
                post,
                post.copy(uploadProgress = newUploadProgress)
            )
        }

        val updatedPost = if (!post.isExistingButEditingPost) {
            repository.postApi.createPost(
                post,
                localImageFiles,
                localVideoFiles,
                localPdfFiles,
                ::onUploadProgressChanged
            )
        } else {
            repository.postApi.updatePost(
                post,
                localImageFiles,
                localVideoFiles,
                localPdfFiles,
                ::onUploadProgressChanged
            )
        }

        val allPdfs = (updatedPost.pdfs + (updatedPost.sharedPost?.pdfs ?: listOf()))

        // Setting uri changes the PDF objects held by updatedPost, so this has to happen before
        // that post is stored below.
        allPdfs.forEach {
            it.uri = pdfUri(it)
        }

        repository.addOrUpdatePostAndNotifyObservers(post, updatedPost)
    }
}
