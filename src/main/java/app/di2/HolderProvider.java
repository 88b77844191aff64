package app.di2;

import app.util.json.JsonHelper;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager;
import util.supplier.Supplier2;

/**
 * Builds a new AnalyticsEventsManager from the supplied AnalyticsConnector on every call, so
 * callers never share one through this provider.
 */
public final class HolderProvider implements Supplier2 {
    public final JsonHelper module;
    public final Supplier2<AnalyticsConnector> delegateProvider;

    public HolderProvider(JsonHelper appConfigModule, Supplier2<AnalyticsConnector> supplier) {
        this.module = appConfigModule;
        this.delegateProvider = supplier;
    }

    @Override
    public final Object get() {
        AnalyticsConnector conf = this.delegateProvider.get();
        // Throws NullPointerException if module is null.
        this.module.getClass();
        return new AnalyticsEventsManager(conf);
    }
}
