package app.di2;

import app.data.ClientHandle;
import app.data.DispatchListener;
import app.data.DispatchState;
import app.di.EventSourceProvider;
import event.bus.EventSource;
import java.util.concurrent.atomic.AtomicBoolean;
import util.supplier.Supplier2;

/**
 * Each call builds a new DispatchState and registers a new listener for it, so every call adds one
 * more listener to the dispatcher.
 */
public final class HandlerProvider implements Supplier2 {
    public final ComponentHolder module;
    public final Supplier2<ClientHandle> clientProvider;
    public final Supplier2<EventSource> dispatcherProvider;

    public HandlerProvider(ComponentHolder componentHolder, ClientProvider clientProvider, EventSourceProvider supplier) {
        this.module = componentHolder;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = supplier;
    }

    @Override
    public final Object get() {
        ClientHandle clientInstance = this.clientProvider.get();
        EventSource dispatcher = this.dispatcherProvider.get();
        ComponentHolder holder = this.module;
        holder.getClass();

        DispatchState stateHolder = new DispatchState();

        stateHolder.client = clientInstance;
        // Copies the enabled setting once, when the state is created.
        stateHolder.enabled = new AtomicBoolean(holder.settings.isEnabled());

        // Both fields are set before the listener is built and registered.
        DispatchListener listener = new DispatchListener(stateHolder);
        dispatcher.addListener(listener);

        return stateHolder;
    }
}
