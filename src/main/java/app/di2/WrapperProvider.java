package app.di2;

import app.data.ClientHandle;
import app.data.ClientWrapper;
import util.supplier.Supplier2;

/**
 * Wraps a newly supplied ClientHandle in a new ClientWrapper on every call.
 */
public final class WrapperProvider implements Supplier2 {
    public final ComponentHolder module;
    public final Supplier2<ClientHandle> clientProvider;

    public WrapperProvider(ComponentHolder componentHolder, ClientProvider clientProvider) {
        this.module = componentHolder;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        ClientHandle clientInstance = this.clientProvider.get();
        // Throws NullPointerException if module is null.
        this.module.getClass();
        return new ClientWrapper(clientInstance);
    }
}
