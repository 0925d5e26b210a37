/*
 * Subscription contract for DeepLinkRepository, so callers can depend on registering observers
 * alone.
 */
package app.quanonex.church.deeplink

interface DeepLinkRepositorySubject {
    fun addObserver(observer: DeepLinkRepository.Observer)
    fun removeObserver(observer: DeepLinkRepository.Observer)
}
