package injection;

import E0.i;

import I3.s_2;

import androidx.annotation.NonNull;

/**
 * Holds the objects handed out by the providers below; each provider reads one field of this
 * component.
 */
public final class AppComponent {
    public final l3.b_2<s_2> configProvider;
    public final l3.b_2<i> diagnosticsProvider;
    public final o2.e firebaseApp;
    public final m3.f settings;

    public AppComponent(@NonNull o2.e firebaseApp, @NonNull m3.f settings, @NonNull l3.b_2<s_2> configProvider, @NonNull l3.b_2<i> diagnosticsProvider) {
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        this.configProvider = configProvider;
        this.diagnosticsProvider = diagnosticsProvider;
    }
}
