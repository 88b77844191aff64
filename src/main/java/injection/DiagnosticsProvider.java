/*
 * Returns the component's TransportFactory Provider on every get call; the result is the Provider
 * object itself, not a TransportFactory.
 */
package injection;

import com.google.android.datatransport.TransportFactory;

import dagger.internal.Preconditions;

public final class DiagnosticsProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public DiagnosticsProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        com.google.firebase.inject.Provider<TransportFactory> provider = this.holder.diagnosticsProvider;
        // A null field throws NullPointerException instead of being returned.
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
