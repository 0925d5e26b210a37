/*
 * Declares how observers of SessionRepository are registered and unregistered.
 */
package app.quanonex.church.repository

interface SessionRepositorySubject {
    fun addObserver(observer: SessionRepository.Observer)
    fun removeObserver(observer: SessionRepository.Observer)
}
