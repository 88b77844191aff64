/*
 * Holds the app, the installations API and the clock, which ClientProvider, HandlerProvider and
 * ManagerProvider read directly.
 */
package app.di2;

import app.clock.Clock;
import app.clock.SystemClock2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class ComponentHolder {
    public final FirebaseApp settings;
    public final FirebaseInstallationsApi storage;
    public final Clock clientFactory;

    /**
     * The clock is accepted only as SystemClock2 but stored as Clock. ManagerProvider casts it
     * back, and the cast succeeds because of this constructor.
     */
    public ComponentHolder(FirebaseApp settings, FirebaseInstallationsApi storage, SystemClock2 clock) {
        this.settings = settings;
        this.storage = storage;
        this.clientFactory = clock;
    }
}
