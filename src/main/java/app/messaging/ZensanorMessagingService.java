package app.messaging;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanretix.naviwalkplus.service.ZensanorFirebaseMessagingService;

/**
 * Base service that injects fields once. Subclasses must be ZensanorFirebaseMessagingService,
 * because onCreate casts to it.
 */
public abstract class ZensanorMessagingService extends FirebaseMessagingService
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    // Holds a lock for ensuring the {@code componentManager} is initialized only once.
    public final Object componentLock = new Object();
    // Flag to track if field injection has occurred.
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates the component manager only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    public final void onCreate() {
        // Injection runs before super.onCreate, so fields are set before the base service starts.
        if (!injected) {
            injected = true;
            ((MessagingInjector) generatedComponent()).inject((ZensanorFirebaseMessagingService) this);
        }
        super.onCreate();
    }

}
