package app.quanonex.church.notifications

interface NotificationRepositorySubject {

    fun addObserver(observer: NotificationRepository.Observer)

    fun removeObserver(observer: NotificationRepository.Observer)

}
