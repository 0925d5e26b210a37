package app.quanonex.church.common.extension.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * Posts the given [event] on the default event bus.
 */
fun postEvent(event: Any) = EventBus.getDefault().post(event)

/**
 * Posts this event as sticky event on the default event bus.
 */
fun Any.postStickyEvent() = EventBus.getDefault().postSticky(this)

/**
 * Registers the [subscriber] on the default event bus, unless it already is.
 */
fun registerSubscriberIfPossible(subscriber: Any) {
    val eventBus = EventBus.getDefault()
    if (!eventBus.isRegistered(subscriber)) {
        eventBus.register(subscriber)
    }
}

/**
 * Unregisters the [subscriber] from the default event bus, if it is registered.
 */
fun unRegisterSubscriberIfPossible(subscriber: Any) {
    val eventBus = EventBus.getDefault()
    if (eventBus.isRegistered(subscriber)) {
        eventBus.unregister(subscriber)
    }
}
