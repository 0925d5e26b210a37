/*
 * Declares how observers register with and leave the giving repository.
 */
package app.quanonex.church.repository

interface GivingRepositorySubject {

    fun addObserver(observer: GivingRepository.Observer)

    fun removeObserver(observer: GivingRepository.Observer)

}
