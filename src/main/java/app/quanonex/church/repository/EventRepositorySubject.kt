/*
 * Lets EventRepository.Observer instances be added to and removed from an event source.
 */
package app.quanonex.church.repository

interface EventRepositorySubject {
    fun addObserver(observer: EventRepository.Observer)

    fun removeObserver(observer: EventRepository.Observer)
}
