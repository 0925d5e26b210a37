/*
 * Lets callers register and unregister NotificationSettingsRepository.Observer instances with
 * whatever class implements this interface.
 */
package app.quanonex.church.repository

interface NotificationSettingsRepositorySubject {

    fun addObserver(observer: NotificationSettingsRepository.Observer)
    fun removeObserver(observer: NotificationSettingsRepository.Observer)
}
