package app.di2;

import app.util.ArrayUtils;
import com.google.firebase.events.Subscriber;
import util.supplier.Supplier2;

/**
 * Returns the Subscriber held by the ConfigHolder, the same instance on every call, after
 * ArrayUtils.checkNotNull.
 */
public final class EventDispatcherProvider implements Supplier2 {
    public final ConfigHolder holder;

    public EventDispatcherProvider(ConfigHolder configHolderInstance) {
        this.holder = configHolderInstance;
    }

    @Override
    public final Object get() {
        Subscriber dispatcherInstance = this.holder.dispatcher;

        ArrayUtils.checkNotNull(dispatcherInstance);

        return dispatcherInstance;
    }
}
