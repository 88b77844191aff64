/*
 * Assembles a MetricsLoggerClient from seven supplied dependencies. The transport factory is used
 * only to create a byte-array transport named "FIREBASE_INAPPMESSAGING", with a DiagramDetailUtils
 * as its Transformer. That transport is wrapped in a DiagramDetailMenuListener, which the client
 * receives as its first argument. The other six values are passed on unchanged.
 */
package app.di2;

import app.clock.Clock;
import app.inject.ProviderWrapper;
import app.ui.callbacks.DiagramDetailMenuListener;
import app.ui.callbacks.DiagramDetailUtils;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.internal.DeveloperListenerManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.installations.FirebaseInstallationsApi;
import java.util.concurrent.Executor;
import util.supplier.Supplier2;

/**
 * Resolves all seven dependencies on every call, then builds a new MetricsLoggerClient around a
 * freshly created transport.
 */
public final class ApiClientProvider implements Supplier2 {
    public final Supplier2<FirebaseApp> settingsProvider;
    public final Supplier2<TransportFactory> builderProvider;
    public final Supplier2<AnalyticsConnector> configProvider;
    public final Supplier2<FirebaseInstallationsApi> storageProvider;
    public final Supplier2<Clock> listenerProvider;
    public final Supplier2<DeveloperListenerManager> dependencyProvider;
    public final Supplier2<Executor> executorProvider;

    /**
     * The constructor takes raw Supplier2 values, with a ProviderWrapper second, and assigns them
     * in order to typed fields. Callers must pass them in this order: app, transport factory,
     * analytics connector, installations API, clock, developer listener manager, executor.
     */
    public ApiClientProvider(Supplier2 supplier,
                             ProviderWrapper dialog,
                             Supplier2 config,
                             Supplier2 storage,
                             Supplier2 event,
                             Supplier2 dep,
                             Supplier2 executor) {
        this.settingsProvider = supplier;
        this.builderProvider = dialog;
        this.configProvider = config;
        this.storageProvider = storage;
        this.listenerProvider = event;
        this.dependencyProvider = dep;
        this.executorProvider = executor;
    }

    @Override
    public final Object get() {
        // All seven get() calls run in field order before anything is built, so each supplier is
        // asked even if a later step fails.
        FirebaseApp settings = this.settingsProvider.get();
        TransportFactory clientBuilder = this.builderProvider.get();
        AnalyticsConnector config = this.configProvider.get();
        FirebaseInstallationsApi storage = this.storageProvider.get();
        Clock event = this.listenerProvider.get();
        DeveloperListenerManager dep = this.dependencyProvider.get();
        Executor executor = this.executorProvider.get();

        // A new DiagramDetailUtils and a new transport are made per call, so two MetricsLoggerClients
        // never share a transport.
        DiagramDetailUtils builderUtils = new DiagramDetailUtils();
        // The Transformer cast is checked at run time. If DiagramDetailUtils does not implement
        // Transformer, this line throws ClassCastException.
        Transport<byte[]> builderInstance = clientBuilder.getTransport("FIREBASE_INAPPMESSAGING", byte[].class, (Transformer) builderUtils);

        DiagramDetailMenuListener exchangeListener = new DiagramDetailMenuListener(builderInstance);

        // The constructor's argument order differs from the field order: the listener comes first,
        // then connector, app, installations API, clock, developer listener manager, executor.
        return new MetricsLoggerClient(exchangeListener, config, settings, storage, event, dep, executor);
    }
}
