package app.di2;

import app.dialog.DialogModule;
import app.grpc.channel.ChannelProviderSpi;
import app.grpc.channel.ChannelRegistry;
import app.grpc.channel.ProviderPriorityComparator;
import app.grpc.channel.RpcChannel;
import app.grpc.channel.ServiceProviders;
import app.util.ArrayUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import util.supplier.Supplier2;

/**
 * Builds an RpcChannel for the supplied service name through the highest-ranked channel provider
 * in the shared registry.
 */
public final class ChannelProvider implements Supplier2 {
    public final DialogModule module;
    public final Supplier2<String> serviceNameProvider;

    public ChannelProvider(DialogModule dialogModule, Supplier2<String> nameSupplier) {
        this.module = dialogModule;
        this.serviceNameProvider = nameSupplier;
    }

    @Override
    public final Object get() {
        String serviceName = serviceNameProvider.get();
        this.module.getClass();

        Logger logger = ChannelRegistry.logger;

        ChannelRegistry registry;

        // The class lock makes the check and the creation of the shared registry one step.
        // Concurrent callers therefore build it only once and all read the same instance.
        synchronized (ChannelRegistry.class) {
            // The shared registry is built once, then sorted by provider priority.
            if (ChannelRegistry.instance == null) {
                Class<ChannelProviderSpi> spiClass = ChannelProviderSpi.class;

                List hints = ChannelRegistry.loadProviders();

                ChannelRegistry.ProviderAccessor accessor = new ChannelRegistry.ProviderAccessor();

                ClassLoader loader = spiClass.getClassLoader();
                List<ChannelProviderSpi> providersList = ServiceProviders.loadAll(spiClass, (List) hints, loader, accessor);

                ChannelRegistry.instance = new ChannelRegistry();

                for (ChannelProviderSpi provider : providersList) {
                    ChannelRegistry.logger.fine("Service loader found " + provider);

                    ChannelRegistry regRef = ChannelRegistry.instance;
                    synchronized (regRef) {
                        // Each loaded provider is checked with isAvailable() before it is added.
                        com.google.common.base.Preconditions.checkState(provider.isAvailable(), "isAvailable() returned false");
                        regRef.providers.add(provider);
                    }
                }

                ChannelRegistry reg = ChannelRegistry.instance;
                synchronized (reg) {
                    List<ChannelProviderSpi> sortedList = new ArrayList<>(reg.providers);

                    // Reversing the comparator puts the provider it ranks highest at index 0,
                    // which is the one chosen below.
                    Collections.sort(sortedList, Collections.reverseOrder(new ProviderPriorityComparator()));

                    // The published list is unmodifiable, so readers cannot change the sorted
                    // order.
                    reg.sortedProviders = Collections.unmodifiableList(sortedList);
                }
            }
            registry = ChannelRegistry.instance;
        }

        List<ChannelProviderSpi> sortedProviders;
        // The list is read under the registry's own lock, the same lock it was written under.
        synchronized (registry) {
            sortedProviders = registry.sortedProviders;
        }

        ChannelProviderSpi selectedProvider = null;
        if (!sortedProviders.isEmpty()) {
            selectedProvider = sortedProviders.get(0);
        }

        // When no provider loaded, the call ends here with ProviderNotFoundException instead of
        // returning a null channel.
        if (selectedProvider == null) {
            throw new ChannelProviderSpi.ProviderNotFoundException("No functional channel service provider found. Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded artifact");
        }

        RpcChannel channelInstance = selectedProvider.newChannelBuilder(serviceName).build();

        ArrayUtils.checkNotNull(channelInstance);

        return channelInstance;
    }
}
