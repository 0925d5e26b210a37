/*
 * Declares how observers register with and leave the group repository.
 */
package app.quanonex.church.repository

interface GroupRepositorySubject {

    fun addObserver(observer: GroupRepository.Observer)

    fun removeObserver(observer: GroupRepository.Observer)

}
