/*
 * Builds a DataCollectionHelper from a supplied SharedPreferencesUtils and the app's default
 * data-collection flag. It keeps that flag current by subscribing to DataCollectionDefaultChange
 * events on the supplied Subscriber. The ComponentHolder supplies the app whose default seeds the
 * flag.
 */
package app.di2;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inappmessaging.internal.DataCollectionHelper;
import com.google.firebase.inappmessaging.internal.SharedPreferencesUtils;
import java.util.concurrent.atomic.AtomicBoolean;
import util.supplier.Supplier2;

/**
 * Each call builds a new DataCollectionHelper and registers a new listener for it, so every call
 * adds one more listener to the dispatcher.
 */
public final class HandlerProvider implements Supplier2 {
    public final ComponentHolder module;
    public final Supplier2<SharedPreferencesUtils> clientProvider;
    public final Supplier2<Subscriber> dispatcherProvider;

    public HandlerProvider(ComponentHolder componentHolder, ClientProvider clientProvider, EventDispatcherProvider supplier) {
        this.module = componentHolder;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = supplier;
    }

    @Override
    public final Object get() {
        // Both suppliers are resolved first. With ClientProvider, this yields a new
        // SharedPreferencesUtils on each call.
        SharedPreferencesUtils clientInstance = this.clientProvider.get();
        Subscriber dispatcher = this.dispatcherProvider.get();
        ComponentHolder holder = this.module;
        holder.getClass();

        DataCollectionHelper stateHolder = new DataCollectionHelper();

        stateHolder.sharedPreferencesUtils = clientInstance;
        // The AtomicBoolean starts from the app's current default, so the helper is correct before
        // any change event arrives. The listener can then update it from whatever thread delivers
        // events, and readers see the new value.
        stateHolder.isGlobalAutomaticDataCollectionEnabled = new AtomicBoolean(holder.settings.isDataCollectionDefaultEnabled());

        // The lambda captures stateHolder, so the helper stays reachable for as long as the
        // dispatcher holds this listener.
        EventHandler<DataCollectionDefaultChange> listener =
                event -> stateHolder.isGlobalAutomaticDataCollectionEnabled.set(event.getPayload().enabled);
        dispatcher.subscribe(DataCollectionDefaultChange.class, listener);

        return stateHolder;
    }
}
