package app.di2;

import app.client.ClientBuilder;
import app.client.ClientBuilderFactory;
import app.clock.Clock;
import app.config.AppConfig;
import app.data.ApiClient;
import app.data.ClientDependency;
import app.di.ConfigSupplier;
import app.di.DependencyProvider;
import app.inject.ProviderWrapper;
import app.storage.Storage;
import app.ui.callbacks.DiagramDetailMenuListener;
import app.ui.callbacks.DiagramDetailUtils;
import app.util4.Settings;
import java.util.concurrent.Executor;
import util.supplier.Supplier2;

/**
 * Resolves all seven dependencies on every call, then builds a new ApiClient around a freshly
 * created client builder.
 */
public final class ApiClientProvider implements Supplier2 {
    public final Supplier2<Settings> settingsProvider;
    public final Supplier2<ClientBuilderFactory> builderProvider;
    public final Supplier2<AppConfig> configProvider;
    public final Supplier2<Storage> storageProvider;
    public final Supplier2<Clock> listenerProvider;
    public final Supplier2<ClientDependency> dependencyProvider;
    public final Supplier2<Executor> executorProvider;

    public ApiClientProvider(Supplier2 supplier,
                             ProviderWrapper dialog,
                             ConfigSupplier config,
                             Supplier2 storage,
                             Supplier2 event,
                             DependencyProvider dep,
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
        Settings settings = this.settingsProvider.get();
        ClientBuilderFactory clientBuilder = this.builderProvider.get();
        AppConfig config = this.configProvider.get();
        Storage storage = this.storageProvider.get();
        Clock event = this.listenerProvider.get();
        ClientDependency dep = this.dependencyProvider.get();
        Executor executor = this.executorProvider.get();

        // A new DiagramDetailUtils and a new builder are made per call, so two ApiClients never
        // share a builder.
        DiagramDetailUtils builderUtils = new DiagramDetailUtils();
        ClientBuilder builderInstance = clientBuilder.createBuilder(builderUtils);

        DiagramDetailMenuListener exchangeListener = new DiagramDetailMenuListener(builderInstance);

        // Argument order matters: the Clock from listenerProvider goes in fifth position, between
        // storage and the dependency.
        return new ApiClient(exchangeListener, config, settings, storage, event, dep, executor);
    }
}
