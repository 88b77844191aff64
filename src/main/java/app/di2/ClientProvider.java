package app.di2;

import com.google.firebase.inappmessaging.internal.SharedPreferencesUtils;
import util.supplier.Supplier2;

/**
 * Creates a new SharedPreferencesUtils on every call, so each caller gets its own handle.
 */
public final class ClientProvider implements Supplier2 {
    public final ComponentHolder module;

    public ClientProvider(ComponentHolder componentHolder) {
        this.module = componentHolder;
    }

    @Override
    public final Object get() {
        return new SharedPreferencesUtils(this.module.settings);
    }
}
