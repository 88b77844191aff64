/*
 * Combines supplied values with the app and clock from the ComponentHolder into an ApiClient. The
 * GrpcClient supplier is passed on unresolved, so ApiClient decides when a gRPC client is
 * obtained. The application and provider installer suppliers are resolved at once.
 */
package app.di2;

import android.app.Application;
import app.clock.SystemClock2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.internal.ApiClient;
import com.google.firebase.inappmessaging.internal.GrpcClient;
import com.google.firebase.inappmessaging.internal.ProviderInstaller;
import util.supplier.Supplier2;

/**
 * Builds a new ApiClient on every call from the application, provider installer, app and clock.
 */
public final class ManagerProvider implements Supplier2 {
    public final ComponentHolder moduleHolder;
    public final Supplier2<GrpcClient> sessionProvider;
    public final Supplier2<Application> applicationProvider;
    public final Supplier2<ProviderInstaller> configProvider;

    /**
     * The raw suppliers are assigned in order: GrpcClient, then Application, then
     * ProviderInstaller.
     */
    public ManagerProvider(ComponentHolder componentHolder, Supplier2 supplier, Supplier2 supplier2, Supplier2 supplier3) {
        this.moduleHolder = componentHolder;
        this.sessionProvider = supplier;
        this.applicationProvider = supplier2;
        this.configProvider = supplier3;
    }

    @Override
    public final Object get() {
        Application app = this.applicationProvider.get();
        ProviderInstaller cfg = this.configProvider.get();
        ComponentHolder holder = this.moduleHolder;

        FirebaseApp settings = holder.settings;
        Supplier2<GrpcClient> sessionSuppl = this.sessionProvider;
        // The cast holds because ComponentHolder's constructor accepts only a SystemClock2.
        SystemClock2 clientFactoryInstance = (SystemClock2) holder.clientFactory;

        return new ApiClient(sessionSuppl, settings, app, clientFactoryInstance, cfg);
    }
}
