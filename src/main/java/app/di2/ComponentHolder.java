package app.di2;

import app.clock.Clock;
import app.clock.SystemClock2;
import app.storage.Storage;
import app.util4.Settings;

/**
 * Shared settings, storage and clock read by the providers in this package.
 */
public final class ComponentHolder {
    public final Settings settings;
    public final Storage storage;
    /**
     * The constructor only ever assigns a SystemClock2 here, and ManagerProvider relies on that
     * when it casts.
     */
    public final Clock clientFactory;

    public ComponentHolder(Settings settings, Storage storage, SystemClock2 clock) {
        this.settings = settings;
        this.storage = storage;
        this.clientFactory = clock;
    }
}
