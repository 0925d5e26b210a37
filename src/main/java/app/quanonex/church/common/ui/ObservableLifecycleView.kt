/*
 * Holds a list of view lifecycle observers and passes each lifecycle event to every observer in
 * the order they were added. The implementing class supplies only the storage and calls the notify
 * methods as its own lifecycle moves.
 */
package app.quanonex.church.common.ui

import app.quanonex.church.common.BetterBundle

/**
 * A view whose lifecycle can be observed by [ViewLifecycleObserver]s.
 */
interface ObservableLifecycleView {

    var lifecycleObservers: List<ViewLifecycleObserver>

    fun addLifecycleObserver(observer: ViewLifecycleObserver) {
        // The list is replaced rather than changed in place. A duplicate is skipped, so no
        // observer hears an event twice.
        if (observer !in lifecycleObservers) lifecycleObservers = lifecycleObservers + observer
    }

    fun removeLifecycleObserver(observer: ViewLifecycleObserver) {
        lifecycleObservers = lifecycleObservers - observer
    }

    fun notifyRestore(savedState: BetterBundle) = lifecycleObservers.forEach { it.onViewRestore(savedState) }

    fun notifyCreate() = lifecycleObservers.forEach { it.onViewCreate() }

    fun notifyAppear() = lifecycleObservers.forEach { it.onViewAppear() }

    fun notifyResume() = lifecycleObservers.forEach { it.onViewResume() }

    fun notifyPause() = lifecycleObservers.forEach { it.onViewPause() }

    fun notifyDisappear() = lifecycleObservers.forEach { it.onViewDisappear() }

    fun notifyDestroy() = lifecycleObservers.forEach { it.onViewDestroy() }

    fun notifySave(saveState: BetterBundle) = lifecycleObservers.forEach { it.onViewSave(saveState) }
}
