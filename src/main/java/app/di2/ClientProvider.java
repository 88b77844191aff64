package app.di2;

import app.data.ClientHandle;
import util.supplier.Supplier2;

/**
 * Creates a new ClientHandle on every call, so each caller gets its own handle.
 */
public final class ClientProvider implements Supplier2 {
    public final ComponentHolder module;

    public ClientProvider(ComponentHolder componentHolder) {
        this.module = componentHolder;
    }

    @Override
    public final Object get() {
        return new ClientHandle(this.module.settings);
    }
}
