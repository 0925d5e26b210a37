/*
 * Declares adding and removing UserRepository.Observer instances on a subject.
 */
package app.quanonex.church.repository

interface UserRepositorySubject {

    fun addObserver(observer: UserRepository.Observer)
    fun removeObserver(observer: UserRepository.Observer)
}
