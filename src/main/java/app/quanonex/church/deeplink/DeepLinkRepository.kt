/*
 * Holds one pending deep link and the active main tab, and tells every registered observer each
 * time the tab is assigned. Sign-out, session invalidation and account deletion all reset both
 * values, which also reports MY_CHURCH to observers.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.main.MainView
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository

class DeepLinkRepository : DeepLinkRepositorySubject, SessionRepository.Observer {
    // Listeners.
    interface Observer {
        fun onTabChanged(tab: MainView.Tab) {}
    }

    // Members.
    var deepLink: DeepLink? = null
    private var observers: Set<Observer> = setOf()
    var activeTab: MainView.Tab = MainView.Tab.MY_CHURCH
        set(value) {
            // Observers are notified on every assignment, even when the new tab equals the old
            // one.
            field = value
            // The set is immutable and swapped on add or remove, so an observer that unsubscribes
            // during its callback leaves this loop intact.
            val currentObservers = this.observers
            currentObservers.forEach {
                it.onTabChanged(value)
            }
        }

    // Data.
    private fun clearData() {
        this.deepLink = null
        this.activeTab = MainView.Tab.MY_CHURCH
    }

    // DeepLinkRepositorySubject.
    override fun addObserver(observer: Observer) {
        this.observers = this
            .observers
            .plus(observer)
    }

    override fun removeObserver(observer: Observer) {
        this.observers = this
            .observers
            .minus(observer)
    }

    // SessionRepository.Observer.
    override fun onSignedOut() {
        this.clearData()
    }

    override fun onSessionInvalidated() {
        this.clearData()
    }

    override fun onAccountDeleted() {
        this.clearData()
    }
}
