package app.di2;

import app.util.ArrayUtils;
import event.bus.EventSource;
import util.supplier.Supplier2;

/**
 * Returns the EventSource held by the ConfigHolder, the same instance on every call, after
 * ArrayUtils.checkNotNull.
 */
public final class EventDispatcherProvider implements Supplier2 {
    public final ConfigHolder holder;

    public EventDispatcherProvider(ConfigHolder configHolderInstance) {
        this.holder = configHolderInstance;
    }

    @Override
    public final Object get() {
        EventSource dispatcherInstance = this.holder.dispatcher;

        ArrayUtils.checkNotNull(dispatcherInstance);

        return dispatcherInstance;
    }
}
