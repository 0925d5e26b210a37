/*
 * Firebase messaging service base that announces its creation with a ServiceCreatedEvent and
 * passes its create and destroy callbacks on to its lifecycle observers.
 */
package app.quanonex.church.common.mvc

import android.annotation.SuppressLint
import app.quanonex.church.ServiceCreatedEvent
import app.quanonex.church.common.extension.eventbus.postEvent
import app.quanonex.church.common.ui.ObservableLifecycleService
import app.quanonex.church.common.ui.ServiceLifecycleObserver
import com.google.firebase.messaging.FirebaseMessagingService

@SuppressLint("Registered", "MissingFirebaseInstanceTokenRefresh")
open class BaseNotificationService : FirebaseMessagingService(), ObservableLifecycleService {

    /**
     * Starts empty and is replaced as a whole, since the list is read-only.
     */
    override var lifecycleObservers: List<ServiceLifecycleObserver> = emptyList()

    override fun onCreate() {
        // The base class is set up before the event is posted or observers are told.
        super.onCreate()

        // Let the controller framework know this service is created
        postEvent(ServiceCreatedEvent(this::class, this))
        // Notify the observers
        notifyCreate()
    }

    override fun onDestroy() {
        // Observers hear of destruction only after the base class's own teardown.
        super.onDestroy()
        // Notify the observers
        notifyDestroy()
    }

}
