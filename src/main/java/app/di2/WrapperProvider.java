/*
 * Depends on ClientProvider through its constructor, so the SharedPreferencesUtils given to
 * TestDeviceHelper is built from the ComponentHolder's app. The holder passed here is only
 * null-checked.
 */
package app.di2;

import com.google.firebase.inappmessaging.internal.SharedPreferencesUtils;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import util.supplier.Supplier2;

/**
 * Wraps a newly supplied SharedPreferencesUtils in a new TestDeviceHelper on every call.
 */
public final class WrapperProvider implements Supplier2 {
    public final ComponentHolder module;
    public final Supplier2<SharedPreferencesUtils> clientProvider;

    public WrapperProvider(ComponentHolder componentHolder, ClientProvider clientProvider) {
        this.module = componentHolder;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        SharedPreferencesUtils clientInstance = this.clientProvider.get();
        // getClass() throws NullPointerException if the holder is null, before the helper is
        // built.
        this.module.getClass();
        return new TestDeviceHelper(clientInstance);
    }
}
