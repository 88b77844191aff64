package y2;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

import java.util.concurrent.Callable;

public final class BackgroundInitializationCallable implements Callable {
    public final boolean enabled;
    public final CrashlyticsCore core;
    public final SettingsController settingsController;

    /**
     * enabled decides whether call does any work. host runs its background initialization with
     * input.
     */
    public BackgroundInitializationCallable(boolean enabled, CrashlyticsCore host, SettingsController input) {
        this.enabled = enabled;
        this.core = host;
        this.settingsController = input;
    }

    @Override
    public final Object call() {
        // When disabled, call does nothing and returns null.
        if (this.enabled) {
            CrashlyticsCore host = this.core;
            host.getClass();
            SettingsController input = this.settingsController;
            // Runs the host's background initialization on its worker; its task is not kept.
            host.doBackgroundInitializationAsync(input);
        }
        // Always returns null, so no result of the task flows back through call().
        return null;
    }
}
