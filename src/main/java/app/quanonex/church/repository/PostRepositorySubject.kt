/*
 * Declares how observers of PostRepository are registered and unregistered.
 */
package app.quanonex.church.repository

interface PostRepositorySubject {
    fun addObserver(observer: PostRepository.Observer)
    fun removeObserver(observer: PostRepository.Observer)
}
