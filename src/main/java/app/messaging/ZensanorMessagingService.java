package app.messaging;

import Vc.h;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanretix.naviwalkplus.service.ZensanorFirebaseMessagingService;

/**
 * Base service that injects fields once. Subclasses must be ZensanorFirebaseMessagingService,
 * because onCreate casts to it.
 */
public abstract class ZensanorMessagingService extends FirebaseMessagingService
        implements Yc.b_2 {
    public volatile h componentManager;
    // Holds a lock for ensuring the {@code componentManager} is initialized only once.
    public final Object componentLock = new Object();
    // Flag to track if field injection has occurred.
    public boolean injected = false;

    @Override
    public final Object j() {
        // Double-checked locking on the volatile field creates the component manager only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new h(this);
                }
            }
        }
        return componentManager.j();
    }

    @Override
    @CallSuper
    public final void onCreate() {
        // Injection runs before super.onCreate, so fields are set before the base service starts.
        if (!injected) {
            injected = true;
            ((MessagingInjector) j()).inject((ZensanorFirebaseMessagingService) this);
        }
        super.onCreate();
    }

}
