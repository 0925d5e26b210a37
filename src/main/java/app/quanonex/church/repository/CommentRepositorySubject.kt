/*
 * Lets observers subscribe to and unsubscribe from CommentRepository comment updates.
 */
package app.quanonex.church.repository

interface CommentRepositorySubject {
    fun addObserver(observer: CommentRepository.Observer)

    fun removeObserver(observer: CommentRepository.Observer)
}
