package app.di2;

import app.util.ArrayUtils;
import com.google.firebase.inappmessaging.internal.injection.modules.GrpcChannelModule;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import util.supplier.Supplier2;

/**
 * Builds a ManagedChannel for the supplied service name through the highest-ranked channel provider
 * in the shared registry.
 */
public final class ChannelProvider implements Supplier2 {
    public final GrpcChannelModule module;
    public final Supplier2<String> serviceNameProvider;

    public ChannelProvider(GrpcChannelModule dialogModule, Supplier2<String> nameSupplier) {
        this.module = dialogModule;
        this.serviceNameProvider = nameSupplier;
    }

    @Override
    public final Object get() {
        String serviceName = serviceNameProvider.get();
        this.module.getClass();

        // forTarget takes the highest-ranked channel provider of the shared registry, which is built
        // once and sorted by provider priority; when no provider loaded, the call ends here with
        // ManagedChannelProvider.ProviderNotFoundException instead of returning a null channel.
        ManagedChannel channelInstance = ManagedChannelBuilder.forTarget(serviceName).build();

        ArrayUtils.checkNotNull(channelInstance);

        return channelInstance;
    }
}
