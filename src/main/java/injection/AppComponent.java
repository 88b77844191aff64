/*
 * Holds four Firebase dependencies handed in at construction: the app, the installations API, and
 * providers for remote config and transport. Several provider classes in this package read these
 * public fields on every get call. They return the value after a non-null check.
 */
package injection;

import com.google.android.datatransport.TransportFactory;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import androidx.annotation.NonNull;

public final class AppComponent {
    public final com.google.firebase.inject.Provider<RemoteConfigComponent> configProvider;
    public final com.google.firebase.inject.Provider<TransportFactory> diagnosticsProvider;
    public final com.google.firebase.FirebaseApp firebaseApp;
    public final com.google.firebase.installations.FirebaseInstallationsApi settings;

    public AppComponent(@NonNull com.google.firebase.FirebaseApp firebaseApp, @NonNull com.google.firebase.installations.FirebaseInstallationsApi settings, @NonNull com.google.firebase.inject.Provider<RemoteConfigComponent> configProvider, @NonNull com.google.firebase.inject.Provider<TransportFactory> diagnosticsProvider) {
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        this.configProvider = configProvider;
        this.diagnosticsProvider = diagnosticsProvider;
    }
}
