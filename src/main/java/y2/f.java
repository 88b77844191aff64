package y2;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

import java.util.concurrent.Callable;

public final class f implements Callable {
    public final boolean a;
    public final CrashlyticsCore b;
    public final SettingsController c;

    /**
     * enabled decides whether call does any work. host runs its background initialization with
     * input.
     */
    public f(boolean enabled, CrashlyticsCore host, SettingsController input) {
        this.a = enabled;
        this.b = host;
        this.c = input;
    }

    @Override
    public final Object call() {
        // When disabled, call does nothing and returns null.
        if (this.a) {
            CrashlyticsCore host = this.b;
            host.getClass();
            SettingsController input = this.c;
            // Runs the host's background initialization on its worker; its task is not kept.
            host.doBackgroundInitializationAsync(input);
        }
        // Always returns null, so no result of the task flows back through call().
        return null;
    }
}
