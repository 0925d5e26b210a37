package app.quanonex.church.notifications

/**
 * The subject interface for [NotificationRepository]
 */
interface NotificationRepositorySubject {
    /**
     * Add a [NotificationRepository.Observer]
     */
    fun addObserver(observer: NotificationRepository.Observer)

    /**
     * Remove a [NotificationRepository.Observer]
     */
    fun removeObserver(observer: NotificationRepository.Observer)
}
