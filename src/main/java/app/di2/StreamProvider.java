package app.di2;

import app.util.ArrayUtils;
import app.util.json.JsonHelper;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import io.reactivex.flowables.ConnectableFlowable;
import util.supplier.Supplier2;

/**
 * Hands out the event stream of the AnalyticsEventsManager from sourceProvider. Nothing is cached,
 * so each get() asks the source again.
 */
public final class StreamProvider implements Supplier2 {
    public final JsonHelper module;
    public final Supplier2<AnalyticsEventsManager> sourceProvider;

    public StreamProvider(JsonHelper jsonHelper, Supplier2<AnalyticsEventsManager> supplier) {
        this.module = jsonHelper;
        this.sourceProvider = supplier;
    }

    @Override
    public final Object get() {
        AnalyticsEventsManager holderInstance = sourceProvider.get();
        // getClass() throws NullPointerException if module is null.
        this.module.getClass();

        ConnectableFlowable componentCache = holderInstance.getAnalyticsEventsFlowable();

        ArrayUtils.checkNotNull(componentCache);
        return componentCache;
    }
}
